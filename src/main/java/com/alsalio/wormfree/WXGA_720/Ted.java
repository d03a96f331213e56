/*
 * Runs one worm game session: GameInitialize creates the GameEngine, so it must run before
 * GameStart, which resets the shared static state, loads images and fills the board with foods and
 * enemy spawn effects. Each frame, GameCycle advances the sprites, steers the player from
 * GameMIDlet.xValue/yValue and moves the tail particle emitter behind the player; GamePaint then
 * draws the background, sprites, particles, player and score. Most fields are static, so other
 * classes and the static methods restartLevel, gameOver and stateCompleted read and change the
 * same state without an instance. stateCompleted reacts to finished effect sprites, turning a
 * spawn effect into an enemy and ending the game once after the player death effect.
 */
package com.alsalio.wormfree.WXGA_720;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.MyFont;
import com.alsalio.wormfree.POINT;
import com.alsalio.wormfree.RECT;

import java.util.Random;

public class Ted implements Constant {

	
	/**
	 * Number of distinct food ids; it sizes assignedFood and bounds getUniqueFoodID, and
	 * getFoodWidth/getFoodHeight handle only ids 0 to 16.
	 */
	static final int totalFood = 17;

	static Bitmap backgroundImage;
	
	public static boolean _bGameOver;
	public static int _iScrollSpeed;
	public static boolean dead;

	public static int numLives;

	static Random random = new Random();
	public static Sprite playerSprite;

	public static boolean running;

	public static boolean restart;

	public static int _iNumLevel;
	static int foodCount;
	/**
	 * Marks the food ids already used in the current batch; addFoods clears it before each batch.
	 */
	static boolean[] assignedFood = new boolean[totalFood];
	Context context;

	public static boolean blinking;

	public static int playerEnergy;

	public static boolean shield;
	public static Bitmap shieldImage;
	public static int deadPosY;

	public static boolean onGround;
	static float log;

	static int playerScore;
	public static boolean small_bird;

	public static GameEngine _pGame;
	public static MyCanvas myCanvas;
	public GameMIDlet gamemidlet;
	public Bitmap[] msgFont;

	public static RECT rcGameBounds;
	static Bitmap scoreTextImage;

	public static boolean shoot;
	public static boolean up;
	public static boolean down;
	public static boolean left;
	public static boolean right;
	public Canvas target;
	public ParticleEngine particleEngine;

	/**
	 * Frames left before the player sprite goes back to state 0; GameCycle counts it down once per
	 * frame.
	 */
	static int playerOpenCounter = 0;
	public  static float playerAngle = 0f;

	Ted() {

	}

	Ted(GameMIDlet midlet) {
		gamemidlet = midlet;
	}

	boolean GameInitialize(MyCanvas canvas, Context context) {
		this.context = context;
		gamemidlet = (GameMIDlet) context;
		myCanvas = canvas;
		Ted._pGame = new GameEngine(canvas, true);

		// A constructor call never yields null, so this returns true unless the constructor
		// throws.
		return (Ted._pGame != null);
	}

	void GameStart() {
		try {
			running = true;
			_bGameOver = false;
			dead = false;
			restart = false;
			
			

			_iScrollSpeed = 12;
			_iNumLevel = 1;
			foodCount = 0;
			playerScore = 0;
			
			
			rcGameBounds = new RECT(0, 0, Ted._pGame.GetWidth(), Ted._pGame
					.GetHeight());

			shoot = false;
			right = false;
			left = false;
			down = false;
			up = false;

			// The player and the loaders must exist before addFoods, which reads FoodLoader frames
			// and EffectLoader.grow to size and centre the spawn effects.
			Player.createPlayer(gamemidlet);

			backgroundImage = ImageSet.loadImage("/worm/bg.png");
			scoreTextImage = ImageSet.loadImage("/worm/ui/score.png");

			FoodLoader.load();
			EffectLoader.load();
			EnemyLoader.load();

			addFoods();
			addEnemies();
			
			// The emitter position is overwritten every GameCycle, so the starting 100,100 only
			// matters before the first cycle.
			particleEngine = new ParticleEngine(
					ImageSet.loadImage("/worm/tail.png"),
					null,
					new Vector2(100, 100),
					new Vector2(0f, 0f), 
					0f, 0f,
					0, 300f, 55);

		} catch (Exception e) {
			System.out.println("Ted.cs" + e);
		}
	}

