/*
 * Runs one worm level from setup to game over. GameInitialize builds the GameEngine. GameStart
 * resets the shared state, loads images and sprite loaders, spawns food and enemies, and creates
 * the tail particle engine. Each frame GameCycle advances sprites, moves the player from the tilt
 * or touch input and trails the tail behind it, while GamePaint draws background, sprites, tail,
 * player and score. Engine callbacks such as stateCompleted and SpriteCollision route finished
 * effects and hits back here, and stateCompleted ends the game through gameOver.
 */
package com.alsalio.wormfree.HVGA;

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

/**
 * Game state lives in static fields shared by every instance, so GameStart and restartLevel must
 * reset each one they rely on; restartLevel also reaches the particle engine through MyCanvas.ted.
 */
public class Ted implements Constant {

    public static boolean restart;
    static Random random = new Random();
    /**
     * Number of food types; it sizes assignedFood and matches the ids 0 to 16 handled by
     * getFoodWidth and getFoodHeight.
     */
    static final int totalFood = 17;
    /**
     * Marks food ids already handed out by getUniqueFoodID so one round of addFoods spawns
     * distinct foods; addFoods clears it first.
     */
    static boolean[] assignedFood = new boolean[totalFood];
    public static int playerEnergy;
    public static int numLives;
    public static boolean onGround;
    /**
     * foodCount rises by one per spawned food; both counters return to 0 in GameStart and
     * restartLevel.
     */
    static int foodCount, playerScore;
    public static boolean dead;
    /**
     * Set once the player-death effect has triggered gameOver, so later completions of that effect
     * do not run it again.
     */
    public static boolean _bGameOver;
    Context context;

    static float log;

    public static MyCanvas myCanvas;
    public static Sprite playerSprite;
    public static RECT rcGameBounds;
    public static boolean running;

    public static GameEngine _pGame;

    public static boolean down, up, right, left, shoot, small_bird, blinking, shield;
    public static Bitmap shieldImage;
    public static int _iNumLevel;
    public static int deadPosY;
    /**
     * Pixels per frame that updatePlayer scales the unit input direction by.
     */
    public static int _iScrollSpeed;
    /**
     * Frame countdown; when it reaches zero GameCycle puts the player sprite back into state 0.
     */
    static int playerOpenCounter = 0;

    static Bitmap backgroundImage, scoreTextImage;
    public GameMIDlet gamemidlet;
    public Bitmap[] msgFont;
    /**
     * Last unit input direction with Y flipped; updatePlayer feeds it to atan2 for the sprite
     * angle.
     */
    float x, y;
    /**
     * Rebuilt on every updatePlayer call and used by drawPlayer to place and rotate the player
     * bitmap.
     */
    Matrix playerMatrix = new Matrix();
    public static float playerAngle = 0.0f;

    // Particle system instance for the "tail" effect
    public com.alsalio.wormfree.HVGA.ParticleEngine particleEngine;

    // Paint canvas
    public Canvas target;

    Ted() {
    }

    Ted(GameMIDlet midlet) {
        gamemidlet = midlet;
    }

    /**
     * The context must be a GameMIDlet, otherwise the cast throws ClassCastException. Must run
     * before GameStart, which reads the engine size.
     */
    boolean GameInitialize(MyCanvas canvas, Context context) {
        this.context = context;
        gamemidlet = (GameMIDlet) context;
        myCanvas = canvas;

        _pGame = new GameEngine(canvas, true);
        return _pGame != null;
    }

    /**
     * The loaders run before addFoods because food placement reads FoodLoader frame sizes and
     * EffectLoader.grow. Any exception is printed and the remaining steps are skipped, which can
     * leave particleEngine null.
     */
    void GameStart() {
        try {
            running = true;
            _bGameOver = false;
            dead = false;
            restart = false;
            _iScrollSpeed = 5;
            _iNumLevel = 1;
            foodCount = 0;
            playerScore = 0;
            rcGameBounds = new RECT(0, 0, _pGame.GetWidth(), _pGame.GetHeight());

            shoot = right = left = down = up = false;

            Player.createPlayer(gamemidlet);

            backgroundImage = ImageSet.loadImage("/worm/bg.png");
            scoreTextImage = ImageSet.loadImage("/worm/ui/score.png");

            FoodLoader.load();
            EffectLoader.load();
            EnemyLoader.load();

            addFoods();
            addEnemies();

            // Initialize ParticleEngine for the tail; the emitter location is updated in GameCycle
            this.particleEngine = new com.alsalio.wormfree.HVGA.ParticleEngine(
                    ImageSet.loadImage("/worm/tail.png"),
                    null,
                    new Vector2(100, 100),
                    new Vector2(0, 0),
                    0,
                    0,
                    0,
                    300,
                    55
            );

        } catch (Exception e) {
            System.out.println("Ted.cs" + e);
        }
    }

