/*
 * Runs one game session: static flags and counters hold the level, score and death state that
 * other classes read and set, while one instance loads assets, paints and steps the game.
 * GameInitialize must come first to create the GameEngine. GameStart then loads bitmaps and
 * loaders and places foods and enemies. Each frame, GameCycle moves sprites, keeps the tail
 * emitter on the player and steers from GameMIDlet.xValue/yValue, and GamePaint draws everything.
 * Sprite state completions reach stateCompleted, which turns finished spawn effects into enemies
 * and calls gameOver once after the death effect.
 */
package com.alsalio.wormfree.WVGA_854;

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
	public static boolean _bGameOver;
	public static boolean running;
	public static boolean restart;
	public static boolean dead;
	public static Sprite playerSprite;
	
	public static MyCanvas myCanvas = null;
	public static boolean onGround = false;
	public static int deadPosY;
	public Canvas target;
	public static RECT rcGameBounds;

	public static boolean right, left, up, down, shoot, blinking, small_bird,
			shield;

	public static GameEngine _pGame = null; // Game engine
	public static int numLives; // Number of lives
	public static int _iNumLevel; // Number of levels
	static float log = 0;
	public static int playerEnergy;
	static int playerScore = 0;
	public static int _iScrollSpeed;
	public static Bitmap shieldImage;
	static final int totalFood = 17;
	/**
	 * One flag per food id for the current batch; addFoods clears it and getUniqueFoodID sets
	 * entries.
	 */
	static boolean[] assignedFood = new boolean[totalFood];
	/**
	 * Frames left before GameCycle puts the player sprite back into state 0.
	 */
	static int playerOpenCounter = 0;
	static Random random = new Random();
	float x;
	float y;
	static Bitmap backgroundImage;
	static Bitmap scoreTextImage;
	public ParticleEngine particleEngine;
	public Bitmap[] msgFont;
	static int foodCount;
	/**
	 * Rebuilt by updatePlayer each cycle and read by drawPlayer: translate to the sprite's
	 * top-left, then rotate about its centre.
	 */
	Matrix playerMatrix = new Matrix();
	public static float playerAngle = 0;
	Context context;
