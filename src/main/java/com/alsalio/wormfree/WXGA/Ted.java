/*
 * Runs one worm game session: GameInitialize creates the engine and GameStart resets the shared
 * static state, loads images, spawns foods and enemies and builds a particle trail. Each frame,
 * GameCycle updates the sprites and moves the player and its trail, and GamePaint draws the
 * background, sprites, particles, rotated player and score. stateCompleted reacts to finished
 * effect animations; restartLevel and gameOver reset or end a session. Much of the state is static
 * so that loaders, Actor and MyCanvas can reach it, and GameStart must run before a cycle or paint
 * because they use particleEngine.
 */
package com.alsalio.wormfree.WXGA;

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


			// Engine instance
    public static GameEngine _pGame;
    Context context;
    public GameMIDlet gamemidlet;
    public static MyCanvas myCanvas;
    //  Sprites
    public static Sprite playerSprite;

    // Screen bounds
    public static RECT rcGameBounds;
    // Constructor

    Ted() {}

    Ted(GameMIDlet midlet) {
        gamemidlet = midlet;
    }

    /**
     * Rebuilt in each live updatePlayer call from the player's position and heading; drawPlayer
     * draws through it so the sprite turns about its centre.
     */
    Matrix playerMatrix = new Matrix();
    /**
     * Heading in degrees, from atan2(x, y) in updatePlayer.
     */
    public static float playerAngle = 0;
   


    //  Graphics
    public Canvas target;
    public Bitmap[] msgFont;

    // Declare images
    static Bitmap backgroundImage;
    static Bitmap scoreTextImage;
    public static Bitmap shieldImage;
    public ParticleEngine particleEngine;

    // Declare variables for game
    public static int _iNumLevel;
    public static int _iScrollSpeed;    // Player movement speed
    public static boolean running, _bGameOver;
    static Random random = new Random();



    public static boolean shoot, up, down, right, left, shield;
    public static boolean dead, restart;
    public static boolean blinking, onGround, small_bird;
    public static int deadPosY;
    public static int numLives;

    /**
     * The canvas is kept in a static field so static methods such as gameOver can reach it, and
     * the context must be a GameMIDlet because it is cast to one.
     */
    boolean GameInitialize(MyCanvas canvas, Context context) {
        this.context = context;
        gamemidlet = (GameMIDlet) context;
      myCanvas = canvas;

        _pGame = new GameEngine(canvas,true);

        return (_pGame == null) ? false : true;
    }

    void GameStart() {
        // Any exception while starting is caught and printed, so a failed load leaves the fields
        // after it unset instead of stopping the app.
        try {

            running = true;
            _bGameOver = false;
            dead = false;
            restart = false;
            _iScrollSpeed = 12;
            _iNumLevel = 1;
            foodCount = 0;
            playerScore = 0;


            rcGameBounds = new RECT(0,0,_pGame.GetWidth(),_pGame.GetHeight());

            shoot = false;
            right = false;
            left = false;
            down = false;
            up = false;

            Player.createPlayer(gamemidlet);

            backgroundImage = ImageSet.loadImage("/worm/bg.png");
            scoreTextImage = ImageSet.loadImage("/worm/ui/score.png");

            // Loaders run before addFoods, which reads food sizes and EffectLoader.grow to centre
            // each spawn effect.
            FoodLoader.load();
            EffectLoader.load();
            EnemyLoader.load();

            addFoods();
            addEnemies();

            // GameCycle overwrites the emitter location each frame, so the start point here
            // matters only before the first cycle.
            particleEngine = new ParticleEngine(
                    ImageSet.loadImage("/worm/tail.png"),
                    null,
                    new Vector2(100, 100), new Vector2(0, 0),
                    0, 0, 0, 300, 55);
        } catch (Exception e) {
            System.out.println("Ted.cs" + e);
        }
    }



    void GamePaint(Canvas g) {

        target = g;

        ImageSet.draw(target, backgroundImage,0,0);

        // The pause icon sits 5 px from the top and 4 px from the right edge, and only while play
        // is live.
        if (!myCanvas.gameover && !dead)
            ImageSet.draw(target, MyCanvas.pauseImage,
                    (gamemidlet.getSelectedDeviceTypeWidth() - MyCanvas.pauseImage.getWidth() - 4), 5);

        // When dead, particles go under the sprites and the player is not drawn; while alive they
        // go over the sprites with the rotated player on top.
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
     * Draws the score label at (5,5), then the digit bitmaps from MyFont left to right at y 45,
     * each 1 px after the last; for score 42 the '2' starts at 5 + width of '4' + 1. It loops
     * MyFont.msgLength times, so it depends on getFontString setting that count.
     */
    public void drawStats() {
        ImageSet.draw(target, scoreTextImage,5,5);

        Bitmap[] msgFont;

                msgFont = MyFont.getFontString(Integer.toString(playerScore));

        int space = 0;

                for (int j = 0; j < MyFont.msgLength; j++) {
                    target.drawBitmap(msgFont[j], space + 5, 45, null);
                    space = space + msgFont[j].getWidth() + 1;
                }
    }

    void GameCycle() {

                // Counts frames down; on reaching zero the player sprite goes back to state 0.
                if (playerOpenCounter > 0) {
                    playerOpenCounter--;
                    if (playerOpenCounter <= 0) {
                        playerOpenCounter = 0;
                        playerSprite.setState(0, false, -1);
                    }
                }

        _pGame.UpdateSprites();


        // Centres the particle texture on the player's centre: left 100, width 60 and texture
        // width 20 give X = 100 + 30 - 10 = 120.
        particleEngine.emitterLocation.X = (playerSprite.m_rcPosition.left + (playerSprite.GetWidth() / 2) - (particleEngine.particleTexture.getWidth() / 2));
        particleEngine.emitterLocation.Y = (playerSprite.m_rcPosition.top + (playerSprite.GetHeight() / 2) - (particleEngine.particleTexture.getHeight() / 2));

        // The emitter was placed before this move, so the trail starts from where the player was
        // before this frame's step.
        updatePlayer();

        if (!dead)
            particleEngine.Update(true);
        else
            particleEngine.Update(false);

    }

    public void deadScreenPaint(Canvas g) {

        target = g;
    }


    void HandleKeys(String msg) {

    }

    
    /**
     * The collision result comes straight from Actor.handleCollision.
     */
    boolean SpriteCollision(Sprite pSpriteHitter, Sprite pSpriteHittee) {

        return Actor.handleCollision(pSpriteHitter, pSpriteHittee);
    }
/**
 * Raised once per food spawned by addFoods, and reset to 0 by GameStart and restartLevel.
 */
static int foodCount;
    //  Called when a sprite finishes its state animation
    public static void stateCompleted(Sprite s) {

        if (s.m_iID == EFFECT_ID) {
            //EFFECT HAS FINISHED
            _pGame.removeSprite(s);
        } else if (s.m_iID == ENEMYSPAWN_EFFECT) {
            //SPAWN EFFECT HAS FINISHED, CREATE THE ENEMY IN ITS PLACE
            Actor.createEnemy(s.contextValue,s.m_rcPosition.left,s.m_rcPosition.top);
            _pGame.removeSprite(s);
        } else if(s.m_iID == PLAYERDIE_EFFECT && !_bGameOver) {
            gameOver();
            _bGameOver = true;
        }
    }
    //  Points to free on exit
    public void freeBitmap() {
        backgroundImage = null;
        scoreTextImage = null;

        FoodLoader.freeMemory();
        EffectLoader.freeMemory();
        EnemyLoader.freeMemory();
        particleEngine.empty();

    }

    static float log;

    public int GetFrames() {
        return _pGame.GetFrameRate();
    }

    /**
     * Maps a unit direction to one of twelve frames, 0 facing east and rising counter-clockwise,
     * by quadrant and by |y| at about sin 15°, 45° and 75°. x = 0.5, y = 0.866 falls in north east
     * between 0.707 and 0.966, giving frame 2. At a boundary value the first matching test wins,
     * and |y| above 1.0 leaves the frame as it was.
     */
    public void setPlayerRotation(float x,float y) {
        if (x >= 0 && y >= 0) {
            //north east
            if (y >= 0 && y <= 0.26f) {
                playerSprite.setFrame(0);
            } else if (y >= 0.26f && y <= 0.707f) {
                playerSprite.setFrame(1);
            } else if (y >= 0.707f && y <= 0.966f) {
                playerSprite.setFrame(2);
            } else if (y >= 0.966f && y <= 1.0f) {
                playerSprite.setFrame(3);
            }
        } else if (x < 0 && y >= 0) {
            //north west
            if (y >= 0.966f && y <= 1.0f) {
                playerSprite.setFrame(3);
            } else if (y >= 0.707f && y <= 0.966f) {
                playerSprite.setFrame(4);
            } else if (y >= 0.26f && y <= 0.707f) {
                playerSprite.setFrame(5);
            } else if (y >= 0.0f && y <= 0.26f) {
                playerSprite.setFrame(6);
            }
        } else if (x < 0 && y < 0) {
            //south west
            y = -y;
            if (y >= 0 && y <= 0.26f) {
                playerSprite.setFrame(6);
            } else if (y >= 0.26f && y <= 0.707f) {
                playerSprite.setFrame(7);
            } else if (y >= 0.707f && y <= 0.966f) {
                playerSprite.setFrame(8);
            } else if (y >= 0.966f && y <= 1.0f) {
                playerSprite.setFrame(9);
            }
        } else if (x >= 0 && y < 0) {
            //south east
            y = -y;
            if (y >= 0.966f && y <= 1.0f) {
                playerSprite.setFrame(9);
            } else if (y >= 0.707f && y <= 0.966f) {
                playerSprite.setFrame(10);
            } else if (y >= 0.26f && y <= 0.707f) {
                playerSprite.setFrame(11);
            } else if (y >= 0.0f && y <= 0.26f) {
                playerSprite.setFrame(0);
            }
        }
    }

    /**
     * Builds the direction from GameMIDlet's tilt or touch values with x negated, so the speed is
     * the same at any tilt. Normalizing is skipped for a zero vector, which would divide by zero.
     * xValue -3 and yValue 4 give (3,4), then (0.6,0.8), then ×12 = (7.2,9.6), and the player
     * moves (7,9) after truncation. x = 0.6 and y = -0.8 give an angle of about 143°. The matrix
     * is built after the move, so the rotation pivot is the new centre.
     */
    public void updatePlayer() {

        if (!dead) {
            Vector2 velocity;

            velocity = new Vector2((float) -GameMIDlet.xValue, (float) GameMIDlet.yValue);
            if (!Vector2.isVector2Zero(velocity))
                velocity.Normalize();

            x = velocity.X;
            y = -velocity.Y;

            velocity = Vector2.Multiply(_iScrollSpeed, velocity);

            Player.move((int) velocity.X, (int) velocity.Y);

            playerMatrix.reset();
            playerMatrix.postTranslate(playerSprite.m_rcPosition.left, playerSprite.m_rcPosition.top);

            playerAngle = (float) Math.toDegrees(Math.atan2(x, y));
            // angle is the rotation of the sprite in deg
            playerMatrix.postRotate(playerAngle, (playerSprite.m_rcPosition.left) + (playerSprite.GetWidth() / 2), playerSprite.m_rcPosition.top + (playerSprite.GetHeight() / 2));

        }
    }

    /**
     * Draws the current frame of the current state through playerMatrix, which stays frozen at its
     * last pose once dead.
     */
    public void drawPlayer() {
        // draws sprite
        target.drawBitmap(playerSprite.imageSet.stateFrames[playerSprite.currentState][playerSprite.currentFrame], playerMatrix,null);
    }


    /**
     * One flag per food id 0 to 16, set when the id is handed out; totalFood must match the array
     * length.
     */
    static boolean[] assignedFood = new boolean[17];
    static final int totalFood = 17;

    /**
     * Starts at a random id and steps forward with wrap-around until it finds a free one: start 15
     * with 15 and 16 taken gives 0. If more than totalFood steps pass, every id is taken, so all
     * flags are cleared and a random id is used. The id returned is marked as taken.
     */
    public static int getUniqueFoodID() {
        int foodID = random.nextInt(totalFood);
        int count = 0;

        while (assignedFood[foodID]) {
            foodID++;
            count++;
            if (foodID >= totalFood) {
                foodID = 0;
            }
            if (count > totalFood) {

                for (int i = 0; i < assignedFood.length; i++) {
                    assignedFood[i] = false;
                }

                foodID = random.nextInt(totalFood);
                break;
            }

        }
        assignedFood[foodID] = true;
        return foodID;
    }

    static int playerOpenCounter = 0;
    public static int playerEnergy;

    /**
     * Level 1 gives 3 foods, level 12 gives 3 + 2 = 5, level 30 gives 9, level 31 gives 6 + 3 = 9
     * and level 50 gives 11. Flags are cleared first so ids are unique only within this batch. x
     * falls in [0, width-76] and y in [45, height-68], and a grow effect is centred on each food.
     */
    public static void addFoods() {

        int numberOfFood;

        if (_iNumLevel <= 30)
            numberOfFood = 3 + (_iNumLevel / 5);
        else
            numberOfFood = 6 + (_iNumLevel / 10);

        //RESETTING assignedFood BOOLEAN ARRAY
        for (int i = 0; i < assignedFood.length; i++) {
            assignedFood[i] = false;
        }

        for (int i = 1; i <= numberOfFood; i++) {
            int id = getUniqueFoodID();

            int x = random.nextInt(_pGame.GetWidth() - 75);
            int y = random.nextInt((_pGame.GetHeight() - 112)) + 45;

            Actor.createFood(id,x, y);

            Actor.createEffect(FOODSPAWN_EFFECT, x + (getFoodWidth(id)/2) - (EffectLoader.grow[0].getWidth()/2), y + (getFoodHeight(id)/2) - (EffectLoader.grow[0].getHeight()/2));

            foodCount++;
        }
    }

    
    /**
     * Only levels 1, 7, 15 and 25, and multiples of 10 from 40 up, get one enemy. It first appears
     * as a spawn effect, and stateCompleted creates the enemy when that effect ends. The -22
     * offset can place the effect up to 22 px left of the screen edge.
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
            if (_iNumLevel % 10 == 0) numberOfEnemies = 1;
            else
                numberOfEnemies = 0;
        } else if (_iNumLevel >= 65) {
            numberOfEnemies = 0;
        }

        for (int i = 1; i <= numberOfEnemies; i++) {

            Actor.createEffect(ENEMYSPAWN_EFFECT,random.nextInt(_pGame.GetWidth() - 75) - 22,
                    (random.nextInt(_pGame.GetHeight() - 75)) + 45 - 22);
        }
    }

    
    /**
     * nextInt() % 2 yields -1, 0 or 1, and any nonzero value takes the else branch, so each test
     * is an even split. For levels without their own case, the odds are enemy 0 one half, enemy 1
     * one quarter, and enemies 2 and 3 one eighth each.
     */
    public static int getEnemyID() {
        int id;

        if (_iNumLevel == 1) {
            id = ENEMY0_ID;
        } else if (_iNumLevel == 7) {
            id = random.nextInt() % 2;
            if (id == 0) id = ENEMY2_ID;
            else id = ENEMY3_ID;
        } else if (_iNumLevel == 15) {
            id = random.nextInt() % 2;
            if (id == 0) id = ENEMY0_ID;
            else {
                id = random.nextInt() % 2;
                if (id == 0) id = ENEMY2_ID;
                else id = ENEMY3_ID;
            }
        } else if (_iNumLevel == 25) {
            id = random.nextInt() % 2;
            if (id == 0) id = ENEMY1_ID;
            else id = ENEMY3_ID;
        } else {
            id = random.nextInt() % 2;
            if (id != 0) {

                id = random.nextInt() % 2;

                if (id == 0) id = ENEMY1_ID;
                else {
                    id = random.nextInt() % 2;

                    if (id == 0) id = ENEMY2_ID;
                    else id = ENEMY3_ID;
                }
            } else id = ENEMY0_ID;
        }

        return id;
    }

    /**
     * Returns the top-left of the first food sprite in the engine's list order, or the screen
     * centre when there is no food.
     */
    public static POINT getRandomFoodPosition() {
        Sprite temp;
        POINT tempPoint = new POINT(_pGame.GetWidth() / 2, _pGame.GetHeight() / 2);

        for (int i = 0; i < _pGame.m_vSprite.size(); i++) {
            temp = (Sprite) _pGame.m_vSprite.elementAt(i);

            if (temp.m_iID == FOOD_ID) {
                tempPoint.x = temp.m_rcPosition.left;
                tempPoint.y = temp.m_rcPosition.top;
                break;
            }
        }
        return tempPoint;
    }

    /**
     * Width of the first frame of that food's image; an id outside 0 to 16 yields 0.
     */
    public static int getFoodWidth(int id) {
        int width = 0;

        switch (id) {
            case 16:
                width = FoodLoader.food16[0].getWidth();
                break;
            case 15:
                width = FoodLoader.food15[0].getWidth();
                break;
            case 14:
                width = FoodLoader.food14[0].getWidth();
                break;
            case 13:
                width = FoodLoader.food13[0].getWidth();
                break;
            case 12:
                width = FoodLoader.food12[0].getWidth();
                break;
            case 11:
                width = FoodLoader.food11[0].getWidth();
                break;
            case 10:
                width = FoodLoader.food10[0].getWidth();
                break;
            case 9:
                width = FoodLoader.food9[0].getWidth();
                break;
            case 8:
                width = FoodLoader.food8[0].getWidth();
                break;
            case 7:
                width = FoodLoader.food7[0].getWidth();
                break;
            case 6:
                width = FoodLoader.food6[0].getWidth();
                break;
            case 5:
                width = FoodLoader.food5[0].getWidth();
                break;
            case 4:
                width = FoodLoader.food4[0].getWidth();
                break;
            case 3:
                width = FoodLoader.food3[0].getWidth();
                break;
            case 2:
                width = FoodLoader.food2[0].getWidth();
                break;
            case 1:
                width = FoodLoader.food1[0].getWidth();
                break;
            case 0:
                width = FoodLoader.food0[0].getWidth();
                break;
            default:
                break;
        }
        return width;
    }

    /**
     * Height of the first frame of that food's image; an id outside 0 to 16 yields 0.
     */
    public static int getFoodHeight(int id) {
        int height = 0;

        switch (id) {
            case 16:
                height = FoodLoader.food16[0].getHeight();
                break;
            case 15:
                height = FoodLoader.food15[0].getHeight();
                break;
            case 14:
                height = FoodLoader.food14[0].getHeight();
                break;
            case 13:
                height = FoodLoader.food13[0].getHeight();
                break;
            case 12:
                height = FoodLoader.food12[0].getHeight();
                break;
            case 11:
                height = FoodLoader.food11[0].getHeight();
                break;
            case 10:
                height = FoodLoader.food10[0].getHeight();
                break;
            case 9:
                height = FoodLoader.food9[0].getHeight();
                break;
            case 8:
                height = FoodLoader.food8[0].getHeight();
                break;
            case 7:
                height = FoodLoader.food7[0].getHeight();
                break;
            case 6:
                height = FoodLoader.food6[0].getHeight();
                break;
            case 5:
                height = FoodLoader.food5[0].getHeight();
                break;
            case 4:
                height = FoodLoader.food4[0].getHeight();
                break;
            case 3:
                height = FoodLoader.food3[0].getHeight();
                break;
            case 2:
                height = FoodLoader.food2[0].getHeight();
                break;
            case 1:
                height = FoodLoader.food1[0].getHeight();
                break;
            case 0:
                height = FoodLoader.food0[0].getHeight();
                break;
            default:
                break;
        }
        return height;
    }

    /**
     * Resets the same state as GameStart but leaves running false and reloads no images. It
     * centres the player, destroys every other sprite and empties the trail through the static
     * MyCanvas.ted, then respawns level 1.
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

        playerSprite.SetPosition(_pGame.GetWidth()/2 - playerSprite.GetWidth()/2 , _pGame.GetHeight()/2 - playerSprite.GetHeight()/2);

        _pGame.DestroySpriteExcept(playerSprite);

        dead = false;

        MyCanvas.ted.particleEngine.empty();

        addFoods();
        addEnemies();
    }


    /**
     * The last unit direction from updatePlayer, with y's sign flipped, used for the heading
     * angle.
     */
    float x,y;
    static int playerScore;

    /**
     * Saves a new top score when it is beaten. If the stored name is still "Player", input is
     * disabled while the name box opens. Both branches end unpaused, with gameover set and input
     * enabled.
     */
    public static void gameOver() {

        if (playerScore > MyCanvas.gamemidlet.topScore) {
            MyCanvas.gamemidlet.topScore = playerScore;
            MyCanvas.gamemidlet.saveScoreToRMS();
        }

        if (MyCanvas.gamemidlet.topName.equals("Player")) {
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
     * Without an accelerometer, the touch offset from the sprite's top-left stands in for tilt,
     * and x is negated so updatePlayer's negation cancels. Player at (100,200) and a touch at
     * (160,120) give (-60,-80), then velocity (60,-80), then (0.6,-0.8), a step of (7,-9) toward
     * the touch.
     */
    public void onTouch(int xx, int yy) {
        if (!GameMIDlet.accelerometerSupported) {
            gamemidlet.xValue = -(xx - playerSprite.m_rcPosition.left);
            gamemidlet.yValue = yy - playerSprite.m_rcPosition.top;
        }
    }

}