    /**
     * While alive, the tail is drawn over the other sprites and under the player. While dead, the
     * tail goes underneath and the player bitmap is not drawn at all. The pause icon is hidden on
     * game over or death.
     */
    void GamePaint(Canvas g) {
        target = g;
        ImageSet.draw(target, backgroundImage, 0, 0);
        if (!myCanvas.gameover && !dead) {
            ImageSet.draw(target, MyCanvas.pauseImage, gamemidlet.getSelectedDeviceTypeWidth() - MyCanvas.pauseImage.getWidth() - 2, 3);
        }
        if (dead) {
            // Draw the tail effect behind the sprites when the player is dead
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
     * Score digits run left to right from x = 3 at y = 20, each one advanced by its glyph width
     * plus 1 pixel. For example, with a score of 42 the second digit starts at 3 + width of the 4
     * + 1.
     */
    public void drawStats() {
        ImageSet.draw(target, scoreTextImage, 3, 3);

        Bitmap[] msgFont = MyFont.getFontString(Integer.toString(playerScore));
        int space = 0;
        for (int j = 0; j < MyFont.msgLength; j++) {
            target.drawBitmap(msgFont[j], 3 + space, 20, null);
            space = space + msgFont[j].getWidth() + 1;
        }
    }

    /**
     * The emitter is centred on the player using the sprite's position before updatePlayer moves
     * it this frame. For example, a player at left 100 and width 40 with a 10-pixel texture gives
     * X = 100 + 20 - 5 = 115.
     */
    void GameCycle() {
        if (playerOpenCounter > 0) {
            playerOpenCounter--;
            if (playerOpenCounter <= 0) {
                playerOpenCounter = 0;
                playerSprite.setState(0, false, -1);
            }
        }
        _pGame.UpdateSprites();

        // Update particle emitter location to follow player
        particleEngine.emitterLocation.X = playerSprite.m_rcPosition.left + (playerSprite.GetWidth() / 2) - (particleEngine.particleTexture.getWidth() / 2);
        particleEngine.emitterLocation.Y = playerSprite.m_rcPosition.top + (playerSprite.GetHeight() / 2) - (particleEngine.particleTexture.getHeight() / 2);

        updatePlayer();
        // Update particle system
        if (!dead) {
            particleEngine.Update(true);
        } else {
            particleEngine.Update(false);
        }
    }

    public void deadScreenPaint(Canvas g) {
        target = g;
    }

    void HandleKeys(String key) {
    }

    /**
     * The boolean from Actor.handleCollision is handed straight back to the engine.
     */
    boolean SpriteCollision(Sprite pSpriteHitter, Sprite pSpriteHittee) {
        return Actor.handleCollision(pSpriteHitter, pSpriteHittee);
    }

    /**
     * Dispatches on sprite id. A plain effect is removed. An enemy-spawn effect creates the enemy
     * kind held in contextValue at its own top-left, then is removed. The player-death effect
     * calls gameOver once and stays in the engine. Other ids are left alone.
     */
    public static void stateCompleted(Sprite s) {
        if (s.m_iID == EFFECT_ID) {
            _pGame.removeSprite(s);
        }
        else if (s.m_iID == ENEMYSPAWN_EFFECT)
        {
            Actor.createEnemy(s.contextValue ,s.m_rcPosition.left,s.m_rcPosition.top);
            _pGame.removeSprite(s);
        }
        else if (s.m_iID == PLAYERDIE_EFFECT && !_bGameOver) {
            gameOver();
            _bGameOver = true;
        }
    }

    /**
     * particleEngine must exist, so GameStart has to have reached its end first.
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

    // Picks one of 12 direction frames from the quadrant and the sine of the angle
    public void setPlayerRotation(float x, float y) {
        // Each quadrant splits into 30-degree sectors, and boundary values go to the first branch
        // that matches. For example, x = -0.5 and y = 0.866 falls in the second branch between
        // 0.707 and 0.966, giving frame 4. A y whose magnitude exceeds 1 matches nothing and
        // leaves the frame unchanged.
        if (x >= 0 && y >= 0) {
            if (y >= 0 && y <= 0.26f) {
                playerSprite.setFrame(0);
            } else if (y >= 0.26f && y <= 0.707f) {
                playerSprite.setFrame(1);
            } else if (y >= 0.707f && y <= 0.966f) {
                playerSprite.setFrame(2);
            } else if (y >= 0.966f && y <= 1f) {
                playerSprite.setFrame(3);
            }

        } else if (x < 0 && y >= 0) {
            if (y >= 0.966f && y <= 1f) {
                playerSprite.setFrame(3);
            } else if (y >= 0.707f && y <= 0.966f) {
                playerSprite.setFrame(4);
            } else if (y >= 0.26f && y <= 0.707f) {
                playerSprite.setFrame(5);
            } else if (y >= 0 && y <= 0.26f) {
                playerSprite.setFrame(6);
            }

        } else if (x < 0 && y < 0) {
            y = -y;
            if (y >= 0 && y <= 0.26f) {
                playerSprite.setFrame(6);
            } else if (y >= 0.26f && y <= 0.707f) {
                playerSprite.setFrame(7);
            } else if (y >= 0.707f && y <= 0.966f) {
                playerSprite.setFrame(8);
            } else if (y >= 0.966f && y <= 1f) {
                playerSprite.setFrame(9);
            }
        } else if (x >= 0 && y < 0) {
            y = -y;
            if (y >= 0.966f && y <= 1f) {
                playerSprite.setFrame(9);
            } else if (y >= 0.707f && y <= 0.966f) {
                playerSprite.setFrame(10);
            } else if (y >= 0.26f && y <= 0.707f) {
                playerSprite.setFrame(11);
            } else if (y >= 0 && y <= 0.26f) {
                playerSprite.setFrame(0);
            }
        }
    }

    /**
     * The food count grows with the level: up to level 30 it is level / 5 + 3 (level 1 gives 3,
     * level 30 gives 9), and beyond that it is level / 10 + 6 (level 45 gives 10). Positions fall
     * in x 0 to width-34 and y 20 to height-31, so nextInt throws unless width exceeds 33 and
     * height exceeds 50.
     */
    public static void addFoods() {
        int numberOfFood = 0;
        if (_iNumLevel <= 30) {
            numberOfFood = (_iNumLevel / 5 + 3);
        } else {
            numberOfFood = (_iNumLevel / 10 + 6);
        }

        for (int i = 0; i < assignedFood.length; i++)
            assignedFood[i] = false;

        for (int i = 1; i <= numberOfFood; i++) {
            int id = getUniqueFoodID();

            int x = random.nextInt(_pGame.GetWidth() - 33);
            int y = ((random.nextInt(_pGame.GetHeight() - 50)) + 20);

            Actor.createFood(id, x, y);

            // Calculate the center of the food sprite and place the effect in the center
            Actor.createEffect(FOODSPAWN_EFFECT, x + (getFoodWidth(id) / 2) - (EffectLoader.grow[0].getWidth() / 2),
                    y + (getFoodHeight(id) / 2) - (EffectLoader.grow[0].getHeight() / 2));

            foodCount++;
        }
    }

    /**
     * Does nothing while dead, so the matrix keeps its last pose.
     */
    public void updatePlayer() {

        if (!dead) {
            Vector2 vector = new Vector2((float) -gamemidlet.xValue, (float) gamemidlet.yValue);

            // Skipping a zero vector avoids dividing by zero in Normalize, which would produce
            // NaN.
            if (!Vector2.isVector2Zero(vector))
                vector.Normalize();
            x = vector.X;
            y = -vector.Y;

            // The scaled vector is truncated to int when passed to Player.move. For example,
            // direction (0.6, 0.8) at speed 5 moves by (3, 4).
            vector = Vector2.Multiply(_iScrollSpeed, vector);

            Player.move((int) vector.X, (int) vector.Y);

            playerMatrix.reset();
            playerMatrix.postTranslate(playerSprite.m_rcPosition.left, playerSprite.m_rcPosition.top);

            playerAngle = (float) Math.toDegrees(Math.atan2(x, y));

            // Translates to the sprite's top-left, then rotates about the sprite's centre by the
            // atan2 angle in degrees.
            playerMatrix.postRotate(playerAngle, playerSprite.m_rcPosition.left + (playerSprite.GetWidth() / 2), playerSprite.m_rcPosition.top + (playerSprite.GetHeight() / 2));

        }
    }

    /**
     * Uses the current state and frame bitmap with the matrix from the last updatePlayer call.
     */
    public void drawPlayer() {
        target.drawBitmap(playerSprite.imageSet.stateFrames[playerSprite.currentState][playerSprite.currentFrame], playerMatrix, null);
    }

    /**
     * Starts at a random id and probes forward, wrapping from 16 to 0. For example, if 16 is taken
     * and 0 is free, it returns 0. After more than totalFood steps every id is taken, so all marks
     * are cleared and a fresh random id is used. That path is reached once a level asks for more
     * than 17 foods, for example level 120 asking for 18.
     */
    public static int getUniqueFoodID() {
        int count = 0;
        int foodID = random.nextInt(totalFood);
        while (assignedFood[foodID] == true) {
            ++foodID;
            ++count;
            if (foodID >= totalFood)
                foodID = 0;
            if (count > totalFood) {
                for (int i = 0; i < assignedFood.length; i++)
                    assignedFood[i] = false;
                foodID = random.nextInt(totalFood);
                break;
            }

        }

        assignedFood[foodID] = true;

        return foodID;
    }

    /**
     * One enemy appears only at levels 1, 7, 15 and 25 and at every multiple of 10 from 40 up;
     * other levels get none. Only a spawn effect is created here, offset 10 pixels up and left.
     * stateCompleted turns it into the enemy when its animation ends.
     */
    public static void addEnemies() {
        int numberOfEnemies = 0;
        if (_iNumLevel == 1) {
            numberOfEnemies = 1;
        } else if (_iNumLevel == 7) {
            numberOfEnemies = 1;
        } else if (_iNumLevel == 15) {
            numberOfEnemies = 1;
        } else if (_iNumLevel == 25) {
            numberOfEnemies = 1;
        } else if (_iNumLevel >= 40) {
            if (_iNumLevel % 10 == 0)
                numberOfEnemies = 1;
            else
                numberOfEnemies = 0;
        } else if (_iNumLevel >= 65) {
            numberOfEnemies = 0;
        }

        for (int i = 1; i <= numberOfEnemies; i++) {

            Actor.createEffect(ENEMYSPAWN_EFFECT, random.nextInt(_pGame.GetWidth() - 33) - 10,
                    (random.nextInt(_pGame.GetHeight() - 33) + 20) - 10);
        }

    }

    /**
     * nextInt() % 2 is 0 for even values and plus or minus 1 for odd ones, so each test is an even
     * split. At levels not listed, the odd half picks 3001 half the time and 3002 or 3003 a
     * quarter each, while the even half keeps 3000.
     */
    public static int getEnemyID() {
        int enemyId = 3000;
        if (_iNumLevel == 1) {
            enemyId = 3000;
        } else if (_iNumLevel == 7) {

            if ((random.nextInt() % 2) == 0)
                enemyId = 3002;
            else
                enemyId = 3003;

        } else if (_iNumLevel == 15) {
            if ((random.nextInt() % 2) == 0)
                enemyId = 3000;
            else {
                if ((random.nextInt() % 2) == 0)
                    enemyId = 3002;
                else
                    enemyId = 3003;
            }
        } else if (_iNumLevel == 25) {
            if ((random.nextInt() % 2) == 0)
                enemyId = 3001;
            else
                enemyId = 3003;
        } else {

            if ((random.nextInt() % 2) != 0) {

                if ((random.nextInt() % 2) == 0)
                    enemyId = 3001;
                else {
                    if ((random.nextInt() % 2) == 0)
                        enemyId = 3002;
                    else
                        enemyId = 3003;
                }
            }
        }

        return enemyId;
    }

    /**
     * Returns the top-left of the first food sprite in the engine's list, not a random one, or the
     * screen centre when no food remains.
     */
    public static POINT getRandomFoodPosition() {
        POINT tempPoint = new POINT(_pGame.GetWidth() / 2, _pGame.GetHeight() / 2);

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
     * Width of frame 0 of the given food type; ids outside 0 to 16 return 0. FoodLoader.load must
     * have run.
     */
    public static int getFoodWidth(int id) {
        int i = 0;
        switch (id) {
            case 0:
                i = FoodLoader.food0[0].getWidth();
                break;
            case 1:
                i = FoodLoader.food1[0].getWidth();
                break;
            case 2:
                i = FoodLoader.food2[0].getWidth();
                break;
            case 3:
                i = FoodLoader.food3[0].getWidth();
                break;
            case 4:
                i = FoodLoader.food4[0].getWidth();
                break;
            case 5:
                i = FoodLoader.food5[0].getWidth();
                break;
            case 6:
                i = FoodLoader.food6[0].getWidth();
                break;
            case 7:
                i = FoodLoader.food7[0].getWidth();
                break;
            case 8:
                i = FoodLoader.food8[0].getWidth();
                break;
            case 9:
                i = FoodLoader.food9[0].getWidth();
                break;
            case 10:
                i = FoodLoader.food10[0].getWidth();
                break;
            case 11:
                i = FoodLoader.food11[0].getWidth();
                break;
            case 12:
                i = FoodLoader.food12[0].getWidth();
                break;
            case 13:
                i = FoodLoader.food13[0].getWidth();
                break;
            case 14:
                i = FoodLoader.food14[0].getWidth();
                break;
            case 15:
                i = FoodLoader.food15[0].getWidth();
                break;
            case 16:
                i = FoodLoader.food16[0].getWidth();
                break;
        }
        return i;
    }

    /**
     * Height counterpart of getFoodWidth, with the same 0 fallback and the same FoodLoader
     * precondition.
     */
    public static int getFoodHeight(int id) {
        int i = 0;
        switch (id) {
            case 0:
                i = FoodLoader.food0[0].getHeight();
                break;
            case 1:
                i = FoodLoader.food1[0].getHeight();
                break;
            case 2:
                i = FoodLoader.food2[0].getHeight();
                break;
            case 3:
                i = FoodLoader.food3[0].getHeight();
                break;
            case 4:
                i = FoodLoader.food4[0].getHeight();
                break;
            case 5:
                i = FoodLoader.food5[0].getHeight();
                break;
            case 6:
                i = FoodLoader.food6[0].getHeight();
                break;
            case 7:
                i = FoodLoader.food7[0].getHeight();
                break;
            case 8:
                i = FoodLoader.food8[0].getHeight();
                break;
            case 9:
                i = FoodLoader.food9[0].getHeight();
                break;
            case 10:
                i = FoodLoader.food10[0].getHeight();
                break;
            case 11:
                i = FoodLoader.food11[0].getHeight();
                break;
            case 12:
                i = FoodLoader.food12[0].getHeight();
                break;
            case 13:
                i = FoodLoader.food13[0].getHeight();
                break;
            case 14:
                i = FoodLoader.food14[0].getHeight();
                break;
            case 15:
                i = FoodLoader.food15[0].getHeight();
                break;
            case 16:
                i = FoodLoader.food16[0].getHeight();
                break;
        }
        return i;
    }

    /**
     * Unlike GameStart, this keeps the loaded images and the player sprite and sets running to
     * false. It recentres the player, destroys every other sprite and respawns level-1 food and
     * enemies. MyCanvas.ted must be the instance whose GameStart created particleEngine.
     */
    public static void restartLevel() {
        running = false;
        _bGameOver = false;
        dead = false;
        restart = false;
        _iScrollSpeed = 5;
        _iNumLevel = 1;
        foodCount = 0;
        playerScore = 0;
        shoot = right = left = down = up = false;

        playerSprite.SetPosition(_pGame.GetWidth() / 2 - playerSprite.GetWidth() / 2,
                _pGame.GetHeight() / 2 - playerSprite.GetHeight() / 2);

        _pGame.DestroySpriteExcept(playerSprite);
        dead = false;

        MyCanvas.ted.particleEngine.empty();

        addFoods();
        addEnemies();
    }

    public static void gameOver() {

        // Saves only on a strictly higher score; a tie is not stored.
        if (Ted.playerScore > MyCanvas.gamemidlet.topScore) {
            MyCanvas.gamemidlet.topScore = Ted.playerScore;
            MyCanvas.gamemidlet.saveScoreToRMS();
        }

        // Only when the stored name is still "Player" is the name box opened, with the canvas
        // disabled around that call. Both branches end unpaused, in game over and re-enabled.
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

    /**
     * Without an accelerometer, the touch offset from the player's top-left becomes the input. X
     * is negated here because updatePlayer negates it again. For example, a touch at (150, 80)
     * with the player at (100, 100) stores (-50, -20) and moves toward (50, -20).
     */
    public void onTouch(int xx, int yy) {
        if (!gamemidlet.accelerometerSupported) {
            gamemidlet.xValue = -(xx - playerSprite.m_rcPosition.left);
            gamemidlet.yValue = (yy - playerSprite.m_rcPosition.top);
        }
    }
}
