/*
 * Runs the game on its own thread inside a SurfaceView and routes touch and Back-key input
 * according to the current screen. About 30 times a second the thread locks the surface, draws
 * through a matrix that scales the selected device layout to the real screen, posts the frame, and
 * then calls update to advance state. The static currentScreen decides what paint draws, what
 * update advances and which touches count. The screens run from loading to play, death, level
 * splash, pause menu and two scripted story scenes. Gameplay itself is delegated to Ted, and work
 * for the host activity is requested by posting Message objects to the GameMIDlet handler.
 */
package com.alsalio.wormfree.WXGA;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageLoader;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.MyFont;
import com.alsalio.wormfree.RECT;

/**
 * RUN_SCREEN, BA_DIE, the KEY_NUM codes and the other bare upper-case constants used below are not
 * SurfaceView members, so they come in through Constant.
 */
public class MyCanvas extends SurfaceView implements Runnable, Constant,
        View.OnTouchListener, View.OnKeyListener {


    /**
     * Static and shared by the game thread, which reads it in paint and update, and the UI thread,
     * where the touch and key handlers change it.
     */
    static int currentScreen;
    public Thread t;
    /**
     * When false, the loop keeps ticking but skips paint and update, so the last posted frame
     * stays on screen. pause clears it, and resume and resumeGame set it again.
     */
    public boolean runningLoop = true;
    /**
     * Sends the next LOADING_SCREEN update into the restart branch instead of a full game start.
     * restartGame sets it and that branch clears it.
     */
    public boolean isRestart = false;
    public int skipPointerID = -1;
    /**
     * Both names are assigned the same GameMIDlet instance in the constructor.
     */
    public static GameMIDlet g, gamemidlet;
    public static Ted ted;
    static boolean resumeFlag;
    SurfaceHolder holder;
    Context context;

    public boolean isShowingLoading;
    /**
     * A handshake flag between paint and update on the splash screen. drawSplash writes
     * "splashDrawn", and update waits on it and then resets it to "".
     */
    String message;
    boolean continueflag = false, gameover = false, quitask = false, playSound;
    int pausemenuSelector;
    static int nextScreen;
    static int screenWidth, screenHeight;
    static boolean keyDisabled, firstPaint, onTouchNext;
    String leftselection, rightselection;


    public static Bitmap
            // Level Loading screen
            loadingScreen
            // statistics screen
            , statsScreen
            // container for buffered graphics of back screen
            , dbImage,
            pausemenuScreen, continueScreen, gameoverScreen, pauseImage;

    public static Bitmap gameoverImage, pauseMenuImage, quitImage;

    /**
     * Frame arrays for the story scenes, filled by showStory1 and showStory2. updateStory1 drops
     * them again when its scene ends.
     */
    Bitmap[] baby = null, baby_left = null, player = null, player_left = null,
            ghost = null, ghost_right = null;
    Bitmap background = null, tile = null;
    /**
     * Loop counter for the tile rows in both story paint methods.
     */
    int u = 0;
    Sprite babySprite, ghostSprite, playerSprite, baby1Sprite, baby2Sprite;
    public Bitmap pauseIconImage;
    Bitmap[] baby_tied = null, playerKicking = null, ghost_kicked = null;
    Bitmap end = null, credits = null;
    Player story1Player, story2Player, deadPlayer, completePlayer, clearPlayer;
    boolean hideCanvas = false;
    long playedDuration;
    /**
     * Condition of the outer game loop; once it is false, run returns and the thread ends.
     */
    public boolean running = false;
    /**
     * True while the pause menu is up; pointerPressed then only checks the three pause-menu boxes.
     */
    boolean pause = false;
    /**
     * Holds the canvas locked for the frame being drawn.
     */
    static Canvas myCanvasGraphics;

    public MyCanvas(Context context, boolean playSound) {
        super(context);
        // The view registers itself for both touch and key input. Focus is requested below because
        // onKey only receives the Back key while the view has focus.
        setOnTouchListener(this);
        setOnKeyListener(this);
        setFocusableInTouchMode(true);
        requestFocus();
        holder = getHolder();

        this.context = context;
        isShowingLoading = false;
        try {
            keyDisabled = false;
            // These static fields are set here, but the render matrix and the touch scaling read
            // gamemidlet.screenWidth and screenHeight instead.
            screenWidth = 800;
            screenHeight = 1280;
            currentScreen = LOADING_SCREEN;

            message = "";

            continueflag = false;
            gameover = false;
            quitask = false;
            resumeFlag = false;
            onTouchNext = false;

            // Loaded before the thread starts, because the thread's first frames may already draw
            // them.
            pauseMenuImage = ImageLoader.loadImage("pauseMenu.png", context);
            gameoverImage = ImageLoader.loadImage("gameover.png", context);
            pauseImage = ImageLoader.loadImage("pause.png", context);

            this.playSound = playSound;

            running = true;

            // If the context is not a GameMIDlet, this cast throws, the catch below prints the
            // error, and the game thread is never started.
            g = gamemidlet = (GameMIDlet) context;

            // Ted is created before the thread starts because run sets ted.running right away.
            ted = new Ted(g);

            pausemenuSelector = 0;
            // The thread starts inside the constructor, often before the surface exists. run copes
            // with that by checking isValid every tick.
            t = new Thread(this);
            t.start();

            setKeepScreenOn(true);
        } catch (Exception e) {
            System.out.println("Error:39nh:" + e);
        }

    }

    public void run() {

        try {
            // Maps layout coordinates to screen pixels. For example, with a 1600x2560 screen and
            // an 800x1280 device type, both factors are 2.0, so a bitmap drawn at (400,640)
            // appears at (800,1280).
            Matrix matrix = new Matrix();
            matrix.preScale((float) gamemidlet.screenWidth
                            / gamemidlet.getSelectedDeviceTypeWidth(),
                    (float) gamemidlet.screenHeight
                            / gamemidlet.getSelectedDeviceTypeHeight());
            // Integer division makes this 33 ms, or about 30 frames a second.
            int period = 1000 / 30;
            ted.running = true;
            while (running) {
                long beforeTime = System.currentTimeMillis();

                if (runningLoop) {
                    // Get a new canvas
                    if (holder.getSurface().isValid()) {

                        // Raised while the frame is drawn and updated and lowered afterwards, so
                        // GameMIDlet can tell when a frame is in progress.
                        gamemidlet.waitUIThread = true;
                        // lockCanvas may return null. The continue then starts the next iteration
                        // at once, without the frame-rate sleep.
                        myCanvasGraphics = holder.lockCanvas();
                        if (myCanvasGraphics == null) {
                            continue;
                        }
                        // Every paint call draws in layout coordinates, and the matrix does the
                        // scaling to the device.
                        myCanvasGraphics.setMatrix(matrix);
                        paint(myCanvasGraphics);
                        // The frame is posted before update runs. The long sleeps inside update
                        // (up to 4000 ms) therefore happen with the surface unlocked and the last
                        // frame visible.
                        holder.unlockCanvasAndPost(myCanvasGraphics);
                        update();
                        gamemidlet.waitUIThread = false;
                    } else {
                        try {

                            Thread.sleep(50L);
                        } catch (Exception e) {
                        }
                    }

                }

                // Sleeps for what is left of the 33 ms period. A 20 ms frame sleeps 13 ms, and a
                // 40 ms frame is clamped to 1 ms so the loop still yields.
                long timeDiff = System.currentTimeMillis() - beforeTime;
                long sleepTime = period - timeDiff;
                if (sleepTime <= 0)
                    sleepTime = 1;
                try {
                    Thread.sleep(sleepTime);
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            System.out.println("GameThread:" + e);
            e.printStackTrace();
        }
        gamemidlet.waitUIThread = false;
    }

    public void paint(Canvas g) {
        // The loading flag overrides currentScreen. While it is false and the screen is
        // LOADING_SCREEN, no branch matches and nothing is drawn that frame.
        if (gamemidlet.isLoadingScreen) {

            g.drawBitmap(gamemidlet.loadingImage, 0, 0, null);
        }
        else {
            if (currentScreen == RUN_SCREEN) {
                ted.GamePaint(g);
                if (gameover) {
                    drawGameOverScreen(g);
                }
            } else if (currentScreen == DEAD_SCREEN) {
                ted.deadScreenPaint(g);

                // The player sprite is drawn over the death screen at its own position, which
                // update moves frame by frame.
                Ted.playerSprite.draw(g, Ted.playerSprite.m_rcPosition.left,
                        Ted.playerSprite.m_rcPosition.top);
            } else if (currentScreen == SPLASH_SCREEN) {
                // drawSplash only sets the message flag that update waits for. Nothing visible is
                // drawn here, so the previous frame remains on screen.
                drawSplash(g, Ted.numLives + 1, Ted._iNumLevel, "", 3000);
            } else if (currentScreen == GAMEOVER_SCREEN) {
                drawGameOverScreen(g);
            } else if (currentScreen == PAUSEMENU_SCREEN) {
                drawPauseMenu(g);
            } else if (currentScreen == STORY1_SCREEN) {
                paintStory1(g);
            } else if (currentScreen == STORY2_SCREEN) {
                paintStory2(g);
            }
        }
    }

    public void update() {

        // Each running frame first advances the game and then handles keys, passing an empty
        // string.
        if (currentScreen == RUN_SCREEN) {
            ted.GameCycle();
            ted.HandleKeys("");

        } else if (currentScreen == LOADING_SCREEN) {
            // Loading takes two ticks. The first only raises isLoadingScreen so the next paint
            // shows the loading image, and the second does the real work behind it.
            if (!gamemidlet.isLoadingScreen) {
                gamemidlet.isLoadingScreen = true;
            } else {
                if (!isRestart) {

                    try {
                        // This 4000 ms sleep blocks the game thread while the posted loading image
                        // stays on screen.
                        Thread.sleep(4000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The game is initialized before the screen switches to RUN_SCREEN, so the
                    // first running frame finds Ted ready.
                    gamestart();
                    ted.running = true;
                    gamemidlet.isLoadingScreen = false;
                    currentScreen = RUN_SCREEN;
                    gamemidlet.playMusic(MUSIC1_SOUND);
                    // A host pause that came during the sleep above met screen 202; it takes effect now.
                    if (!runningLoop) pause();

                } else {

                    // A restart reloads the level through Ted rather than calling gamestart again,
                    // and holds the loading image for only 1000 ms.
                    Ted.restartLevel();
                    ted.running = true;
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                    gamemidlet.isLoadingScreen = false;
                    currentScreen = RUN_SCREEN;
                    gamemidlet.playMusic(MUSIC1_SOUND);
                    if (!runningLoop) pause();
                    // Cleared last, so any later LOADING_SCREEN entry without restartGame runs the
                    // full start path.
                    isRestart = false;

                }

            }
        } else if (currentScreen == DEAD_SCREEN) {
            // The death animation first lifts the player 3 px a frame until it is 70 px above
            // deadPosY. For example, starting at top 500 with deadPosY 500, the gap reaches 72
            // after 24 frames, and the rise stops.
            if (Ted.deadPosY - Ted.playerSprite.GetPosition().top < 70) {
                Ted.playerSprite.setState(7, false, -1);
                Ted.playerSprite.GetPosition().top -= 3;
            } else {
                // At 99999 the rise test can only pass if top exceeds 99929, so from now on every
                // frame takes the falling branch.
                Ted.deadPosY = 99999; // dummy position
                // The player then falls 9 px a frame until top minus 32 reaches the game height,
                // and leaves to the splash screen unless Ted reports game over.
                if (Ted.playerSprite.GetPosition().top - 32 < Ted._pGame
                        .GetHeight()) {

                    Ted.playerSprite.setState(7, false, -1);
                    Ted.playerSprite.GetPosition().top += 9;
                } else {
                    if (!Ted._bGameOver) {
                        currentScreen = SPLASH_SCREEN;

                    }
                }
            }

        } else if (currentScreen == STORY1_SCREEN) {
            updateStory1();

        } else if (currentScreen == STORY2_SCREEN) {
            updateStory2();

        } else if (currentScreen == SPLASH_SCREEN) {
            // Once paint has run drawSplash, this frame holds the screen for 3000 ms, then resets
            // the flag so the next splash waits again, and returns to play.
            if (message.equals("splashDrawn")) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                message = "";

                currentScreen = RUN_SCREEN;
                gamemidlet.playMusic(MUSIC1_SOUND);

            }

        }

    }

    public void gamestart() {

        try {
            // GameInitialize has to run before GameStart. A failure in either is printed and
            // swallowed, so loading still moves on to RUN_SCREEN.
            ted.GameInitialize(this, gamemidlet);
            ted.GameStart();
        } catch (Exception e) {
            System.out.println("error:gamestart:" + e);
        }

    }

    protected void keyPressed(int keyCode) {
        if (currentScreen != RUN_SCREEN && currentScreen != GAMEOVER_SCREEN && currentScreen != PAUSEMENU_SCREEN) {

        }

    }

    public void keyReleased(int keyCode) {
        if (currentScreen != RUN_SCREEN && currentScreen != GAMEOVER_SCREEN && currentScreen != PAUSEMENU_SCREEN) {
        }
    }

    public void pointerPressed(int _x, int _y, int pointerID) {
        // Undoes the render matrix by dividing by the same scale. With factors of 2.0, a touch at
        // (1000,1400) becomes (500,700) in layout coordinates.
        int x = (int) (_x / ((float) gamemidlet.screenWidth / gamemidlet
                .getSelectedDeviceTypeWidth()));
        int y = (int) (_y / ((float) gamemidlet.screenHeight / gamemidlet
                .getSelectedDeviceTypeHeight()));
        // Touches count only on these three screens, and they are checked in order: pause menu,
        // game over, top-right pause corner, then Ted.
        if (currentScreen == RUN_SCREEN || currentScreen == GAMEOVER_SCREEN || currentScreen == PAUSEMENU_SCREEN) {

            if (pause) {
                // Three boxes share the band y 515 to 750 and are split at x 280 and 520. A touch
                // exactly on x 280 or 520 matches the left box, because it is tested first.
                if ((x >= 60 && x <= 280) && (y >= 515 && y <= 750)) {
                    resumeGame();
                } else if ((x >= 280 && x <= 520) && (y >= 515 && y <= 750)) {
                    restartGame();
                } else if ((x >= 520 && x <= 740) && (y >= 515 && y <= 750)) {
                    quitGame();

                }
            }
            else if (gameover) {

                // The boxes below are the 720-wide layout's; shifting the touch 40 pixels left
                // places them centred on x=400 like the rest of this 800-wide screen.
                x-=40;
                // The bottom row, y 860 to 1200, is split at x 360 into restart and quit. For
                // example, a raw x of 440 shifts to 400 and so means quit.
                if ((x >= 60 && x <= 360) && (y >= 860 && y <= 1200)) {
                    restartGame();
                } else if ((x >= 360 && x <= 660) && (y >= 860 && y <= 1200)) {
                    quitGame();
                }
                else if ((x >= 160 && x <= 560) && (y >= 490 && y <= 640)) {
                    gamemidlet.playSelectSound();
                    GameMIDlet.stopMusic();
                    // Stops the music before handing over to the score screen.
                    gamemidlet.setScore_canvas();
                } else if (x >= 150 && x <= 570 && y >= 100 && y <= 300) {
                    gamemidlet.playSelectSound();
                    // Set when the name-entry box is requested.
                    disable = true;
                    setNameBox();
                } else if ((x >= 160 && x <= 560) && (y >= 660 && y <= 820)) {
                    gamemidlet.playSelectSound();
                    // Posts Ted's current score.
                    gamemidlet.postScoreToFacebook(Ted.playerScore);
                }}
            else if (x >= 700 && y <= 100) {
                // The top-right corner pauses the game, except while Ted.dead is set.
                if (gameover ||Ted.dead){

                }else
                    pauseGame();

            }
            else {
                // Any other touch goes to Ted in layout coordinates.
                ted.onTouch(x,y);
            }




        }

    }

    boolean disable;

    public void setNameBox() {
        // The score is copied to GameMIDlet before the message is sent, so the handler on the UI
        // thread reads the current value.
        gamemidlet.playerScore = Ted.playerScore;
        Message msg = Message.obtain();
        // The handler tells requests apart by this string, so it must match the text the handler
        // checks for.
        msg.obj = new String("setNameBox");
        gamemidlet.mHandler.sendMessage(msg);

    }

    public void pointerReleased(int _x, int _y, int pointerID) {
        int x = (int) (_x / ((float) gamemidlet.screenWidth / gamemidlet
                .getSelectedDeviceTypeWidth()));
        int y = (int) (_y / ((float) gamemidlet.screenHeight / gamemidlet
                .getSelectedDeviceTypeHeight()));

        if (currentScreen != RUN_SCREEN) {
        }

    }

    public void pointerDragged(int _x, int _y, int pointerID) {
        int x = (int) (_x / ((float) gamemidlet.screenWidth / gamemidlet
                .getSelectedDeviceTypeWidth()));
        int y = (int) (_y / ((float) gamemidlet.screenHeight / gamemidlet
                .getSelectedDeviceTypeHeight()));
        // While the game runs, a drag within y 70 to 400 becomes KEY_NUM4 for x 0 to 115 and
        // KEY_NUM6 for x 115 to 300. For example, (200,100) gives KEY_NUM6, and x 115 matches the
        // first test, giving KEY_NUM6.
        if (currentScreen == RUN_SCREEN) {
            if (x >= 115 && x <= 300) {
                if (y >= 70 && y <= 400) {
                    keyPressed(KEY_NUM6);
                }
            } else if (x >= 0 && x <= 115) {
                if (y >= 70 && y <= 400) {
                    keyPressed(KEY_NUM4);
                }
            }
        }

    }

    // ***************************************************************************
    // Start of InGame main screen functions
    // ***************************************************************************

    public void drawGameOverScreen(Canvas g) {
        // Draws the game-over backdrop, then centres the score at y 390 and GameMIDlet.topName at
        // y 180.
        g.drawBitmap(gameoverImage, 0, 0, null);
        Bitmap[] msgFont = MyFont.getFontString(Ted.playerScore + "");
        int msgFontLength = MyFont.stringWidth(Ted.playerScore + "");
        // Centring starts half the text width left of the middle, minus 4. For an 800-wide layout
        // and text 100 wide, drawing starts at 346, and each glyph then advances by its width plus
        // 1.
        int space = ((gamemidlet.getSelectedDeviceTypeWidth()) / 2 - msgFontLength / 2) - 4;
        // Runs MyFont.msgLength times, so that value must describe the array just returned by
        // getFontString.
        for (int j = 0; j < MyFont.msgLength; j++) {
            g.drawBitmap(msgFont[j], space, 390, null);
            space += msgFont[j].getWidth() + 1;
        }
        msgFont = MyFont.getFontString(GameMIDlet.topName);
        msgFontLength = MyFont.stringWidth(GameMIDlet.topName);
        space = ((gamemidlet.getSelectedDeviceTypeWidth()) / 2 - msgFontLength / 2) - 4;
        for (int j = 0; j < MyFont.msgLength; j++) {
            g.drawBitmap(msgFont[j], space, 180, null);
            space += msgFont[j].getWidth() + 1;
        }

    }

    public void drawPauseMenu(Canvas g) {
        // The game frame is drawn first, so the centred menu image overlays the paused scene.
        ted.GamePaint(g);
        ImageSet.draw(g, pauseMenuImage, gamemidlet.getSelectedDeviceTypeWidth() / 2 - pauseMenuImage.getWidth() / 2,
                gamemidlet.getSelectedDeviceTypeHeight() / 2 - pauseMenuImage.getHeight() / 2);
    }

    public void resume() {
        // Only restarts the loop. The screen is not changed, so a paused game still shows its
        // pause menu.
        runningLoop = true;
    }


    //player wanted to resume the game logic start
    public void resumeGame() {

        gamemidlet.resumeMusic();
        // Clears both pause and runningLoop, so the game frames resume even after the host called
        // pause.
        currentScreen = RUN_SCREEN;
        gamemidlet.playSelectSound();
        runningLoop = true;
        pause = false;

    }

    //player wanted to restart the game logic start
    public void restartGame() {

        gamemidlet.playSelectSound();
        GameMIDlet.stopMusic();
        // Goes back through LOADING_SCREEN with isRestart set, so update takes the restartLevel
        // branch. gameover and Ted.dead are cleared so the next running frame is not overlaid or
        // blocked.
        currentScreen = LOADING_SCREEN;
        isRestart = true;
        pause = false;
        gameover = false;
        Ted.dead = false;

    }

    //player wanted to quit the game logic start
    public void quitGame() {
        gamemidlet.playSelectSound();
        GameMIDlet.stopMusic();
        // The screen is left unchanged. GameMIDlet decides what follows the full-screen ad.
        gamemidlet.showFullScreenAd();
    }

    public void pause() {

        // Stops the loop for host pauses. In play this also opens the pause menu, so the player
        // sees it on return, while a game-over frame only has its music paused. Other screens keep
        // their state.
        runningLoop = false;
        if (currentScreen == RUN_SCREEN) {
            if (gameover) {
                gamemidlet.pauseMusic();
            } else {
                pauseGame();
            }
        }

    }

    /* Pause screen */
    public void pauseGame() {
        // runningLoop is left unchanged, so when a touch or the Back key pauses the game, the loop
        // keeps drawing the menu.
        pause = true;
        gamemidlet.pauseMusic();
        currentScreen = PAUSEMENU_SCREEN;

        gamemidlet.playSelectSound();

    }

    public void clickAd() {

    }
    // ***************************************************************************
    // Start of InGame Visiting next Level screen
    // ***************************************************************************

    public void drawSplash(Canvas dbg, int life, int level, String msg,
                           int sleeptime) {
        try {
            // Only sets the flag for update. The parameters are not used.
            message = "splashDrawn";

        } catch (Exception e) {
            System.out.println("splash:" + e);
        }

    }

    public void paintStory1(Canvas dbg) {

        dbg.drawBitmap(background, 0, 0, null);

        // Twenty 40 px tiles cover x 0 to 800 at y 440, one row of ground under the sprites.
        for (u = 0; u < 20; u++) {
            dbg.drawBitmap(tile, u * 40, 440, null);
        }
        playerSprite.draw(dbg, playerSprite.m_rcPosition.left,
                playerSprite.m_rcPosition.top + 102);
        baby1Sprite.draw(dbg, baby1Sprite.m_rcPosition.left,
                baby1Sprite.m_rcPosition.top + 105);
        baby2Sprite.draw(dbg, baby2Sprite.m_rcPosition.left,
                baby2Sprite.m_rcPosition.top + 105);
        ghostSprite.draw(dbg, ghostSprite.m_rcPosition.left,
                ghostSprite.m_rcPosition.top + 102);

    }

    // ***************************************************************************
    // Start of Completion of Story 1
    // ***************************************************************************

    public void updateStory1() {
        // Sprite states and velocities are set by updateStory1 itself. The scene is driven only by
        // horizontal positions compared with fixed thresholds.
        playerSprite.updateSprite();
        baby1Sprite.updateSprite();
        baby2Sprite.updateSprite();
        ghostSprite.updateSprite();

        // Once the ghost, which starts at x 1400 moving 4 to the left, passes x 640, both babies
        // turn and walk left at 2.
        if (ghostSprite.m_rcPosition.left < 640) {
            baby1Sprite.m_ptVelocity.x = -2;
            baby2Sprite.m_ptVelocity.x = -2;
            baby1Sprite.setState(1, false, -1);
            baby2Sprite.setState(1, false, -1);

        }
        // Below x 150 the first baby is moved off screen to top -200, and the ghost turns round
        // and moves right at 4.
        if (ghostSprite.m_rcPosition.left < 150) {
            baby1Sprite.m_rcPosition.top=-200;
            ghostSprite.m_ptVelocity.x = 4;
            ghostSprite.m_rcPosition.top = 296;
            ghostSprite.setState(1, false, -1);
        }
        // The scene ends when the player, starting at x -1600 with speed 4, passes x 850. If each
        // update moves a sprite by its velocity, that takes 613 frames, about 20 seconds.
        if (playerSprite.m_rcPosition.left > 850) {
            // The screen is switched before the references are dropped. paint runs next on this
            // same thread, so paintStory1 never sees the nulls.
            currentScreen = SPLASH_SCREEN;

            player = null;
            ghost_right = null;
            ghost = null;
            baby_left = null;
            baby = null;
            background = null;
            tile = null;
            ghostSprite = null;
            baby2Sprite = null;
            baby1Sprite = null;
            playerSprite = null;

        }

    }

    public void showStory1() {
        currentScreen = STORY1_SCREEN;
        // A failed load is only printed. The sprites below are still built from whatever arrays
        // were loaded.
        try {
            player = ImageSet.extractReverseFrames(ImageLoader.loadImage("player/runRight", gamemidlet), 0, 0, 6, 1, 51, 62);

            baby = ImageSet.extractFrames(ImageLoader.loadImage("story/baby", gamemidlet), 0, 0, 6, 1, 23, 30);

            baby_left = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/baby_left", gamemidlet), 0, 0, 6, 1, 23, 30);

            ghost = ImageSet.extractFrames(ImageLoader.loadImage("story/ghost", gamemidlet), 0, 0, 5, 1, 30, 43);

            ghost_right = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/ghost_right", gamemidlet), 0, 0, 5, 1, 30, 43);

            tile = ImageSet.getImageRegion(ImageLoader.loadImage("blocks/t1",
                    gamemidlet), 40, 0, 40, 40);

            background = ImageLoader.loadImage("bg/bg1", gamemidlet);
        } catch (Exception e) {
            System.out.println("story:" + e);
        }

        // logic for player
        ImageSet playerImageSet = new ImageSet(1);
        playerImageSet.addState(player, 600);

        // One bounds rectangle, 4000 wide so the off-screen start positions fit, is shared by all
        // four sprites.
        RECT rcBound = new RECT(-2000, 0, 2000, 600);
        playerSprite = new Sprite(playerImageSet, 0, 0, rcBound, BA_DIE, -1);
        playerSprite.SetPosition(-1600, 280);
        playerSprite.SetVelocity(4, 0);

        // logic for baby
        ImageSet babyImageSet = new ImageSet(2);
        babyImageSet.addState(baby, 600);
        babyImageSet.addState(baby_left, 600);
        // Both babies share babyImageSet and differ only in starting x, 30 px apart.
        baby1Sprite = new Sprite(babyImageSet, 0, 0, rcBound, BA_DIE, -1);
        baby1Sprite.SetPosition(0, 305);
        baby1Sprite.SetVelocity(2, 0);

        baby2Sprite = new Sprite(babyImageSet, 0, 0, rcBound, BA_DIE, -1);
        baby2Sprite.SetPosition(-30, 305);
        baby2Sprite.SetVelocity(2, 0);

        // logic for ghost
        ImageSet ghostImageSet = new ImageSet(2);
        ghostImageSet.addState(ghost, 500);
        ghostImageSet.addState(ghost_right, 500);
        ghostSprite = new Sprite(ghostImageSet, 0, 0, rcBound, BA_DIE, -1);
        ghostSprite.SetPosition(1400, 296);
        ghostSprite.SetVelocity(-4, 0);

    }

    // ***************************************************************************
    // Story 2
    // ***************************************************************************

    public void paintStory2(Canvas dbg) {

        // 119 marks the end of the scene. From then on only the end image is drawn.
        if (playerSprite.contextValue == 119) {
            dbg.drawBitmap(end, 0, 0, null);
        } else {
            dbg.drawBitmap(background, 0, 0, null);

            for (u = 0; u < 20; u++) {
                dbg.drawBitmap(tile, u * 40, 440, null);

            }
            playerSprite.draw(dbg, playerSprite.m_rcPosition.left,
                    playerSprite.m_rcPosition.top + 100);
            babySprite.draw(dbg, babySprite.m_rcPosition.left,
                    babySprite.m_rcPosition.top + 105);
            ghostSprite.draw(dbg, ghostSprite.m_rcPosition.left,
                    ghostSprite.m_rcPosition.top + 102);

        }

    }

    // ***************************************************************************
    // Completion of Story 2
    // ***************************************************************************

    public void updateStory2() {

        if (playerSprite.contextValue == 119) {
            // Holds the end image for 6000 ms and then asks the UI thread's handler to show the
            // full-screen ad.
            try {
                Thread.sleep(6000);
            } catch (Exception e) {
            }

            Message msg = Message.obtain();
            msg.obj = new String("showFullScreenAd");
            gamemidlet.mHandler.sendMessage(msg);

        } else {

            playerSprite.updateSprite();
            babySprite.updateSprite();
            ghostSprite.updateSprite();

            // When the player passes x 500, the player and the ghost switch to state 1 and stop,
            // and the ghost is moved to top 277 and 30 px right. Setting the player's contextValue
            // to 69 keeps this block from running again.
            if (playerSprite.m_rcPosition.left > 500
                    && playerSprite.currentState != 1
                    && playerSprite.contextValue != 69) {
                playerSprite.setState(1, false, -1);
                playerSprite.m_ptVelocity.x = 0;
                ghostSprite.setState(1, false, -1);
                ghostSprite.m_ptVelocity.x = 0;
                ghostSprite.m_rcPosition.top = 277;
                ghostSprite.m_rcPosition.left += 30;
                // A 20-frame countdown. It is decremented every frame until the test above sees a
                // value below 0, which happens 21 frames later.
                ghostSprite.contextValue = 20;
                playerSprite.contextValue = 69;

            }
            if (ghostSprite.currentState == 1 && ghostSprite.contextValue < 0) {

                // When the countdown expires, the ghost flies off right and up at (3,-2), and the
                // player (state 2) and the baby walk left at 2.
                ghostSprite.m_ptVelocity.x = 3;
                ghostSprite.m_ptVelocity.y = -2;
                playerSprite.setState(2, false, -1);
                playerSprite.m_ptVelocity.x = -2;
                babySprite.setState(0, false, -1);
                babySprite.m_ptVelocity.x = -2;

            } else {

                ghostSprite.contextValue--;
            }
            // Once the walking-left player is past x -100, the scene is marked finished with 119.
            if (playerSprite.m_rcPosition.left < -100
                    && playerSprite.currentState == 2) {

                playerSprite.contextValue = 119;
            }

        }

    }

    public void showStory2() {
        currentScreen = STORY2_SCREEN;
        try {
            player = ImageSet.extractReverseFrames(ImageLoader.loadImage("player/runRight", gamemidlet), 0, 0, 6, 1, 51, 62);

            player_left = ImageSet.extractFrames(ImageLoader.loadImage("player/runLeft", gamemidlet), 0, 0, 6, 1, 51, 62);

            playerKicking = ImageSet.extractFrames(ImageLoader.loadImage("player/kick", gamemidlet), 0, 0, 1, 1, 78, 60);

            baby = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/baby_left", gamemidlet), 0, 0, 6, 1, 23, 30);

            baby_tied = ImageSet.extractFrames(ImageLoader.loadImage("story/tied", gamemidlet), 0, 0, 1, 1, 11, 31);

            ghost = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/e4_right", gamemidlet), 0, 0, 5, 1, 30, 43);

            ghost_kicked = ImageSet.extractFrames(ImageLoader.loadImage("story/kicked", gamemidlet), 0, 0, 1, 1, 42, 44);

            tile = ImageSet.getImageRegion(ImageLoader.loadImage(
                    "blocks/t1", gamemidlet), 40, 0, 40, 40);

            background = ImageLoader.loadImage("bg/bg13", gamemidlet);

            end = ImageLoader.loadImage("story/end", gamemidlet);
            credits = ImageLoader.loadImage("story/credits", gamemidlet);
        } catch (Exception e) {
            System.out.println("story2:" + e);
        }

        // logic for player
        ImageSet playerImageSet = new ImageSet(3);
        playerImageSet.addState(player, 600);
        playerImageSet.addState(playerKicking, 0);
        playerImageSet.addState(player_left, 600);

        // The bounds are narrower than in story 1 because the player starts only at x -550.
        RECT rcBound = new RECT(-1000, 0, 1000, 400);
        playerSprite = new Sprite(playerImageSet, 0, 0, rcBound, BA_DIE, -1);
        playerSprite.SetPosition(-550, 282);
        playerSprite.SetVelocity(4, 0);

        // logic for baby
        ImageSet babyImageSet = new ImageSet(2);
        babyImageSet.addState(baby, 600);
        babyImageSet.addState(baby_tied, 0);

        // Unlike the other sprites, the baby is built with 1 as its second argument and starts
        // standing still at x 600.
        babySprite = new Sprite(babyImageSet, 1, 0, rcBound, BA_DIE, -1);
        babySprite.SetPosition(600, 307);
        babySprite.SetVelocity(0, 0);

        // logic for ghost
        ImageSet ghostImageSet = new ImageSet(2);
        ghostImageSet.addState(ghost, 500);
        ghostImageSet.addState(ghost_kicked, 0);

        ghostSprite = new Sprite(ghostImageSet, 0, 0, rcBound, BA_DIE, -1);
        ghostSprite.SetPosition(0, 296);
        ghostSprite.SetVelocity(2, 0);

    }
    // ...............	 END OF Story
    // ......................................................


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int xx = 0;
        int yy = 0;
        // Each action is forwarded with its raw coordinates and the fixed id -33. Other actions,
        // such as ACTION_CANCEL, are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xx = (int) event.getX();
                yy = (int) event.getY();
                pointerPressed(xx, yy, -33);
                break;
            case MotionEvent.ACTION_UP:
                xx = (int) event.getX();
                yy = (int) event.getY();
                pointerReleased(xx, yy, -33);
                break;
            case MotionEvent.ACTION_MOVE:
                xx = (int) event.getX();
                yy = (int) event.getY();
                pointerDragged(xx, yy, -33);
                break;

        }
        try {
            // Sleeping 30 ms on the UI thread after every event slows the stream of move events.
            Thread.sleep(30);
        } catch (Exception e) {
        }
        // Returning true consumes the event, so this view keeps receiving the later events of the
        // same gesture.
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        boolean keyProcessed = false;
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:

                // Only Back on key-down is handled. In play it opens the pause menu unless the
                // game is over or Ted.dead is set, and in the pause menu it resumes.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (currentScreen == RUN_SCREEN) {

                        if (gameover || Ted.dead) {

                        } else
                            pauseGame();
                    } else if (currentScreen == PAUSEMENU_SCREEN) {
                        resumeGame();
                    }
                    // Back is consumed on every screen, so the system never gets it while this
                    // view has focus.
                    keyProcessed = true;
                }
        }
        return keyProcessed;

    }


}
