/*
 * Runs one session of a worm game: it sets up the engine, loads images, spawns food and enemies by
 * level, advances each frame, paints, and ends or restarts the game. GameInitialize must run
 * before GameStart, because GameStart and the spawn helpers use the static _pGame. GameStart must
 * run before GameCycle or GamePaint, which use particleEngine and playerSprite. Much of the state
 * is static and is read and written through Actor, Player and MyCanvas, for example dead,
 * playerScore and _iNumLevel. Each frame, GameCycle updates sprites, moves the trail emitter to
 * the player and turns tilt or touch input into a move and a rotation matrix for drawPlayer.
 */
package com.alsalio.wormfree.WVGA;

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

public class Ted implements Constant
{
	public static GameEngine _pGame;
	public static boolean _bGameOver;
	public static int _iNumLevel;
	public static int _iScrollSpeed;
	public Bitmap[] msgFont;
	public static boolean restart, running;
	public ParticleEngine particleEngine;
	static Random random = new Random();
	static int foodCount;
	public GameMIDlet gamemidlet;
	Context context;
	static Bitmap backgroundImage;
	public static boolean shoot;
	public static int playerEnergy;
	public static int numLives;
	public static boolean small_bird;
	public static boolean left, right, up, down;
	final static int totalFood = 17;
	/**
	 * Marks which of the 17 food ids are already used in the current batch. addFoods clears it,
	 * and getUniqueFoodID also clears it once every id is taken.
	 */
	static boolean[] assignedFood = new boolean[totalFood];
	static int playerScore;
	public static boolean dead, onGround, blinking;
	public static RECT rcGameBounds;
	public Canvas target;
	static float log;
	public static boolean shield;
	public static Sprite playerSprite;
	public static Bitmap shieldImage;
	public static int deadPosY;
	/**
	 * While positive, GameCycle lowers it by one each frame, and on reaching zero it puts the
	 * player sprite back to state 0.
	 */
	static int playerOpenCounter = 0;
	Ted()
	{
	}
	Ted(GameMIDlet midlet)
	{
		gamemidlet = midlet;
	}
	public static MyCanvas myCanvas;
	/**
	 * The context is cast to GameMIDlet, so it must be that activity, or a ClassCastException is
	 * thrown.
	 */
	boolean GameInitialize(MyCanvas canvas, Context context)
	{
		this.context = context;
		gamemidlet = (GameMIDlet) context;
		myCanvas = canvas;
		_pGame = new GameEngine(canvas, true);

		return _pGame != null;
	}

	Matrix playerMatrix = new Matrix();
	public static float playerAngle = 0f;

	/**
	 * Any exception from a load step is printed and swallowed, so later steps are skipped and
	 * particleEngine may stay null. The loaders must run before addFoods and addEnemies, because
	 * those read food and effect frame sizes.
	 */
	void GameStart()
	{

		try
		{
			running = true;
			_bGameOver = false;
			dead = false;
			restart = false;
			_iScrollSpeed = 8;
			_iNumLevel = 1;
			foodCount = 0;
			playerScore = 0;
			rcGameBounds = new RECT(0, 0, _pGame.GetWidth(), _pGame.GetHeight());
			shoot = false;
			right = false;
			left = false;
			down = false;
			up = false;

			Player.createPlayer(gamemidlet);

			backgroundImage = ImageSet.loadImage("/worm/bg.png");

			scoreTextImage = ImageSet.loadImage("/worm/ui/score.png");
			FoodLoader.load();
			EffectLoader.load();
			EnemyLoader.load();
			addFoods();
			addEnemies();
			particleEngine = new ParticleEngine(ImageSet.loadImage("/worm/tail.png"), null, new Vector2(100, 100), new Vector2(0, 0), 0, 0, 0, 300, 55);
		} catch (Exception e)
		{
			System.out.println("Ted.cs" + e);
		}
	}