	void GamePaint(Canvas g) {
		target = g;
		ImageSet.draw(target, backgroundImage, 0, 0);

		// The pause icon sits 4 px from the right edge and 5 px from the top, and is shown only
		// while the game is running and the player is alive.
		if (!myCanvas.gameover && !dead) {
			ImageSet.draw(target, MyCanvas.pauseImage, gamemidlet
					.getSelectedDeviceTypeWidth()
					- MyCanvas.pauseImage.getWidth() - 4, 5);
		}
		// draw Sprites
		if (dead) {
			particleEngine.Draw(target);
			_pGame.DrawSprites(target);
			_pGame.drawZOrder1Sprites(target);
			drawStats();
		} else {
			_pGame.DrawSprites(target);
			_pGame.drawZOrder1Sprites(target);
			particleEngine.Draw(target);
			drawPlayer();
			drawStats();
		}

	}

	/**
	 * Draws the score label at 5,5 and the score digits on the row at y=45 from x=5, each glyph
	 * advancing by its width plus 1; with 20 px glyphs they land at x=5, 26, 47.
	 */
	public void drawStats() {
		ImageSet.draw(target, scoreTextImage, 5, 5);

		Bitmap[] msgFont = MyFont
				.getFontString(Integer.toString(playerScore));
		int space=0;
		for (int j = 0; j < MyFont.msgLength; j++) {
			target.drawBitmap(msgFont[j], space + 5, 45, null);
			space += msgFont[j].getWidth() + 1;
		}

	}
	
	
	void GameCycle() {
		
		// Code for player face
		if (playerOpenCounter > 0) {
			playerOpenCounter--;
			if (playerOpenCounter <= 0) {
				playerOpenCounter = 0;
				playerSprite.setState(0, false,-1);
			}
		}
		
		// Sprites move first so the emitter is placed on the player's position for this frame.
		_pGame.UpdateSprites();
		
		// tail follower particle
		particleEngine.emitterLocation.X=playerSprite.m_rcPosition.left+playerSprite.GetWidth()/2-particleEngine.particleTexture.getWidth()/2;
		particleEngine.emitterLocation.Y=playerSprite.m_rcPosition.top+playerSprite.GetHeight()/2-particleEngine.particleTexture.getHeight()/2;
		
		updatePlayer();
		if(!dead)
			particleEngine.Update(true);
		else particleEngine.Update(false);

	}
	
	public void deadScreenPaint(Canvas a_2dGraphics) {
		target = a_2dGraphics;
	}

	void HandleKeys(String pszMessage) {
	}

	boolean SpriteCollision(Sprite pSpriteHitter, Sprite pSpriteHittee) {

		// Collision handling is delegated entirely to Actor.handleCollision, whose result is
		// returned unchanged.
		return Actor.handleCollision(pSpriteHitter, pSpriteHittee);

	}

	/**
	 * Called when a sprite finishes its state; plain effects are removed, spawn effects become
	 * enemies, and the player death effect ends the game.
	 */
	public static void stateCompleted(Sprite p_sprite) {

		if (p_sprite.m_iID == EFFECT_ID) {
			_pGame.removeSprite(p_sprite);
		} else if (p_sprite.m_iID == ENEMYSPAWN_EFFECT) {

			// The enemy appears at the spawn effect's top-left corner, using the id carried in
			// contextValue.
			Actor.createEnemy(p_sprite.contextValue, p_sprite.m_rcPosition.left, p_sprite.m_rcPosition.top);
			_pGame.removeSprite(p_sprite);

		} else if (p_sprite.m_iID == PLAYERDIE_EFFECT) {
			// The flag makes gameOver run only once even if the death effect reports completion
			// again.
			if (!_bGameOver) {
				gameOver();
				_bGameOver = true;
			}
		}

	}

	public void freeBitmap() {
		backgroundImage = null;
		scoreTextImage = null;
		

		FoodLoader.freeMemory();
		EffectLoader.freeMemory();
		EnemyLoader.freeMemory();
		particleEngine.empty();
	}

	public int GetFrames() {
		return Ted._pGame.GetFrameRate();
	}

	
	