public GameMIDlet gamemidlet;
	Ted() {
	}

	Ted(GameMIDlet midlet) {
		gamemidlet = midlet;
	}

	/**
	 * Must run before GameStart, which reads sizes from _pGame; the context is cast to GameMIDlet
	 * and replaces any midlet given to the constructor.
	 */
	boolean GameInitialize(MyCanvas canvas, Context context) {
		this.context = context;
		gamemidlet = (GameMIDlet) context;
		myCanvas = canvas;
		_pGame = new GameEngine(canvas, true);
		return (_pGame != null);
	}

	void GameStart() {
		try {
			running = true;
			_bGameOver = false;
			dead = false;
			restart = false;
			_iScrollSpeed = 8;
			_iNumLevel = 1;
			foodCount = 0;
			playerScore = 0;
			// Bounds cover the whole engine surface.
			rcGameBounds = new RECT(0, 0, _pGame.GetWidth(),_pGame.GetHeight());
			shoot = right = left = down = up = false;
			Player.createPlayer(gamemidlet);
			backgroundImage = ImageSet.loadImage("/worm/bg.png");
			scoreTextImage = ImageSet.loadImage("/worm/ui/score.png");
			// The loaders must fill their arrays before addFoods, which reads FoodLoader frames
			// and EffectLoader.grow for sizes; any exception is only printed, leaving setup
			// partial.
			FoodLoader.load();
			EffectLoader.load();
			EnemyLoader.load();
			addFoods();
			addEnemies();
			// The emitter starts at (100, 100), but GameCycle moves it onto the player every
			// frame.
			particleEngine = new ParticleEngine(ImageSet.loadImage("/worm/tail.png"),
									   			null,
									   			new Vector2(100f, 100f), 
									   			new Vector2(0, 0), 
									   			0, 0, 0, 300, 55);	
		} catch (Exception e) {
			System.out.println("Ted.cs" + e);
		}
	
	}

	void GamePaint(Canvas g) {
		target = g;
		ImageSet.draw(target, backgroundImage, 0, 0);
		// Pause icon sits 2 px from the right edge and 5 px from the top; it is hidden after game
		// over or death.
		if(!myCanvas.gameover && !dead)
		ImageSet.draw(target, MyCanvas.pauseImage, gamemidlet.getSelectedDeviceTypeWidth()-MyCanvas.pauseImage.getWidth()-2, 5);
		// When dead, particles are drawn beneath the sprites and the player is not drawn; when
		// alive, particles go above sprites and the player is drawn last through its matrix.
		if (dead) {
			particleEngine.Draw(target);
			_pGame.DrawSprites(target);
			_pGame.drawZOrder1Sprites(target);
			this.drawStats();
		} else {
			_pGame.DrawSprites(target);
			_pGame.drawZOrder1Sprites(target);
			particleEngine.Draw(target);
			drawPlayer();
			this.drawStats();
		}
	}
	
	/**
	 * Draws the score label at (5, 5), then the score digits at y = 30, left to right with 1 px
	 * gaps; for score 120, glyph i sits at 5 plus the widths of earlier glyphs plus i.
	 */
	public void drawStats()
	{
		ImageSet.draw(target, scoreTextImage, 5, 5);
		Bitmap msgFont[] = MyFont.getFontString(Integer.toString(playerScore));
		int space=0;
		for(int i=0; i< MyFont.msgLength; i++)
		{
			target.drawBitmap(msgFont[i], 5+space, 30, null);
			space += msgFont[i].getWidth()+1;
		}
		
	}

	void GameCycle() {
			if (playerOpenCounter > 0)
			{
				playerOpenCounter--;
				if(playerOpenCounter <= 0)
				{
					playerOpenCounter = 0;
					playerSprite.setState(0, false, -1);
				}
			}
			// Sprites move first, so the emitter below is placed from this frame's player
			// position.
			_pGame.UpdateSprites();
			// Keep the tail emitter centred on the player
			particleEngine.emitterLocation.X=playerSprite.m_rcPosition.left + playerSprite.GetWidth()/2 - particleEngine.particleTexture.getWidth()/2;
			particleEngine.emitterLocation.Y=playerSprite.m_rcPosition.top + playerSprite.GetHeight()/2 - particleEngine.particleTexture.getHeight()/2;
			updatePlayer();
			// The particle engine is still updated when dead, only with false instead of true.
			if (!dead)
				particleEngine.Update(true);
			else
				particleEngine.Update(false);
		
	}

	public void deadScreenPaint(Canvas g) {
		target = g;
	}

	void HandleKeys(String key) {
	}

	boolean SpriteCollision(Sprite pSpriteHitter, Sprite pSpriteHittee) {
		return Actor.handleCollision(pSpriteHitter, pSpriteHittee);
	}

	/**
	 * Dispatches on the sprite id; the _bGameOver test means gameOver runs once until GameStart or
	 * restartLevel clears the flag.
	 */
	public static void stateCompleted(Sprite s) {
		if (s.m_iID == EFFECT_ID)
			_pGame.removeSprite(s);
		else if(s.m_iID == ENEMYSPAWN_EFFECT){
			// Spawn effect finished: create the enemy in its place
			Actor.createEnemy(s.contextValue, s.m_rcPosition.left, s.m_rcPosition.top);
			_pGame.removeSprite(s);
		}
		else if (s.m_iID == PLAYERDIE_EFFECT && !_bGameOver) {
			gameOver();
			
			_bGameOver = true;
		}

	}

	/**
	 * Drops asset references; GamePaint needs GameStart to load them again before drawing.
	 */
	public void freeBitmap() {
		backgroundImage = null;
		scoreTextImage = null;
		FoodLoader.freeMemory();
		EffectLoader.freeMemory();
		EnemyLoader.freeMemory();
		particleEngine.empty();
	}

	public int GetFrames() {
		return _pGame.GetFrameRate();
	}

	// Selects the player frame matching the direction of (x, y)
	public void setPlayerRotation(float x, float y) {
		// Quadrant comes from the signs, then the size of y picks one of frames 0–11; on a shared
		// bound the earlier test wins. Example: (0.5, 0.5) has y in 0.26–0.707, so frame 1; (-0.5,
		// -0.5) gives vy 0.5, so frame 7. A |y| above 1 matches no band and leaves the frame as
		// is.
		if (x>=0 && y>=0)
		{
			if (y>=0 && y<=0.26F)
				playerSprite.setFrame(0);
			else if (y>=0.26F && y<=0.707F)
				playerSprite.setFrame(1);
			else if (y>=0.707F && y<=0.966F)
				playerSprite.setFrame(2);
			else if (y>=0.966F && y<=1.00F)
				playerSprite.setFrame(3);			
		}
		else if (x<0 && y>=0)
		{
			if (y>=0.966F && y<=1.00F)
				playerSprite.setFrame(3);
			else if (y>=0.707F && y<=0.966F)
				playerSprite.setFrame(4);
			else if (y>=0.26F && y<=0.707F)
				playerSprite.setFrame(5);
			else if (y>=0 && y<=0.26F)
				playerSprite.setFrame(6);	
		}
		else if (x<0 && y<0)
		{
			float vy = -y;
			if (vy>=0 && vy<=0.26F)
				playerSprite.setFrame(6);
			else if (vy>=0.26F && vy<=0.707F)
				playerSprite.setFrame(7);
			else if (vy>=0.707F && vy<=0.966F)
				playerSprite.setFrame(8);
			else if (vy>=0.966F && vy<=1.00F)
				playerSprite.setFrame(9);
		}
		else if (x>=0 && y<0)
		{
			float vy = -y;
			if (vy>=0.966F && vy<=1.00F)
				playerSprite.setFrame(9);
			else if (vy>=0.707F && vy<=0.966F)
				playerSprite.setFrame(10);
			else if (vy>=0.26F && vy<=0.707F)
				playerSprite.setFrame(11);
			else if (vy>=0 && vy<=0.26F)
				playerSprite.setFrame(0);	
		}
	}
	
	public static void addFoods()
	{
		int numberOfFood = 0;
		// Levels up to 30 get 3 + level/5 foods (level 1 → 3, level 12 → 5); higher levels get 6 +
		// level/10 (level 45 → 10).
		if (Ted._iNumLevel <= 30)
		{
			numberOfFood = 3+(Ted._iNumLevel/5);
		}
		else
		{
			numberOfFood = 6+(Ted._iNumLevel/10);
		}
		// Cleared first so ids are unique within this batch.
		for (int i=0; i< assignedFood.length; i++)
		{
			assignedFood[i] = false;
		}
		for (int i=1; i<=numberOfFood; i++)
		{
			int id = getUniqueFoodID();
			// x lies in 0..width-51 and y in 30..height-46.
			int x = random.nextInt(_pGame.GetWidth()-50);
			int y = random.nextInt(_pGame.GetHeight()-75)+30;
			Actor.createFood(id, x, y);
			// Spawn effect is centred on the food using the sizes of both first frames.
			Actor.createEffect(FOODSPAWN_EFFECT, x + getFoodWidth(id)/2 - EffectLoader.grow[0].getWidth()/2, y + getFoodHeight(id)/2 - EffectLoader.grow[0].getHeight()/2);
			foodCount += 1;
		}
	}

	public void updatePlayer ()
	{
		if (!dead)
		{
			// X is negated here; onTouch stores it negated, so a touch to the right ends up as
			// positive X.
			Vector2 vector = new Vector2((float) -GameMIDlet.xValue, (float) GameMIDlet.yValue);
			// A zero vector is left as is, so with no input the player does not move.
			if (!Vector2.isVector2Zero(vector))
			{
				vector.Normalize();
			}
			x = vector.X;
			// Flipped so that positive y points up when computing the angle.
			y = -vector.Y;
			// Components are scaled by the speed and truncated toward zero: (0.6, -0.8) * 8 =
			// (4.8, -6.4) moves by (4, -6).
			vector = Vector2.Multiply(_iScrollSpeed, vector);
			Player.move((int)vector.X, (int)vector.Y);
			
			
			playerMatrix.reset();
			playerMatrix.postTranslate(playerSprite.m_rcPosition.left, playerSprite.m_rcPosition.top);
			// atan2(x, y) measures from straight up, growing clockwise: moving right gives x = 1,
			// y = 0, so 90 degrees.
			playerAngle = (float) Math.toDegrees(Math.atan2(x, y));
			playerMatrix.postRotate(playerAngle, playerSprite.m_rcPosition.left + playerSprite.GetWidth()/2, playerSprite.m_rcPosition.top + playerSprite.GetHeight()/2);
		}
	}
	
	/**
	 * Relies on updatePlayer having built playerMatrix; draws the frame for the sprite's current
	 * state and frame.
	 */
	public void drawPlayer ()
	{
			target.drawBitmap(
				playerSprite.imageSet.stateFrames[playerSprite.currentState]
				      				[playerSprite.currentFrame],
				playerMatrix, 
				null);
	}

	
	// Returns a food id not yet in use; starts over once every id has been taken
	public static int getUniqueFoodID()
	{
		// Probes forward from a random id, wrapping at totalFood; for example, a start at 16 that
		// is taken moves on to 0.
		int foodID = random.nextInt(totalFood);
		int count = 0;
		while(assignedFood[foodID] == true)
		{
			foodID = foodID + 1;
			count = count + 1;
			if (foodID >= totalFood)
			{
				foodID = 0;
			}
			// Only reached after totalFood + 1 probes, when every id is taken; the flags are then
			// cleared and a fresh random id is used.
			if (count > totalFood)
			{
				for (int i=0; i< assignedFood.length; i++)
				{
					assignedFood[i] = false;
				}
				foodID = random.nextInt(totalFood);
				break;
			}
		}
		assignedFood[foodID] = true;
		return foodID;
		
	}
	
	public static void addEnemies()
	{
		int numberOfEnemies = 0;
		// One spawn effect at levels 1, 7, 15 and 25 and at levels of 40 and above that are
		// multiples of 10; none otherwise.
		if (Ted._iNumLevel == 1)
		{
			numberOfEnemies = 1;
		}
		else if (Ted._iNumLevel == 7)
		{
			numberOfEnemies = 1;
		}
		else if (Ted._iNumLevel == 15)
		{
			numberOfEnemies = 1;
		}
		else if (Ted._iNumLevel == 25)
		{
			numberOfEnemies = 1;
		}
		else if (Ted._iNumLevel >= 40)
		{
			if (Ted._iNumLevel % 10 == 0)
			{
				numberOfEnemies = 1;
			}
			else
			{
				numberOfEnemies = 0;
			}
		}
		else if (Ted._iNumLevel >= 65)
		{
			numberOfEnemies = 0;
		}
		else
		{
			numberOfEnemies = 0;
		}
		
		for (int i=1; i<=numberOfEnemies; i++)
		{
			// Offset by -15: x lies in -15..width-66 and y in 15..height-36. The enemy itself
			// appears only when the effect completes in stateCompleted.
			int x = random.nextInt(_pGame.GetWidth()-50)-15;
			int y = random.nextInt(_pGame.GetHeight()-50)+30-15;
			Actor.createEffect(ENEMYSPAWN_EFFECT, x, y);
		}
	}
	
	public static int getEnemyID()
	{
		int id = 0;
		if (Ted._iNumLevel == 1)
		{
			id = ENEMY0_ID;
		}
		else if (Ted._iNumLevel == 7)
		{
			// nextInt() % 2 is 0 only for even values (odd negatives give -1), so each test has
			// about even odds and each call draws afresh. Level 15 gives ENEMY0 about half the
			// time and ENEMY2 or ENEMY3 a quarter each; the final branch gives ENEMY0 1/2, ENEMY1
			// 1/4, ENEMY2 and ENEMY3 1/8 each.
			if (random.nextInt()%2 == 0)
			{
				id = ENEMY2_ID;
			}
			else
			{
				id = ENEMY3_ID;
			}
		}
		else if (Ted._iNumLevel == 15)
		{
			if (random.nextInt()%2 == 0)
			{
				id = ENEMY0_ID;
			}
			else if (random.nextInt()%2 == 0)
			{
				id = ENEMY2_ID;
			}
			else
			{
				id = ENEMY3_ID;
			}
		}
		else if (Ted._iNumLevel == 25)
		{
			if (random.nextInt()%2 == 0)
			{
				id = ENEMY1_ID;
			}
			else
			{
				id = ENEMY3_ID;
			}
		}
		else
		{
			if (random.nextInt()%2 == 0)
			{
				id = ENEMY0_ID;
			}
			else
			{
				if (random.nextInt()%2 == 0)
				{
					id = ENEMY1_ID;
				}
				else if (random.nextInt()%2 == 0)
				{
					id = ENEMY2_ID;
				}
				else
				{
					id = ENEMY3_ID;
				}
			}
		}
		
		return id;
	}
	
	/**
	 * Returns the top-left of the first food sprite in engine list order, or the screen centre if
	 * there is none.
	 */
	public static POINT getRandomFoodPosition()
	{
		POINT temp = new POINT(_pGame.GetWidth()/2, _pGame.GetHeight()/2);
		Sprite s;
		for (int i=0; i<_pGame.m_vSprite.size(); i++)
		{
			s = (Sprite)_pGame.m_vSprite.elementAt(i);
			if (s.m_iID == FOOD_ID)
			{
				temp.x = s.m_rcPosition.left;
				temp.y = s.m_rcPosition.top;
				break;
			}
		}
		return temp;
	}
	
	/**
	 * Width of the id's first food frame; ids outside 0–16 give 0. FoodLoader.load must have run.
	 */
	public static int getFoodWidth(int id)
	{
		int width = 0;
		switch (id) 
		{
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
			default:
				break;
		}
		return width;
	}
	
	/**
	 * Height counterpart of getFoodWidth, with the same range and 0 default.
	 */
	public static int getFoodHeight(int id)
	{
		int height = 0;
		switch (id) 
		{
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
			default:
				break;
		}
		return height;
	}
	/**
	 * Returns to level 1 and score 0 without reloading assets: recentres the player, removes every
	 * other sprite, empties the particles and places new foods and enemies.
	 */
	public static void restartLevel() 
	{
		Ted.running = false;
		Ted._bGameOver = false;
		Ted.dead = false;
		Ted.restart = false;
		Ted._iScrollSpeed = 8;
		Ted._iNumLevel = 1;
		Ted.foodCount = 0;
		Ted.playerScore = 0;
		Ted.shoot = Ted.right = Ted.left = Ted.down = Ted.up = false;
		Ted.playerSprite.SetPosition(_pGame.GetWidth()/2-playerSprite.GetWidth()/2, _pGame.GetHeight()/2-playerSprite.GetHeight()/2);
		_pGame.DestroySpriteExcept(Ted.playerSprite);
		dead = false;
		MyCanvas.ted.particleEngine.empty();
		addFoods();
		addEnemies();
	}
	
	public static void gameOver() 
	{
		// The score is saved only when it beats the stored top score.
		if(Ted.playerScore > GameMIDlet.topScore)
		{
			GameMIDlet.topScore = Ted.playerScore;
			MyCanvas.gamemidlet.saveScoreToRMS();
		}
		
			// Ask for a name while the default one is still set
			if(GameMIDlet.topName.equals("Player"))
			{
				
				// disable stays set while the name box is prepared and is cleared once gameover is
				// set.
				myCanvas.disable = true;
				myCanvas.setNameBox();
				myCanvas.pause = false;
				myCanvas.gameover = true;
				myCanvas.disable = false;
			}
			else
			{
				
				myCanvas.pause = false;
				myCanvas.gameover = true;
				myCanvas.disable = false;
			}
		
	}

	/**
	 * Used only without an accelerometer: stores the touch offset from the player's top-left.
	 * Player left 100 and touch x 160 give xValue -60, which updatePlayer turns into a rightward X
	 * of 60.
	 */
	public void onTouch(int x, int y) {
		if (!GameMIDlet.accelerometerSupported)
		{
			GameMIDlet.xValue = -(x-playerSprite.m_rcPosition.left);
			GameMIDlet.yValue = y-playerSprite.m_rcPosition.top;
		}
	}
	
	
}