	/**
	 * Draw order sets layering. While alive, the trail goes over the other sprites and the rotated
	 * player goes on top. When dead, the trail goes under the sprites and the player is not drawn
	 * through drawPlayer.
	 */
	void GamePaint(Canvas g)
	{
		target = g;

		ImageSet
			.draw(target, backgroundImage, 0, 0);

		if (!myCanvas.gameover && !dead)
		{
			// The pause icon sits 2 pixels in from the right edge and 5 from the top.
			ImageSet.draw(target, MyCanvas.pauseImage, gamemidlet.getSelectedDeviceTypeWidth() - MyCanvas.pauseImage.getWidth() - 2, 5);
		}

		if (dead)
		{
			particleEngine.Draw(target);
			_pGame.DrawSprites(target);
			_pGame.drawZOrder1Sprites(target);
			drawStats();
		} else
		{
			_pGame.DrawSprites(target);
			_pGame.drawZOrder1Sprites(target);
			particleEngine.Draw(target);
			drawPlayer();
			drawStats();
		}
	}
	static Bitmap scoreTextImage;
	/**
	 * The glyph loop takes its count from MyFont.msgLength, so it relies on getFontString having
	 * just set it for this score. Digits run left to right at y=30 with a 1-pixel gap. For a score
	 * of 42, the second glyph starts at 5 plus the first glyph's width plus 1.
	 */
	public void drawStats()
	{
		ImageSet.draw(target, scoreTextImage, 5, 5);

		Bitmap[] msgFont = MyFont.getFontString(Integer.toString(playerScore));
		int space = 0;
		for (int j = 0; j < MyFont.msgLength; j++)
		{
			target.drawBitmap(msgFont[j], 5 + space, 30, null);
			space += msgFont[j].getWidth() + 1;
		}

	}

	/**
	 * The emitter is placed after UpdateSprites, so it follows this frame's position, and the
	 * texture's center lands on the player's center. With left 100, width 40 and texture width 10,
	 * X = 100 + 20 - 5 = 115.
	 */
	void GameCycle()
	{
		if (playerOpenCounter > 0)
		{
			playerOpenCounter--;
			if (playerOpenCounter <= 0)
			{
				playerOpenCounter = 0;
				playerSprite.setState(0, false, -1);
			}
		}

		_pGame.UpdateSprites();

		particleEngine.emitterLocation.X = playerSprite.m_rcPosition.left + (playerSprite.GetWidth() / 2) - particleEngine.particleTexture.getWidth() / 2;
		particleEngine.emitterLocation.Y = playerSprite.m_rcPosition.top + (playerSprite.GetHeight() / 2) - particleEngine.particleTexture.getHeight() / 2;
		updatePlayer();
		if (!dead)
		{
			particleEngine.Update(true);
		} else
		{
			particleEngine.Update(false);
		}
	}

	public void deadScreenPaint(Canvas g)
	{

		target = g;
	}

	void HandleKeys(String id)
	{

	}

	boolean SpriteCollision(Sprite pSpriteHitter, Sprite pSpriteHittee)
	{

		return Actor.handleCollision(pSpriteHitter, pSpriteHittee);
	}

	/**
	 * The _bGameOver flag makes gameOver run only once, even if the death effect completes again,
	 * since that sprite is not removed here. A spawn effect creates its enemy at the effect's own
	 * top-left before the effect is removed.
	 */
	public static void stateCompleted(Sprite s)
	{
		if (s.m_iID == EFFECT_ID)
		{
			_pGame.removeSprite(s);
		} else if (s.m_iID == ENEMYSPAWN_EFFECT)
		{
			Actor.createEnemy(s.contextValue, s.m_rcPosition.left, s.m_rcPosition.top);
			_pGame.removeSprite(s);
		} else if (s.m_iID == PLAYERDIE_EFFECT)
		{
			if (!_bGameOver)
			{
				gameOver();
				_bGameOver = true;
			}
		}

	}

	/**
	 * particleEngine must already exist, or empty() throws.
	 */
	public void freeBitmap()
	{
		backgroundImage = null;
		scoreTextImage = null;
		FoodLoader.freeMemory();
		EffectLoader.freeMemory();
		EnemyLoader.freeMemory();
		particleEngine.empty();
	}