	// picks one of the twelve rotation frames from the direction
	public void setPlayerRotation(float x, float y) {
		
		// y is the sine of the heading, and 0.26, 0.707 and 0.966 are about sin 15°, 45° and 75°,
		// so each frame covers 30°; x=0.5, y=0.866 lands in the first block's 0.707–0.966 band and
		// gives frame 2. The bounds are inclusive, so a value on a boundary takes the earlier
		// branch.
		if(x>=0&&y>=0){
			//quadrant1
			if(y>=0&&y<=0.26f){
				playerSprite.setFrame(0);
			} else if(y>=0.26f&&y<=0.707f){
				playerSprite.setFrame(1);
			} else if(y>=0.707f&&y<=0.966f){
				playerSprite.setFrame(2);
			} else if(y>=0.966f&&y<=1f){
				playerSprite.setFrame(3);
			}
			
		}else if(x<0&&y>=0){
			//quadrant2
			if(y>=0.966f&&y<=1f){
				playerSprite.setFrame(3);
			} else if(y>=0.707f&&y<=0.966f){
				playerSprite.setFrame(4);
			} else if(y>=0.26f&&y<=0.707f){
				playerSprite.setFrame(5);
			} else if(y>=0f&&y<=0.26f){
				playerSprite.setFrame(6);
			}
			
		}else if(x<0&&y<0){
			//quadrant3
			float y2 = -y;
			
			if(y2>=0&&y2<=0.26f){
				playerSprite.setFrame(6);
			} else if(y2>=0.26f&&y2<=0.707f){
				playerSprite.setFrame(7);
			} else if(y2>=0.707f&&y2<=0.966f){
				playerSprite.setFrame(8);
			} else if(y2>=0.966f&&y2<=1f){
				playerSprite.setFrame(9);
			}
			
		}else if(x>=0&&y<0){
			//quadrant4
			float y2 = -y;
			if(y2>=0.966f&&y2<=1f){
				playerSprite.setFrame(9);
			} else if(y2>=0.707f&&y2<=0.966f){
				playerSprite.setFrame(10);
			} else if(y2>=0.26f&&y2<=0.707f){
				playerSprite.setFrame(11);
			} else if(y2>=0f&&y2<=0.26f){
				playerSprite.setFrame(0);
			}
		}
	}

	
	
	public static void addFoods(){
		int numberOfFood = 0;
		// Food count grows with the level: level 1 gives 3, level 10 gives 5, level 30 gives 9,
		// level 31 gives 9 (6+3), level 40 gives 10.
		if(_iNumLevel<=30){
			numberOfFood = 3+_iNumLevel/5;
		} else {
			numberOfFood = 6+_iNumLevel/10;
		}
		
		for(int i=0;i<assignedFood.length;i++){
			assignedFood[i] = false;
		}
		
		for(int i=1;i<=numberOfFood;i++){
			int id = getUniqueFoodID();
			
			// x falls in 0..width-76 and y in 45..height-68.
			int x = random.nextInt(_pGame.GetWidth()-75);
			int y = random.nextInt(_pGame.GetHeight()-112)+45;
			
			Actor.createFood(id,x,y);
			
			// Centres the grow effect's first frame on the new food.
			Actor.createEffect(FOODSPAWN_EFFECT, x+getFoodWidth(id)/2-EffectLoader.grow[0].getWidth()/2,
					y+getFoodHeight(id)/2-EffectLoader.grow[0].getHeight()/2);
			
			foodCount++;
		}
	}

