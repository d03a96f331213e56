/*
 * Runs one worm game session on top of a GameEngine: GameInitialize builds the engine, GameStart
 * resets the shared state, loads images and seeds the first foods and enemies, and then GameCycle
 * and GamePaint are called each frame to update and draw. Steering comes from gamemidlet.xValue
 * and yValue (tilt, or the touched point via onTouch), which updatePlayer turns into a move and a
 * rotation matrix that drawPlayer applies. Most state is static so that static helpers such as
 * stateCompleted, restartLevel and addFoods can reach the engine and player. Effects that finish
 * their animation come back through stateCompleted, which removes them, spawns enemies or ends the
 * game.
 */
package com.alsalio.wormfree.QVGA;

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
	public GameMIDlet gamemidlet;
	Context context;
	public static boolean small_bird, blinking;
	public static GameEngine _pGame;
	public static boolean _bGameOver, dead, running;
	public static int _iNumLevel, deadPosY, _iScrollSpeed;
	public Canvas target;
	public ParticleEngine particleEngine;
	public static Sprite playerSprite;
	public static boolean restart;
	static int playerScore, foodCount;
	public static int numLives;
	public static int playerEnergy;
	public static RECT rcGameBounds;
	public static MyCanvas myCanvas;
	static Random random = new Random();
	static float log;
	public static boolean right, left, shoot, up, down, onGround;
	static final int totalFood = 17;
	/**
	 * One flag per food kind 0..16, marking kinds already placed this round so getUniqueFoodID
	 * avoids repeats.
	 */
	static boolean[] assignedFood = new boolean[totalFood];
	public static boolean shield;
	public static Bitmap shieldImage;
	/**
	 * Frames left before the jaws shut again; GameCycle counts it down and sets state 0 when it
	 * reaches zero.
	 */
	static int playerOpenCounter = 0;
	public static float playerAngle = 0;
	/**
	 * Translation plus rotation about the sprite centre, rebuilt by updatePlayer and read only by
	 * drawPlayer.
	 */
	Matrix playerMatrix = new Matrix();
	static Bitmap backgroundImage;
	static Bitmap scoreTextImage;
	public Bitmap[] msgFont;
	/**
	 * Last normalised steering direction, with y sign-flipped, used for the player's angle.
	 */
	float x,y;
	
	Ted() {
	}

	Ted(GameMIDlet midlet) {
		gamemidlet = midlet;
	}

	/**
	 * The context must be the GameMIDlet activity because it is cast to that type; this must run
	 * before GameStart, which reads sizes from _pGame.
	 */
	boolean GameInitialize(MyCanvas canvas, Context context) {
		this.context = context;
		gamemidlet = (GameMIDlet) context;
		myCanvas = canvas;
		_pGame = new GameEngine(canvas, true);
		if (_pGame != null)
			return true;
		else
			return false;
	}// GameInitialize

	/**
	 * Order matters: the loaders run before addFoods and addEnemies because getFoodWidth,
	 * getFoodHeight and the spawn effects read FoodLoader and EffectLoader frames. Exceptions are
	 * only printed.
	 */
	void GameStart() {
		try {
			running = true;
			_bGameOver = false;
			dead = false;
			restart = false;
			_iScrollSpeed = 4;
			_iNumLevel = 1;
			playerScore = 0;
			foodCount=0;
			rcGameBounds = new RECT(0, 0, _pGame.GetWidth(),_pGame.GetHeight());
			shoot = false;
			right = false;
			left = false;
			down = false;
			up = false;
			Player.createPlayer(gamemidlet);
			backgroundImage=ImageSet.loadImage("/worm/bg.png");
			scoreTextImage=ImageSet.loadImage("/worm/ui/score.png");
			FoodLoader.load();
			EffectLoader.load();
			EnemyLoader.load();
			Ted.addFoods();
			Ted.addEnemies();
			
		    particleEngine=new ParticleEngine(ImageSet.loadImage("/worm/tail.png"), null, 
		    		new Vector2(100, 100), new Vector2(0, 0), 0, 0, 0, 300, 55);
		} catch (Exception e) {
			System.out.println("Ted.cs" + e);
		}
	}// GameStart

	/**
	 * Background first, then the pause icon only while play is live. When dead, particles go under
	 * the sprites; when alive, the tail is drawn over the sprites, the player over that via its
	 * own matrix, and stats always last.
	 */
	void GamePaint(Canvas g) {
		target = g;
		ImageSet.draw(target, backgroundImage, 0, 0);
		if(!myCanvas.gameover && !dead)
		{
		ImageSet.draw( target, MyCanvas.pauseImage,
				gamemidlet.getSelectedDeviceTypeWidth()-MyCanvas.pauseImage.getWidth()-2, 2 );
		}
		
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
		
	}// GamePaint

	/**
	 * Score label at (2,2), then the digits at y=15, each digit bitmap placed 1 pixel after the
	 * previous one; relies on MyFont.msgLength being set by getFontString for this same string.
	 */
	public void drawStats()
	{
		ImageSet.draw(target, scoreTextImage, 2, 2 );
		Bitmap[] msgFont=MyFont.getFontString(Integer.toString(playerScore));
		int space=0;
		for(int j=0;j<MyFont.msgLength;j++)
		{
			target.drawBitmap(msgFont[j], 2+space, 15, null);
		    space+=msgFont[j].getWidth()+1;
		}
	}
	 
	/**
	 * Sprites update first so the player's rectangle is current before the emitter is placed on
	 * it.
	 */
	void GameCycle() {
		if (playerOpenCounter > 0) {
			playerOpenCounter--;
			if (playerOpenCounter <=0)
			{
				playerOpenCounter = 0;
		        playerSprite.setState(0, false, -1); // shut jaws...
			}
		}
		_pGame.UpdateSprites();
		// Emitter top-left is the sprite centre minus half the particle texture, e.g. left 100,
		// width 20, texture width 8 gives X = 100+10-4 = 106.
		particleEngine.emitterLocation.X =playerSprite.m_rcPosition.left+playerSprite.GetWidth()/2-particleEngine.particleTexture.getWidth()/2;
		particleEngine.emitterLocation.Y =playerSprite.m_rcPosition.top+playerSprite.GetHeight()/2-particleEngine.particleTexture.getHeight()/2;
		updatePlayer();
		// Particles keep updating after death, with the flag false.
		if(!dead)
		particleEngine.Update(true);
		else
		particleEngine.Update(false);
	}// GameCycle

	public void deadScreenPaint(Canvas g) {
		target = g;
	}

	void HandleKeys(String msg) {
	}// HandleKeys

	/**
	 * Collision outcome is decided by Actor.handleCollision and its result returned to the engine
	 * unchanged.
	 */
	boolean SpriteCollision(Sprite pSpriteHitter, Sprite pSpriteHittee) {
		return Actor.handleCollision(pSpriteHitter, pSpriteHittee);
	}// SpriteCollision

	/**
	 * Called when a sprite finishes an animation state. A generic effect is removed; an enemy
	 * spawn effect creates an enemy of kind contextValue at its top-left and is then removed; the
	 * player death effect calls gameOver, and the _bGameOver guard makes repeated completions call
	 * it only once.
	 */
	public static void stateCompleted(Sprite s) {
		if (s.m_iID == EFFECT_ID) {
			_pGame.removeSprite(s);
		} else if (s.m_iID == ENEMYSPAWN_EFFECT) {
			Actor.createEnemy(s.contextValue, s.m_rcPosition.left, s.m_rcPosition.top);
			_pGame.removeSprite(s);
		} else if (s.m_iID == PLAYERDIE_EFFECT) {
			if (_bGameOver != true) {
				gameOver();
				_bGameOver = true;
			}
		}
	}

	/**
	 * Drops image references and empties the loaders and particles; GameStart reloads them.
	 */
	public void  freeBitmap()
	{
		backgroundImage=null;
		scoreTextImage=null;
		FoodLoader.freeMemory();
		EffectLoader.freeMemory();
		EnemyLoader.freeMemory();
		particleEngine.empty();
	}
	
	public int GetFrames() {
		return _pGame.GetFrameRate();
	} // GetFrames

	/**
	 * Signs of x and y choose the quadrant, then the size of y picks one of 12 frames; frames 0,
	 * 3, 6 and 9 are shared by neighbouring quadrants. Example: x=0.5, y=0.8 is the first
	 * quadrant, 0.8 lies in [0.707, 0.966], so frame 2. A y above 1 matches no branch and leaves
	 * the frame unchanged.
	 */
	public void setPlayerRotation(float x, float y) {
		if (x >= 0 && y >= 0) {
			if (y >= 0 && y <= 0.26f)
				playerSprite.setFrame(0);
			else if (y >= 0.26f && y <= 0.707f)
				playerSprite.setFrame(1);
			else if (y >= 0.707f && y <= 0.966f)
				playerSprite.setFrame(2);
			else if (y >= 0.966f && y <= 1)
				playerSprite.setFrame(3);
		} else if (x < 0 && y >= 0) {
			if (y >= 0.966f && y <= 1)
				playerSprite.setFrame(3);
			else if (y >= 0.707f && y <= 0.966f)
				playerSprite.setFrame(4);
			else if (y >= 0.26f && y <= 0.707f)
				playerSprite.setFrame(5);
			else if (y >= 0 && y <= 0.26f)
				playerSprite.setFrame(6);

		} else if (x < 0 && y < 0) {
			// Mirror negative y so the same thresholds apply.
			y = -y;
			if (y >= 0 && y <= 0.26f)
				playerSprite.setFrame(6);
			else if (y >= 0.26f && y <= 0.707f)
				playerSprite.setFrame(7);
			else if (y >= 0.707f && y <= 0.966f)
				playerSprite.setFrame(8);
			else if (y >= 0.966f && y <= 1)
				playerSprite.setFrame(9);

		} else if (x >= 0 && y < 0) {
			y = -y;
			if (y >= 0.966f && y <= 1)
				playerSprite.setFrame(9);
			else if (y >= 0.707f && y <= 0.966f)
				playerSprite.setFrame(10);
			else if (y >= 0.26f && y <= 0.707f)
				playerSprite.setFrame(11);
			else if (y >= 0 && y <= 0.26f)
				playerSprite.setFrame(0);
		}
	}// setPlayerRotation

	/**
	 * Food count per level: up to 30 it is level/5+3 (level 1 gives 3, level 30 gives 9); above 30
	 * it is level/10+6 (level 45 gives 10). Flags are cleared first so kinds can be drawn afresh.
	 */
	public static void addFoods() {
		int numberOfFood;
		if (_iNumLevel <= 30)
			numberOfFood = (_iNumLevel / 5) + 3;
		else
			numberOfFood = (_iNumLevel / 10) + 6;
		for (int i = 0; i < assignedFood.length; i++) {
			assignedFood[i] = false;
		}
		for (int i = 1; i <= numberOfFood; i++) {
			int id=getUniqueFoodID();
			// x lies in [0, width-26] and y in [15, height-21]; width must exceed 25 and height 35
			// or nextInt throws.
			int x=random.nextInt(_pGame.GetWidth()-25);
			int y=random.nextInt(_pGame.GetHeight()-35)+15;
			Actor.createFood(id, x, y);
			// Centres the spawn effect on the food: food centre minus half of the first grow
			// frame.
			Actor.createEffect(FOODSPAWN_EFFECT, x+getFoodWidth(id)/2-EffectLoader.grow[0].getWidth()/2, y+getFoodHeight(id)/2-EffectLoader.grow[0].getHeight()/2);
			foodCount += 1;
		}

	}

	/**
	 * Zero input is left unnormalised so Normalize never divides by zero. The direction is scaled
	 * by _iScrollSpeed and truncated, e.g. (0.6, 0.8) times 4 gives (2.4, 3.2) and a move of (2,
	 * 3).
	 */
	public void updatePlayer() {
		if (!dead) {
			Vector2 vec = new Vector2((float) -gamemidlet.xValue, (float) gamemidlet.yValue);
			if(!Vector2.isVector2Zero(vec))
			vec.Normalize();
			x=vec.X;
			y=-vec.Y;
			vec = Vector2.Multiply(_iScrollSpeed, vec);
			Player.move((int) vec.X, (int) vec.Y);
			playerMatrix.reset();
			playerMatrix.postTranslate(playerSprite.m_rcPosition.left, playerSprite.m_rcPosition.top);
			playerAngle = (float) Math.toDegrees(Math.atan2(x, y));
			// Rotates about the sprite centre after translating to its top-left, so the bitmap
			// turns in place.
			playerMatrix.postRotate(playerAngle, playerSprite.m_rcPosition.left+playerSprite.GetWidth()/2, playerSprite.m_rcPosition.top + playerSprite.GetHeight() / 2);
		}
	}

	/**
	 * Draws the current frame of the current state through playerMatrix rather than through the
	 * engine.
	 */
	public void drawPlayer() {
		target.drawBitmap(playerSprite.imageSet.stateFrames[playerSprite.currentState][playerSprite.currentFrame], playerMatrix, null);
	}

	/**
	 * One enemy on levels 1, 7, 15 and 25 and on every tenth level from 40, else none. It arrives
	 * as a spawn effect that stateCompleted turns into the actual enemy.
	 */
	public static void addEnemies() {
		int numberOfEnemies = 0;
		if (_iNumLevel == 1)
			numberOfEnemies = 1;
		else if (_iNumLevel == 7)
			numberOfEnemies = 1;
		else if (_iNumLevel == 15)
			numberOfEnemies = 1;
		else if (_iNumLevel == 25)
			numberOfEnemies = 1;
		else if (_iNumLevel >= 40) {
			if (_iNumLevel % 10 == 0)
				numberOfEnemies = 1;
			else
				numberOfEnemies = 0;
		} else if (_iNumLevel >= 65) {
			numberOfEnemies = 0;
		}
		for (int i = 1; i <= numberOfEnemies; i++) {
			Actor.createEffect(ENEMYSPAWN_EFFECT, (random.nextInt(_pGame.GetWidth()-25)-7), (random.nextInt(_pGame.GetHeight()-25)+15-7));
		}

	}

	/**
	 * Starts at a random kind and probes forward, wrapping at 17, to the first unused kind; e.g.
	 * start 16 used and 0 free returns 0. If more than totalFood probes all hit used kinds, every
	 * flag is reset and a random kind is taken.
	 */
	public static int getUniqueFoodID() {
		int foodID = random.nextInt(totalFood);
		int count = 0;
		while (true) {
			if (assignedFood[foodID] == true) {
				foodID++;
				count++;
				if (foodID >= totalFood)
					foodID = 0;
				if (count > totalFood) {
					for (int i = 0; i < assignedFood.length; i++) {
						assignedFood[i] = false;
					}
					foodID = random.nextInt(totalFood);
					break;
				}
			} else {
				break;
			}
		}
		assignedFood[foodID] = true;
		return foodID;
	}

	/**
	 * Other levels keep ENEMY0_ID on an even draw; on an odd draw a further draw picks ENEMY1_ID,
	 * then ENEMY2_ID or ENEMY3_ID.
	 */
	public static int getEnemyID() {
		int id = ENEMY0_ID;
		if (_iNumLevel == 1)
			id = ENEMY0_ID;
		else if (_iNumLevel == 7)
			id = random.nextInt() % 2 != 0 ? 3003 : 3002;
		else if (_iNumLevel == 15) {
			if (random.nextInt() % 2 == 0)
				id = ENEMY0_ID;
			else if (random.nextInt() % 2 != 0)
				id = ENEMY3_ID;
			else
				id = ENEMY2_ID;
		} else if (_iNumLevel == 25)
			id = random.nextInt() % 2 == 0 ? 3001 : 3003;
		else if (random.nextInt() % 2 != 0) {
			if (random.nextInt() % 2 == 0)
				id = ENEMY1_ID;
			else if (random.nextInt() % 2 == 0)
				id = ENEMY2_ID;
			else
				id = ENEMY3_ID;
		}
		return id;
	}

	/**
	 * Top-left of the first FOOD_ID sprite in engine order, or the screen centre when none exists.
	 */
	public static POINT getRandomFoodPosition() {
		POINT tempPoint = new POINT(_pGame.GetWidth()/2, _pGame.GetHeight()/2);
		for (int i = 0; i < _pGame.m_vSprite.size(); i++) {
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
	 * Width of the kind's first frame; an id outside 0..16 gives 0. FoodLoader.load must have run.
	 */
	public static int getFoodWidth(int id) {
		int width = 0;
		switch (id) {
		case 0:
			width = FoodLoader.food0[0].getWidth();
			break;
		case 1:
			width = FoodLoader.food1[0].getWidth();
			break;
		case 2:
			width = FoodLoader.food2[0].getWidth();
			break;
		case 3:
			width = FoodLoader.food3[0].getWidth();
			break;
		case 4:
			width = FoodLoader.food4[0].getWidth();
			break;
		case 5:
			width = FoodLoader.food5[0].getWidth();
			break;
		case 6:
			width = FoodLoader.food6[0].getWidth();
			break;
		case 7:
			width = FoodLoader.food7[0].getWidth();
			break;
		case 8:
			width = FoodLoader.food8[0].getWidth();
			break;
		case 9:
			width = FoodLoader.food9[0].getWidth();
			break;
		case 10:
			width = FoodLoader.food10[0].getWidth();
			break;
		case 11:
			width = FoodLoader.food11[0].getWidth();
			break;
		case 12:
			width = FoodLoader.food12[0].getWidth();
			break;
		case 13:
			width = FoodLoader.food13[0].getWidth();
			break;
		case 14:
			width = FoodLoader.food14[0].getWidth();
			break;
		case 15:
			width = FoodLoader.food15[0].getWidth();
			break;
		case 16:
			width = FoodLoader.food16[0].getWidth();
			break;
		}
		return width;
	}

	/**
	 * Same as getFoodWidth but for height.
	 */
	public static int getFoodHeight(int id) {
		int height = 0;
		switch (id) {
		case 0:
			height = FoodLoader.food0[0].getHeight();
			break;
		case 1:
			height = FoodLoader.food1[0].getHeight();
			break;
		case 2:
			height = FoodLoader.food2[0].getHeight();
			break;
		case 3:
			height = FoodLoader.food3[0].getHeight();
			break;
		case 4:
			height = FoodLoader.food4[0].getHeight();
			break;
		case 5:
			height = FoodLoader.food5[0].getHeight();
			break;
		case 6:
			height = FoodLoader.food6[0].getHeight();
			break;
		case 7:
			height = FoodLoader.food7[0].getHeight();
			break;
		case 8:
			height = FoodLoader.food8[0].getHeight();
			break;
		case 9:
			height = FoodLoader.food9[0].getHeight();
			break;
		case 10:
			height = FoodLoader.food10[0].getHeight();
			break;
		case 11:
			height = FoodLoader.food11[0].getHeight();
			break;
		case 12:
			height = FoodLoader.food12[0].getHeight();
			break;
		case 13:
			height = FoodLoader.food13[0].getHeight();
			break;
		case 14:
			height = FoodLoader.food14[0].getHeight();
			break;
		case 15:
			height = FoodLoader.food15[0].getHeight();
			break;
		case 16:
			height = FoodLoader.food16[0].getHeight();
			break;
		}
		return height;
	}

	/**
	 * Back to level 1 with zero score, player recentred, every other sprite removed and food and
	 * enemies reseeded; unlike GameStart it keeps loaded images and sets running false.
	 */
	public static void restartLevel() 
	{
		running = false;
		_bGameOver = false;
		dead = false;
		restart = false;
		_iScrollSpeed = 4;
		_iNumLevel = 1;
		foodCount = 0;
		playerScore = 0;
		shoot = false;
		right = false;
		left = false;
		down = false;
		up = false;
		playerSprite.SetPosition(_pGame.GetWidth()/2-playerSprite.GetWidth()/2, _pGame.GetHeight()/2-playerSprite.GetHeight()/2);
		_pGame.DestroySpriteExcept(playerSprite);
		dead=false;
		// particleEngine is an instance field, so this static method reaches it through the
		// canvas's Ted.
		MyCanvas.ted.particleEngine.empty();
		Ted.addFoods();
		Ted.addEnemies();
	}
	
	/**
	 * Saves a new top score, then shows the name box only while the stored name is still "Player";
	 * either way the game is unpaused and flagged over.
	 */
	public static void gameOver() 
	{
		if(Ted.playerScore>MyCanvas.gamemidlet.topScore)
		{
			MyCanvas.gamemidlet.topScore=Ted.playerScore;
			MyCanvas.gamemidlet.saveScoreToRMS();
			
		}
		if(MyCanvas.gamemidlet.topName.equals("Player"))
		{
			myCanvas.disable = true;
			myCanvas.setNameBox();
			myCanvas.pause = false;
			myCanvas.gameover = true;
			myCanvas.disable=false;
		}
		else
		{
			myCanvas.pause = false;	
			myCanvas.gameover = true;
			myCanvas.disable=false;
		}
			
			
	}

	public void onTouch(int xx, int yy) {
		// Without an accelerometer, steer towards the touched point
		if(!GameMIDlet.accelerometerSupported){
			// Offset from the player's top-left, x negated because updatePlayer negates it back;
			// length does not matter since it is normalised.
			GameMIDlet.xValue=-(xx-playerSprite.m_rcPosition.left);
			GameMIDlet.yValue=yy-playerSprite.m_rcPosition.top;
		}
	}
}