	public int GetFrames()
	{
		return _pGame.GetFrameRate();
	}

	/**
	 * Picks one of frames 0 to 11 from the quadrant and the size of valueY. A negative Y is
	 * negated so the same bands apply. For example, (0.5, 0.8) is in the first quadrant, and 0.8
	 * falls in [0.707, 0.966], giving frame 2. A value on a band edge takes the earlier branch,
	 * and a valueY above 1 sets no frame.
	 */
	public void setPlayerRotation(float valueX, float valueY)
	{
		if (valueX >= 0 && valueY >= 0)
		{
			if (valueY >= 0 && valueY <= 0.26f)
			{
				playerSprite.setFrame(0);
			} else if (valueY >= 0.26f && valueY <= 0.707f)
			{
				playerSprite.setFrame(1);
			} else if (valueY >= 0.707f && valueY <= 0.966f)
			{
				playerSprite.setFrame(2);
			} else if (valueY >= 0.966f && valueY <= 1.0f)
			{
				playerSprite.setFrame(3);
			}
		} else if (valueX < 0 && valueY >= 0)
		{
			if (valueY >= 0.966f && valueY <= 1.0f)
			{
				playerSprite.setFrame(3);
			} else if (valueY >= 0.707f && valueY <= 0.966f)
			{
				playerSprite.setFrame(4);
			} else if (valueY >= 0.26f && valueY <= 0.707f)
			{
				playerSprite.setFrame(5);
			} else if (valueY >= 0f && valueY <= 0.26f)
			{
				playerSprite.setFrame(6);
			}
		} else if (valueX < 0 && valueY < 0)
		{
			valueY = -valueY;
			if (valueY >= 0 && valueY <= 0.26f)
			{
				playerSprite.setFrame(6);
			} else if (valueY >= 0.26f && valueY <= 0.707f)
			{
				playerSprite.setFrame(7);
			} else if (valueY >= 0.707f && valueY <= 0.966f)
			{
				playerSprite.setFrame(8);
			} else if (valueY >= 0.966f && valueY <= 1.0f)
			{
				playerSprite.setFrame(9);
			}
		} else if (valueX >= 0 && valueY < 0)
		{
			valueY = -valueY;
			if (valueY >= 0.966f && valueY <= 1.0f)
			{
				playerSprite.setFrame(9);
			} else if (valueY >= 0.707f && valueY <= 0.966f)
			{
				playerSprite.setFrame(10);
			} else if (valueY >= 0.26f && valueY <= 0.707f)
			{
				playerSprite.setFrame(11);
			} else if (valueY >= 0f && valueY <= 0.26f)
			{
				playerSprite.setFrame(0);
			}
		}
	}