	public void updatePlayer(){
		
		if(!Ted.dead){
			// x is negated because onTouch stores the horizontal offset negated, so the two signs
			// cancel and the player heads toward the touch point.
			Vector2 direction = new Vector2(-(float)GameMIDlet.xValue, (float)GameMIDlet.yValue);
			// A zero vector is left as it is; normalizing it would divide 1 by 0 and turn both
			// parts into NaN.
			if(!Vector2.isVector2Zero(direction)){
			direction.Normalize();}
			
			// With y flipped, atan2(x, y) measures clockwise from straight up: moving right gives
			// 90°, moving down gives 180°.
			x=direction.X;
			y=-direction.Y;
			
			// The unit heading is scaled to _iScrollSpeed pixels, and the int cast truncates, so a
			// diagonal step of 0.707*12=8.48 moves 8.
			direction=Vector2.Multiply(_iScrollSpeed, direction);
			
			Player.move((int)direction.X, (int)direction.Y);
			
			// The matrix places the bitmap at the sprite's top-left and then rotates it about the
			// sprite's centre.
			playerMatrix.reset();
			playerMatrix.postTranslate(playerSprite.m_rcPosition.left, playerSprite.m_rcPosition.top);
			playerAngle = (float)Math.toDegrees(Math.atan2(x, y));
			playerMatrix.postRotate(playerAngle,playerSprite.m_rcPosition.left + playerSprite.GetWidth()/2,playerSprite.m_rcPosition.top + playerSprite.GetHeight()/2);
			
			
		}
		
	}
	
	
	/**
	 * The last heading and matrix are kept while dead, so drawPlayer keeps using the last pose.
	 */
	float x,y;
	Matrix playerMatrix = new Matrix();
	public void drawPlayer() {
	    	target.drawBitmap(playerSprite.imageSet.stateFrames[playerSprite.currentState][playerSprite.currentFrame],
	    			playerMatrix, null);
	}
	
	
	/**
	 * Probes upward from a random id, wrapping to 0, until a free one is found; if more than
	 * totalFood steps pass, every id is taken, so the marks are cleared and a fresh random id is
	 * used.
	 */
	public static int getUniqueFoodID(){
		// to get a unique ID among the foods
		int foodID = random.nextInt(totalFood);
		int count=0;
		
		while(assignedFood[foodID]){
			foodID++;
			count++;
			if(foodID>=totalFood)foodID=0;

			
			if(count>totalFood){
				for(int i=0;i<assignedFood.length;i++){
					assignedFood[i] = false;
				}
				
				foodID = random.nextInt(totalFood);
				break;
			}
		}
		//foodID has unique id
		assignedFood[foodID]=true;
		return foodID;
	}
	
	
	public static void addEnemies() {
		int numberOfEnemies = 0;

		// One spawn on levels 1, 7, 15 and 25, and from level 40 on only on multiples of 10; every
		// other level gets none.
		if (Ted._iNumLevel == 1)
			numberOfEnemies = 1;
		else if (Ted._iNumLevel == 7)
			numberOfEnemies = 1;
		else if (Ted._iNumLevel == 15)
			numberOfEnemies = 1;
		else if (Ted._iNumLevel == 25)
			numberOfEnemies = 1;
		else if (Ted._iNumLevel >= 40) {
			if (Ted._iNumLevel % 10 == 0)
				numberOfEnemies = 1;
			else
				numberOfEnemies = 0;
		} else if (Ted._iNumLevel >= 65)
			numberOfEnemies = 0;

		for (int i = 1; i <= numberOfEnemies; i++) {
			// Spawn x falls in -22..width-98 and y in 23..height-53.
			Actor.createEffect(ENEMYSPAWN_EFFECT,
					random.nextInt(_pGame.GetWidth() - 75) - 22,
					random.nextInt(_pGame.GetHeight() - 75) + 45 - 22);

		}

	}

	public static int getEnemyID() {
		// nextInt()%2 is -1, 0 or 1, and only 0 takes an ==0 branch, so each test is a fair coin.
		// Level 15 gives 3000 half the time and 3002 or 3003 a quarter each; levels not listed
		// keep 3000 half the time, 3001 a quarter, and 3002 or 3003 an eighth each.
		int enemyID = 3000;
		if (_iNumLevel == 1) {
			// the first level keeps the default enemy
		} else if (_iNumLevel == 7) {
			if (random.nextInt() % 2 == 0) {
				enemyID = 3002;
			} else {
				enemyID = 3003;
			}
		} else if (_iNumLevel == 15) {
			if (random.nextInt() % 2 == 0) {
				enemyID = 3000;
			} else if (random.nextInt() % 2 == 0) {
				enemyID = 3002;
			} else {
				enemyID = 3003;
			}
		} else if (_iNumLevel == 25) {
			if (random.nextInt() % 2 == 0) {
				enemyID = 3001;
			} else {
				enemyID = 3003;
			}
		} else {
			if (random.nextInt() % 2 != 0) {
				if (random.nextInt() % 2 == 0) {
					enemyID = 3001;
				} else {
					if (random.nextInt() % 2 == 0) {
						enemyID = 3002;
					} else {
						enemyID = 3003;
					}
				}
			}
		}
		return enemyID;
	}

	/**
	 * Returns the top-left of the first food sprite in list order, or the centre of the game area
	 * when no food is left.
	 */
	public static POINT getRandomFoodPosition() {
		POINT tempPoint = new POINT(_pGame.GetWidth() / 2,
				Ted._pGame.GetHeight() / 2);
		for (int i = 0; i < Ted._pGame.m_vSprite.size(); i++) {
			Sprite temp = (Sprite) _pGame.m_vSprite.elementAt(i);
			if (temp.m_iID == FOOD_ID) {
				tempPoint.x = temp.m_rcPosition.left;
				tempPoint.y = temp.m_rcPosition.top;
				break;
			}
		}
		return tempPoint;
	}
	