	/**
	 * Food count by level: level 1 gives 3, level 12 gives 3 + 2 = 5, level 30 gives 9, level 31
	 * gives 6 + 3 = 9 and level 50 gives 11. x falls in [0, width-50) and y in [30, height-45).
	 * The grow effect is centered on the food by taking half sizes from each.
	 */
	public static void addFoods()
	{
		int numberOfFood = 1;
		if (_iNumLevel <= 30)
		{
			numberOfFood = 3 + (_iNumLevel / 5);
		} else
		{
			numberOfFood = 6 + (_iNumLevel / 10);
		}
		for (int i = 0; i < assignedFood.length; i++)
		{
			assignedFood[i] = false;
		}
		for (int i = 1; i <= numberOfFood; i++)
		{
			int id = getUniqueFoodID();
			int x = random.nextInt(_pGame.GetWidth() - 50);
			int y = random.nextInt(_pGame.GetHeight() - 75) + 30;
			Actor.createFood(id, x, y);
			Actor.createEffect(FOODSPAWN_EFFECT, x + (getFoodWidth(id) / 2) - EffectLoader.grow[0].getWidth() / 2, y + (getFoodHeight(id) / 2) - EffectLoader.grow[0].getHeight() / 2);
			foodCount++;
		}

	}
	float x, y;
	/**
	 * The input vector is normalized only when it is non-zero, which avoids dividing by zero. It
	 * is then scaled by _iScrollSpeed and cast to int, which truncates: (0.6, 0.8) * 8 = (4.8,
	 * 6.4), so the move is (4, 6). The matrix first moves the bitmap to the sprite's top-left,
	 * then rotates it by playerAngle around the sprite's center.
	 */
	public void updatePlayer()
	{
		if (!dead)
		{
			Vector2 direction = new Vector2((float) -GameMIDlet.xValue, (float) GameMIDlet.yValue);
			if (!Vector2.isVector2Zero(direction))
			{
				direction.Normalize();
			}

			x = direction.X;
			y = -direction.Y;

			direction = Vector2.Multiply(_iScrollSpeed, direction);

			Player.move((int) (direction.X), (int) (direction.Y));

			playerMatrix.reset();

			playerMatrix.postTranslate(playerSprite.m_rcPosition.left, playerSprite.m_rcPosition.top);

			playerAngle = (float) Math.toDegrees(Math.atan2(x, y));

			playerMatrix.postRotate(playerAngle, playerSprite.m_rcPosition.left + playerSprite.GetWidth() / 2, playerSprite.m_rcPosition.top + playerSprite.GetHeight() / 2);
		}
	}
	/**
	 * Uses the matrix built by the last updatePlayer, so while dead it keeps the last pose.
	 */
	public void drawPlayer()
	{
		target.drawBitmap(playerSprite.imageSet.stateFrames[playerSprite.currentState][playerSprite.currentFrame], playerMatrix, null);

	}

	/**
	 * Probes linearly from a random start and wraps at 17. For example, if it starts at 15 and 15
	 * and 16 are taken but 0 is free, it returns 0.
	 */
	public static int getUniqueFoodID()
	{
		int foodID = random.nextInt(totalFood);

		int count = 0;
		while (true)
		{
			if (assignedFood[foodID] == true)
			{
				foodID++;
				count++;
				if (foodID >= totalFood)
				{
					foodID = 0;
				}
				// every slot taken: start over with a fresh set
				if (count > totalFood)
				{
					for (int i = 0; i < assignedFood.length; i++)
					{
						assignedFood[i] = false;
					}
					foodID = random.nextInt(totalFood);
					assignedFood[foodID] = true;
					break;
				}
			} else
			{
				assignedFood[foodID] = true;
				break;
			}
		}
		return foodID;
	}

	/**
	 * One enemy appears on levels 1, 7, 15 and 25, and on each multiple of 10 from 40 up. Any
	 * other level gets none. Enemies are not created here: a spawn effect is placed 15 pixels up
	 * and left, and stateCompleted creates the enemy when that effect finishes.
	 */
	public static void addEnemies()
	{

		int numberOfEnemies = 0;

		if (_iNumLevel == 1)
			numberOfEnemies = 1;
		else if (_iNumLevel == 7)
			numberOfEnemies = 1;
		else if (_iNumLevel == 15)
			numberOfEnemies = 1;
		else if (_iNumLevel == 25)
			numberOfEnemies = 1;
		else if (_iNumLevel >= 40)
		{
			if (_iNumLevel % 10 == 0)
			{
				numberOfEnemies = 1;
			} else
				numberOfEnemies = 0;
		} else if (_iNumLevel >= 65)
			numberOfEnemies = 0;

		for (int i = 1; i <= numberOfEnemies; i++)
		{

			int x = random.nextInt(_pGame.GetWidth() - 50);
			int y = random.nextInt(_pGame.GetHeight() - 50) + 30;

			Actor.createEffect(ENEMYSPAWN_EFFECT, x - 15, y - 15);
		}
	}

	/**
	 * random.nextInt() % 2 is 0 for even values and 1 or -1 for odd ones, so each test is a coin
	 * flip. At level 15 the result is ENEMY0 half the time, otherwise ENEMY2 or ENEMY3. On levels
	 * with no listed case, it stays ENEMY0 half the time, otherwise it becomes ENEMY1, ENEMY2 or
	 * ENEMY3.
	 */
	public static int getEnemyID()
	{
		int id = ENEMY0_ID;
		if (_iNumLevel == 1)
		{
			id = ENEMY0_ID;
		} else if (_iNumLevel == 7)
		{
			if (random.nextInt() % 2 == 0)
			{
				id = ENEMY2_ID;
			} else
				id = ENEMY3_ID;
		} else if (_iNumLevel == 15)
		{
			if (random.nextInt() % 2 == 0)
			{
				id = ENEMY0_ID;
			} else if (random.nextInt() % 2 == 0)
			{
				id = ENEMY2_ID;
			} else
				id = ENEMY3_ID;
		} else if (_iNumLevel == 25)
		{
			if (random.nextInt() % 2 == 0)
			{
				id = ENEMY1_ID;
			} else
				id = ENEMY3_ID;
		} else
		{
			if (random.nextInt() % 2 != 0)
			{
				if (random.nextInt() % 2 == 0)
				{
					id = ENEMY1_ID;
				} else if (random.nextInt() % 2 == 0)
				{
					id = ENEMY2_ID;
				} else
					id = ENEMY3_ID;
			}
		}

		return id;
	}

	/**
	 * Not random: returns the top-left of the first FOOD_ID sprite in the engine's list, or the
	 * screen center if there is none.
	 */
	public static POINT getRandomFoodPosition()
	{
		POINT tempPoint = new POINT(_pGame.GetWidth() / 2, _pGame.GetHeight() / 2);

		for (int i = 0; i < _pGame.m_vSprite.size(); i++)
		{
			Sprite temp = (Sprite) _pGame.m_vSprite.elementAt(i);
			if (temp.m_iID == FOOD_ID)
			{
				tempPoint.x = temp.m_rcPosition.left;
				tempPoint.y = temp.m_rcPosition.top;
				break;
			}
		}
		return tempPoint;
	}

	/**
	 * Gives the width of the first frame for food id 0 to 16, and 0 for any other id.
	 * FoodLoader.load must have run first.
	 */
	public static int getFoodWidth(int id)
	{

		int i = 0;
		switch (id)
		{
			case 0:
			{
				i = FoodLoader.food0[0].getWidth();
				break;
			}
			case 1:
			{
				i = FoodLoader.food1[0].getWidth();
				break;
			}
			case 2:
			{
				i = FoodLoader.food2[0].getWidth();
				break;
			}
			case 3:
			{
				i = FoodLoader.food3[0].getWidth();
				break;
			}
			case 4:
			{
				i = FoodLoader.food4[0].getWidth();
				break;
			}
			case 5:
			{
				i = FoodLoader.food5[0].getWidth();
				break;
			}

			case 6:
			{
				i = FoodLoader.food6[0].getWidth();
				break;
			}
			case 7:
			{
				i = FoodLoader.food7[0].getWidth();
				break;
			}
			case 8:
			{
				i = FoodLoader.food8[0].getWidth();
				break;
			}
			case 9:
			{
				i = FoodLoader.food9[0].getWidth();
				break;
			}
			case 10:
			{
				i = FoodLoader.food10[0].getWidth();
				break;
			}
			case 11:
			{
				i = FoodLoader.food11[0].getWidth();
				break;
			}
			case 12:
			{
				i = FoodLoader.food12[0].getWidth();
				break;
			}
			case 13:
			{
				i = FoodLoader.food13[0].getWidth();
				break;
			}
			case 14:
			{
				i = FoodLoader.food14[0].getWidth();
				break;
			}
			case 15:
			{
				i = FoodLoader.food15[0].getWidth();
				break;
			}
			case 16:
			{
				i = FoodLoader.food16[0].getWidth();
				break;
			}
		}
		return i;
	}