	/**
	 * Returns the width of the food's first frame, or 0 for an id outside 0..16.
	 */
	public static int getFoodWidth(int id){
		int width=0;
		switch(id){
		case 0:width=FoodLoader.food0[0].getWidth();break;
		
		case 1:width=FoodLoader.food1[0].getWidth();break;
		
		case 2:width=FoodLoader.food2[0].getWidth();break;
		
		case 3:width=FoodLoader.food3[0].getWidth();break;
		
		case 4:width=FoodLoader.food4[0].getWidth();break;
		
		case 5:width=FoodLoader.food5[0].getWidth();break;
		
		case 6:width=FoodLoader.food6[0].getWidth();break;
		
		case 7:width=FoodLoader.food7[0].getWidth();break;
		
		case 8:width=FoodLoader.food8[0].getWidth();break;
		
		case 9:width=FoodLoader.food9[0].getWidth();break;
		
		case 10:width=FoodLoader.food10[0].getWidth();break;
		
		case 11:width=FoodLoader.food11[0].getWidth();break;
		
		case 12:width=FoodLoader.food12[0].getWidth();break;
		
		case 13:width=FoodLoader.food13[0].getWidth();break;
		
		case 14:width=FoodLoader.food14[0].getWidth();break;
		
		case 15:width=FoodLoader.food15[0].getWidth();break;
		
		case 16:width=FoodLoader.food16[0].getWidth();break;
		}
		return width;
	}
	
	public static int getFoodHeight(int id){
		int height=0;
		switch(id){
		case 0:height=FoodLoader.food0[0].getHeight();break;
		
		case 1:height=FoodLoader.food1[0].getHeight();break;
		
		case 2:height=FoodLoader.food2[0].getHeight();break;
		
		case 3:height=FoodLoader.food3[0].getHeight();break;
		
		case 4:height=FoodLoader.food4[0].getHeight();break;
		
		case 5:height=FoodLoader.food5[0].getHeight();break;
		
		case 6:height=FoodLoader.food6[0].getHeight();break;
		
		case 7:height=FoodLoader.food7[0].getHeight();break;
		
		case 8:height=FoodLoader.food8[0].getHeight();break;
		
		case 9:height=FoodLoader.food9[0].getHeight();break;
		
		case 10:height=FoodLoader.food10[0].getHeight();break;
		
		case 11:height=FoodLoader.food11[0].getHeight();break;
		
		case 12:height=FoodLoader.food12[0].getHeight();break;
		
		case 13:height=FoodLoader.food13[0].getHeight();break;
		
		case 14:height=FoodLoader.food14[0].getHeight();break;
		
		case 15:height=FoodLoader.food15[0].getHeight();break;
		
		case 16:height=FoodLoader.food16[0].getHeight();break;

		}
		return height;
	}
	
	/**
	 * Resets the same counters as GameStart but keeps the loaded images and the player sprite, and
	 * sets running to false; it reaches the particle engine through MyCanvas.ted, which must be
	 * set.
	 */
	public static void restartLevel() {

		running = false;
		_bGameOver = false;
		dead = false;
		restart = false;

		_iScrollSpeed = 12;
		_iNumLevel = 1;
		foodCount = 0;
		playerScore = 0;

		shoot = false;
		right = false;
		left = false;
		down = false;
		up = false;
		
		
		playerSprite.SetPosition(_pGame.GetWidth() / 2 - playerSprite.GetWidth() / 2, 
				_pGame.GetHeight() / 2 - playerSprite.GetHeight() / 2);
		// The player is recentred, then every other sprite is removed before the new batch is
		// added.
		_pGame.DestroySpriteExcept( Ted.playerSprite);
		dead = false;
		MyCanvas.ted.particleEngine.empty();

		addFoods();
		addEnemies();

	}

	public static void gameOver() {
		// The top score is replaced and saved only on a strictly higher score.
		if (Ted.playerScore > GameMIDlet.topScore) {
			GameMIDlet.topScore = Ted.playerScore;
			MyCanvas.gamemidlet.saveScoreToRMS();
		}

		// While the stored name is still "Player", the name box is set up, with disable raised
		// during setNameBox and cleared afterwards.
		if (GameMIDlet.topName.equals("Player")) {
			myCanvas.disable = true;
			myCanvas.setNameBox();
			myCanvas.pause = false;
			myCanvas.gameover = true;
			myCanvas.disable = false;
		} else {
			myCanvas.pause = false;
			myCanvas.gameover = true;
			myCanvas.disable = false;
		}
	}
	
	
	// without an accelerometer the touch position steers the player
	public void onTouch(int x,int y){
		
		// The offset is measured from the sprite's top-left: left 100 and touch x 160 store xValue
		// -60, which updatePlayer turns back into +60.
		if(!GameMIDlet.accelerometerSupported){
			GameMIDlet.xValue=-(x-playerSprite.m_rcPosition.left);
			GameMIDlet.yValue=(y-playerSprite.m_rcPosition.top);
		}
	}
}