	/**
	 * Same mapping as getFoodWidth, but for height.
	 */
	public static int getFoodHeight(int id)
	{
		int i = 0;
		switch (id)
		{
			case 0:
			{
				i = FoodLoader.food0[0].getHeight();
				break;
			}
			case 1:
			{
				i = FoodLoader.food1[0].getHeight();
				break;
			}
			case 2:
			{
				i = FoodLoader.food2[0].getHeight();
				break;
			}
			case 3:
			{
				i = FoodLoader.food3[0].getHeight();
				break;
			}
			case 4:
			{
				i = FoodLoader.food4[0].getHeight();
				break;
			}
			case 5:
			{
				i = FoodLoader.food5[0].getHeight();
				break;
			}

			case 6:
			{
				i = FoodLoader.food6[0].getHeight();
				break;
			}
			case 7:
			{
				i = FoodLoader.food7[0].getHeight();
				break;
			}
			case 8:
			{
				i = FoodLoader.food8[0].getHeight();
				break;
			}
			case 9:
			{
				i = FoodLoader.food9[0].getHeight();
				break;
			}
			case 10:
			{
				i = FoodLoader.food10[0].getHeight();
				break;
			}
			case 11:
			{
				i = FoodLoader.food11[0].getHeight();
				break;
			}
			case 12:
			{
				i = FoodLoader.food12[0].getHeight();
				break;
			}
			case 13:
			{
				i = FoodLoader.food13[0].getHeight();
				break;
			}
			case 14:
			{
				i = FoodLoader.food14[0].getHeight();
				break;
			}
			case 15:
			{
				i = FoodLoader.food15[0].getHeight();
				break;
			}
			case 16:
			{
				i = FoodLoader.food16[0].getHeight();
				break;
			}
		}
		return i;
	}

	/**
	 * Returns to level 1 with score 0, but sets running to false, unlike GameStart. It centers the
	 * player, destroys every other sprite and clears the trail before spawning again.
	 */
	public static void restartLevel()
	{
		running = false;
		_bGameOver = false;
		dead = false;
		restart = false;
		_iScrollSpeed = 8;
		_iNumLevel = 1;
		foodCount = 0;
		playerScore = 0;
		shoot = false;
		right = false;
		left = false;
		down = false;
		up = false;
		playerSprite.SetPosition(_pGame.GetWidth() / 2 - playerSprite.GetWidth() / 2, _pGame.GetHeight() / 2 - playerSprite.GetHeight() / 2);
		_pGame.DestroySpriteExcept(playerSprite);
		dead = false;
		MyCanvas.ted.particleEngine.empty();
		addFoods();
		addEnemies();
	}
	/**
	 * A score above the stored best is saved. If the best score's name is still "Player", the name
	 * box is shown, with input disabled while it is set up.
	 */
	public static void gameOver()
	{
		if ((playerScore) > GameMIDlet.topScore)
		{
			GameMIDlet.topScore = playerScore;
			MyCanvas.gamemidlet.saveScoreToRMS();
		}
		if (GameMIDlet.topName.equals("Player"))
		{
			myCanvas.disable = true;
			myCanvas.setNameBox();
			myCanvas.pause = false;
			myCanvas.gameover = true;
			myCanvas.disable = false;
		} else
		{
			myCanvas.pause = false;
			myCanvas.gameover = true;
			myCanvas.disable = false;
		}
	}
	/**
	 * Only used without an accelerometer. It stores the offset from the player's top-left to the
	 * touch, with x negated, and updatePlayer negates x back. With left 100, top 200 and a touch
	 * at (160, 120), xValue = -60 and yValue = -80. The direction is then (0.6, -0.8), so the move
	 * is (4, -6), toward the touch.
	 */
	public void onTouch(int xx, int yy)
	{
		if (!GameMIDlet.accelerometerSupported)
		{
			GameMIDlet.xValue = -(xx - playerSprite.m_rcPosition.left);
			GameMIDlet.yValue = (yy - playerSprite.m_rcPosition.top);
		}
	}
}
