/*
 * Runs the game's screens on a SurfaceView: a thread started by the constructor paints and then
 * advances the current screen about every 33 ms, choosing each branch from the static
 * currentScreen value. Touch and key events arrive on the UI thread, are scaled from device pixels
 * into the selected device type's game coordinates, and become screen changes such as pause,
 * resume, restart or quit, or are handed to ted. The handlers mostly set shared fields
 * (currentScreen, pause, gameover, runningLoop, isRestart) that the render thread acts on in its
 * next pass. showStory1 and showStory2 switch to a story screen and build the sprites that
 * paintStory1/updateStory1 and paintStory2/updateStory2 then read each frame.
 */
package com.alsalio.wormfree.WXGA_720;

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
 * Acts as the body of its own render thread and registers itself as its own touch and key listener
 * in the constructor.
 */
public class MyCanvas extends SurfaceView implements Runnable,Constant,View.OnTouchListener,View.OnKeyListener {
    /**
     * Static and written from both threads: update() changes it on the render thread, while the
     * touch and key handlers change it on the UI thread.
     */
    static int currentScreen;
    static boolean onTouchNext = false;
    boolean disable;
    public Thread t;
    /**
     * Set by restartGame; it makes the next loading pass call Ted.restartLevel instead of a full
     * gamestart, and that pass clears it again.
     */
    public boolean isRestart = false;
    public int skipPointerID = -1;
    int u = 0;
    boolean hideCanvas = false;
    /**
     * Outer loop condition of run(); once false the thread leaves the loop, clears waitUIThread
     * and ends.
     */
    public boolean running = false;

    SurfaceHolder holder;
    public static Bitmap gameoverImage;
    public static Bitmap pauseImage;
    public static Bitmap pauseMenuImage;
    public Bitmap pauseIconImage;
    static boolean resumeFlag = false;
    public static Bitmap gameoverScreen;
    public static Bitmap pausemenuScreen;
    public static Bitmap statsScreen;

    Player deadPlayer,story1Player,story2Player,clearPlayer,completePlayer;
    public static Bitmap dbImage,loadingScreen,continueScreen,quitImage;
    static Canvas myCanvasGraphics;
    Context context;
    public boolean isShowingLoading;
    String message="";
    boolean continueflag=false,gameover=false;
    boolean quitask=false;
    public static GameMIDlet g,gamemidlet;
    public static Ted ted;
    static boolean firstPaint;
    static boolean keyDisabled = false;
    static int nextScreen;
    static int screenWidth,screenHeight;
    /**
     * When false, run() keeps looping and sleeping but skips painting and updating; pause() clears
     * it, resume() and resumeGame() set it.
     */
    public boolean runningLoop = true;

    boolean playSound;
    public MyCanvas(Context context, boolean sound) {
		super(context);
        this.setOnTouchListener(this);
        this.setOnKeyListener(this);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.holder = this.getHolder();
		this.context = context;
		isShowingLoading = false;
		try
		{
            keyDisabled = false;
            // These static values are fixed here; the touch scaling and the render matrix use
            // gamemidlet's screen size and the selected device type size instead.
            screenWidth = 720;
            screenHeight = 1280;

            // start with the loading screen
        	currentScreen = LOADING_SCREEN;

			message = "";
            continueflag = false;
            gameover = false;
            quitask = false;
            resumeFlag = false;
            onTouchNext = false;
            pauseMenuImage = ImageLoader.loadImage("pauseMenu.png", context);
            gameoverImage = ImageLoader.loadImage("gameover.png", context);
            pauseImage = ImageLoader.loadImage("pause.png", context);
            playSound = sound;
            running = true;
            // The context must be the GameMIDlet activity; any other type throws
            // ClassCastException, which the catch below only prints.
            g = gamemidlet =  (GameMIDlet) context ;
            ted =  new Ted(g);
            pausemenuSelector = 0;


            // The thread is started last, after ted and the images are set, because run() and
            // paint() use them straight away.
            t = new Thread(this);
            t.start();
            this.setKeepScreenOn(true);
        }
        catch(Exception e)
        {
        	// A failure anywhere above is only printed, and since t.start() comes last the render
        	// thread is then never started.
        	System.out.println("Error:39nh:"+e);
        }	
	}

	@Override
	public void run() {
		long beforeTime, timeDiff, sleepTime,period;
		try
		{

            // The matrix maps game coordinates to device pixels: with a 1080-pixel-wide screen and
            // a 720-wide device type, widthRatio is 1.5, so a bitmap drawn at x=100 lands at pixel
            // 150.
            Matrix matrix = new Matrix();

            float widthRatio = (float)gamemidlet.screenWidth/gamemidlet.getSelectedDeviceTypeWidth();
            float heightRatio = (float)gamemidlet.screenHeight/gamemidlet.getSelectedDeviceTypeHeight();

            matrix.preScale(widthRatio,heightRatio);
			// A 33 ms period gives about 30 frames per second; the sleep at the end of each pass
			// subtracts the time the frame itself took.
			period = 33;
			sleepTime = 0;
			Ted.running = true;
			while (running) {
				beforeTime = System.currentTimeMillis();
				if(runningLoop == true) {
                    // Before the surface exists, or after it is destroyed, the loop only waits 50
                    // ms and then still does the pacing sleep below.
                    if (!holder.getSurface().isValid()) {

                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                        }
                    }
                    else
                    {
                        //lock the canvas for editing
                        gamemidlet.waitUIThread = true;
                        // lockCanvas returns null when the surface cannot be locked; the continue
                        // then skips posting, update and the pacing sleep and retries at once,
                        // with waitUIThread still true.
                        myCanvasGraphics = holder.lockCanvas();
                        if (myCanvasGraphics == null)
                            continue;

                        // Applying the scale here lets every paint routine draw in game
                        // coordinates whatever the device resolution.
                        myCanvasGraphics.setMatrix(matrix);
                        //paint the canvas on update
                        paint(myCanvasGraphics);
                        //finish the edit and post the changes made
                        holder.unlockCanvasAndPost(myCanvasGraphics);
                        //updating here
                        update();
                        // Cleared only after both paint and update, so it stays true through the
                        // sleeps that some update branches make.
                        gamemidlet.waitUIThread = false;
                    }
                }
                // Example: a frame that took 20 ms sleeps 13 ms; one that took 40 ms gives -7,
                // which is raised to 1 so the thread still yields.
                timeDiff = System.currentTimeMillis() - beforeTime;
                sleepTime = period - timeDiff;
                if (sleepTime <= 0) {
                    sleepTime = 1;
                }
                try {
                    Thread.sleep(sleepTime);
                } catch (Exception e) {
                }
            }
		}
		catch(Exception e)
		{
			System.out.println("GameThread:"+e);
			e.printStackTrace();
		}
        // Reached both when running turns false and after an exception, so waitUIThread is not
        // left set once the thread ends.
        gamemidlet.waitUIThread = false;
	}

	//custom paint method for canvas
	public void paint(Canvas g) {
		// While isLoadingScreen is set the loading image replaces every screen, including during a
		// restart's loading pass.
		if(gamemidlet.isLoadingScreen)
		{
            g.drawBitmap(gamemidlet.loadingImage,0,0,null);
		}
		else if(currentScreen == RUN_SCREEN)
		{
			// game playing
			ted.GamePaint(g);
            // The game-over overlay is drawn over the game frame while the screen itself stays
            // RUN_SCREEN.
            if(gameover)
            {
                drawGameOverScreen(g);
            }
		}
		else if(currentScreen == DEAD_SCREEN)
		{
			// player death animation
            ted.deadScreenPaint(g);
            // Drawn after the dead-screen paint so the player sits on top, at the position
            // update() moves each frame.
            Ted.playerSprite.draw(g, Ted.playerSprite.m_rcPosition.left, Ted.playerSprite.m_rcPosition.top);
		}
        else if(currentScreen == SPLASH_SCREEN)
		{
            // drawSplash only sets the marker that update() waits for before its hold and the
            // switch back to play.
            drawSplash(g, Ted.numLives+1, Ted._iNumLevel, "", 3000);
		}
		else if(currentScreen == GAMEOVER_SCREEN )
        {
            drawGameOverScreen(g);
        }
        else if(currentScreen == PAUSEMENU_SCREEN)
        {
            // pause menu
            drawPauseMenu(g);
        }
        else if(currentScreen == STORY1_SCREEN)
        {
            paintStory1(g);
        }
        else if(currentScreen == STORY2_SCREEN)
        {
            paintStory2(g);
        }
	}
	/**
	 * Advances the state of the current screen once per frame, after that frame is posted;
	 * branches that sleep here block the render thread, so the last posted frame stays on screen
	 * for the whole wait.
	 */
	public void update()
	{
		if(currentScreen == RUN_SCREEN)
		{
				ted.GameCycle();
				ted.HandleKeys("");				

		}
		else if(currentScreen == LOADING_SCREEN )
		{
            // first pass shows the loading image, the next one starts or restarts the game
            if(g.isLoadingScreen) {
                if (!isRestart) {
                    try {
                        // Keeps the loading image visible for 4 s before the game is initialized.
                        Thread.sleep(4000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Failures inside gamestart are only printed, and the lines below switch to
                    // RUN_SCREEN regardless.
                    gamestart();
                    Ted.running = true;
                    g.isLoadingScreen = false;
                    currentScreen = RUN_SCREEN;
                    g.playMusic(MUSIC1_SOUND);
                    // A host pause that came during the sleep above met screen 202; it takes effect now.
                    if (!runningLoop) pause();
                } else {
                    // A restart keeps the initialized game and only resets the level, with a
                    // shorter 1 s hold on the loading image.
                    Ted.restartLevel();
                    Ted.running = true;
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                    g.isLoadingScreen = false;
                    currentScreen = RUN_SCREEN;
                    g.playMusic(MUSIC1_SOUND);
                    if (!runningLoop) pause();
                    isRestart = false;
                }
            }else
            {
                // First loading pass: setting the flag makes the next paint show the loading
                // image, and the following update does the actual start or restart.
                g.isLoadingScreen = true;
            }
		}
        else if(currentScreen == DEAD_SCREEN)
        {
            // Death animation: the sprite rises 3 px per frame until it is 70 px above deadPosY,
            // e.g. from top 500 to 428 after 24 frames; deadPosY is then set to 99999 so this test
            // fails from then on and the sprite falls 9 px per frame.
            if(Ted.deadPosY - Ted.playerSprite.GetPosition().top < 70)
            {
                Ted.playerSprite.setState(7,false,-1);
                Ted.playerSprite.GetPosition().top -= 3;
            }
            else
            {
                Ted.deadPosY = 99999;
                // Falling continues until top - 32 reaches the game height; after that the screen
                // goes to the splash only when the game is not over, and otherwise stays on
                // DEAD_SCREEN.
                if(Ted.playerSprite.GetPosition().top - 32 < Ted._pGame.GetHeight())
                {
                    Ted.playerSprite.setState(7,false,-1);
                    Ted.playerSprite.GetPosition().top += 9;
                }
                else if(!Ted._bGameOver)
                {
                    currentScreen =  SPLASH_SCREEN;
                }
            }

        }
        else if(currentScreen == STORY1_SCREEN)
        {
            updateStory1();
        }
        else if(currentScreen == STORY2_SCREEN)
        {
            updateStory2();
        }
        else if(currentScreen == SPLASH_SCREEN && message.equals("splashDrawn"))
        {
            // This branch runs only after paint has drawn the splash once, so that frame is posted
            // before the 3 s hold; clearing message makes the next splash wait for a fresh paint.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            message="";
            currentScreen = RUN_SCREEN;
            g.playMusic(MUSIC1_SOUND);
        }
	}
	
	/**
	 * Initializes ted with this canvas and the activity, then starts the game; any exception is
	 * printed and not rethrown.
	 */
	public void gamestart()
	{
	  	try
		{
			ted.GameInitialize(this,g);
			ted.GameStart();
		}
		catch(Exception e)
		{
			System.out.println("error:gamestart:"+e);
		}
	  }
	  
	/**
	 * Returns early outside the play, game-over and pause screens; pointerDragged is the caller of
	 * this method within this class.
	 */
	protected void keyPressed(int key) {

        if (currentScreen != RUN_SCREEN && currentScreen != GAMEOVER_SCREEN && currentScreen != PAUSEMENU_SCREEN)
            return;
    }
	
    public void keyReleased(int key) {

        if (currentScreen != RUN_SCREEN && currentScreen != GAMEOVER_SCREEN && currentScreen != PAUSEMENU_SCREEN)
            return;

    }

    int pausemenuSelector;

    /**
     * Scales device pixels down with the same ratios as the render matrix, e.g. a tap at x=900 on
     * a 1080-wide screen with a 720-wide type gives gameX 600; the pause menu is checked first,
     * then game over, then the top-right pause corner, and any other tap goes to ted.
     */
    public void pointerPressed(int xx, int yy, int pointerID) {

        int gameX = (int)(xx/((float)gamemidlet.screenWidth/gamemidlet.getSelectedDeviceTypeWidth()));
        int gameY = (int)(yy/((float)gamemidlet.screenHeight/gamemidlet.getSelectedDeviceTypeHeight()));

        if (currentScreen == RUN_SCREEN || currentScreen == GAMEOVER_SCREEN ||  currentScreen == PAUSEMENU_SCREEN)
        {
            if(pause)
            {
                // Three 240-wide columns across the band y 515..765 map to resume, restart and
                // quit; at the shared edges x=240 and x=480 the earlier branch wins, so x=240
                // resumes.
                if ((gameX >= 0 && gameX <= 240) && (gameY >= 515 && gameY <= 765))
                {
                    resumeGame();
                }
                else if((gameX >= 240 && gameX <= 480) && (gameY >= 515 && gameY <= 765))
                {
                    restartGame();
                }
                else if((gameX >= 480 && gameX <= 720) && (gameY >= 515 && gameY <= 765))
                {
                    quitGame();
                }
            }
            else if(gameover)
            {
                // Game-over layout: restart and quit side by side at the bottom (x=360 restarts),
                // a score-screen band at y 490..640, a name-entry band at the top and a
                // score-posting band at y 660..820.
                if((gameX >= 60 && gameX <= 360) && (gameY >= 860 && gameY <= 1200))
                {
                    restartGame();
                }
                else if((gameX >= 360 && gameX <= 660) && (gameY >= 860 && gameY <= 1200))
                {
                    quitGame();
                }
                else if ((gameX >= 160 && gameX <= 560) && (gameY >= 490 && gameY <= 640))
                {
                    gamemidlet.playSelectSound();
                    GameMIDlet.stopMusic();
                    gamemidlet.setScore_canvas();
                }
                else if ((gameX >= 150 && gameX <= 570) && (gameY >= 100 && gameY <= 300))
                {
                    gamemidlet.playSelectSound();
                    disable = true;
                    setNameBox();
                }
                else if ((gameX >= 160 && gameX <= 560) && (gameY >= 660 && gameY <= 820))
                {
                    gamemidlet.playSelectSound();
                    gamemidlet.postScoreToFacebook(Ted.playerScore);
                }
            }
            else if(gameX >= 600 && gameY <= 120)
            {
                if(!gameover && !Ted.dead)
                {
                    pauseGame();
                }
            }
            else
            {
                // Any other tap during play reaches ted in game coordinates.
                ted.onTouch(gameX, gameY);
            }
        }
    }

    /**
     * Copies the score to gamemidlet before posting, so the handler can read it; the message obj
     * string names the command, and the Handler runs it on its own looper.
     */
    public void setNameBox()
    {
        gamemidlet.playerScore = Ted.playerScore;
        Message msg = Message.obtain();
        msg.obj=new String("setNameBox");
        gamemidlet.mHandler.sendMessage(msg);
    }

    public void pointerReleased(int xx, int yy, int pointerID) {
		
		int gameX = (int)(xx/((float)gamemidlet.screenWidth/gamemidlet.getSelectedDeviceTypeWidth()));
        int gameY = (int)(yy/((float)gamemidlet.screenHeight/gamemidlet.getSelectedDeviceTypeHeight()));

        if ( currentScreen != RUN_SCREEN)
           return;
    }
	
	  /**
	   * Drags on the play screen inside y 70..400 map to keys: x 0..114 sends KEY_NUM4 and x
	   * 115..300 sends KEY_NUM6 (x=115 matches the first test).
	   */
	  public void pointerDragged(int xx, int yy, int pointerID) {
		
		  int gameX = (int)(xx/((float)gamemidlet.screenWidth/gamemidlet.getSelectedDeviceTypeWidth()));
          int gameY = (int)(yy/((float)gamemidlet.screenHeight/gamemidlet.getSelectedDeviceTypeHeight()));
       
	        if ( currentScreen != RUN_SCREEN)
	            return;
          
        if(currentScreen == RUN_SCREEN)
        {
            if (gameX >= 115 && gameX <= 300 && gameY >= 70 && gameY <= 400) {
                keyPressed(KEY_NUM6);
            }
            else if (gameX >= 0 && gameX <= 115 && gameY >= 70 && gameY <= 400)
            {
                keyPressed(KEY_NUM4);
            }
        }
    }

    /**
     * Centers each string by starting at half the type width minus half the string width minus 4,
     * then advancing by each glyph's width plus 1; e.g. width 720 and a 100-px string start at
     * 306. The score is drawn at y=390 and the top name at y=180, each loop bounded by
     * MyFont.msgLength read right after its getFontString call.
     */
    public void drawGameOverScreen(Canvas g)
    {
        g.drawBitmap(gameoverImage, 0,0,null);
        Bitmap[] msgFont;
        msgFont = MyFont.getFontString(Ted.playerScore+"");
        int msgFontLength = MyFont.stringWidth(Ted.playerScore+"");
        int space = gamemidlet.getSelectedDeviceTypeWidth()/2 - msgFontLength/2 - 4;
        for(int index = 0 ; index < MyFont.msgLength ; index++)
        {
            g.drawBitmap(msgFont[index], space, 390, null);
            space += (msgFont[index].getWidth() + 1);
        }
        msgFont = MyFont.getFontString(GameMIDlet.topName);
        msgFontLength = MyFont.stringWidth(GameMIDlet.topName);
        space = gamemidlet.getSelectedDeviceTypeWidth()/2 - msgFontLength/2 -4;
        for(int index = 0 ; index < MyFont.msgLength ; index++)
        {
            g.drawBitmap(msgFont[index], space, 180, null);
            space += (msgFont[index].getWidth() + 1);
        }
    }

    /**
     * Draws the current game frame first, then centers the menu over it, e.g. a 600x400 image on a
     * 720x1280 type lands at (60, 440).
     */
    public void drawPauseMenu(Canvas g)
    {
        ted.GamePaint(g);
        ImageSet.draw(g,pauseMenuImage,gamemidlet.getSelectedDeviceTypeWidth()/2 - pauseMenuImage.getWidth()/2,gamemidlet.getSelectedDeviceTypeHeight()/2 - pauseMenuImage.getHeight()/2);
    }

    /**
     * Only restarts the frame loop; an open pause menu stays until resumeGame is called.
     */
    public void resume() {
        runningLoop = true;
    }

    public void resumeGame()
    {
        gamemidlet.resumeMusic();
        currentScreen = RUN_SCREEN;
        gamemidlet.playSelectSound();
        runningLoop = true;
        pause = false;
    }

    /**
     * Needs no frame-loop change: the next update turns on the loading image and the one after
     * takes the restart branch because isRestart is set; Ted.dead is cleared so the pause corner
     * and back key work again.
     */
    public void restartGame()
    {
        gamemidlet.playSelectSound();
        GameMIDlet.stopMusic();
        currentScreen = LOADING_SCREEN;
        isRestart = true;
        pause = false;
        gameover = false;
        Ted.dead = false;
    }

    /**
     * Stops music and asks gamemidlet for a full-screen ad; currentScreen is left as it is.
     */
    public void quitGame()
    {
        gamemidlet.playSelectSound();
        GameMIDlet.stopMusic();
        gamemidlet.showFullScreenAd();
    }

    /**
     * Stops painting and updating; during play it also opens the pause menu, or just pauses the
     * music when the game is over, and on other screens it changes nothing else.
     */
    public void pause() {
        runningLoop = false;
        if(currentScreen == RUN_SCREEN)
        {
            if(gameover)
            {
                gamemidlet.pauseMusic();
            }
            else {
                pauseGame();
            }
        }
    }

    /**
     * True while the pause menu is open; pointerPressed tests it before gameover, so menu buttons
     * take priority.
     */
    boolean pause = false;
    public void pauseGame()
    {
        pause = true;
        gamemidlet.pauseMusic();
        currentScreen = PAUSEMENU_SCREEN;
        gamemidlet.playSelectSound();
    }

    public void clickAd()
    {
    }

    /**
     * Sets message to the marker that update() checks on the splash screen.
     */
    public void drawSplash(Canvas dbg,int life,int level,String msg,int sleeptime)
    {
     try
     {
         message = "splashDrawn";
     }
     catch(Exception e)
     {
       System.out.println("splash:"+e);
     }
 }

    Sprite playerSprite,baby1Sprite,baby2Sprite,babySprite,ghostSprite;
    Bitmap[] baby = null,baby_left = null;
    Bitmap[] player = null;
    Bitmap[] ghost = null,ghost_right = null;
    Bitmap background = null;
    Bitmap tile = null;
    /**
     * Twenty 40-px tiles at y=440 cover x 0..799; each sprite is drawn with a fixed vertical
     * offset added to its stored top.
     */
    public void paintStory1(Canvas dbg)
    {

            dbg.drawBitmap(background,0,0,null);
            for(u=0;u<20 ;u++)
            {
                dbg.drawBitmap(tile,u*40,440,null);
            }
            playerSprite.draw(dbg,playerSprite.m_rcPosition.left,playerSprite.m_rcPosition.top+102);
            baby1Sprite.draw(dbg,baby1Sprite.m_rcPosition.left,baby1Sprite.m_rcPosition.top+105);
            baby2Sprite.draw(dbg,baby2Sprite.m_rcPosition.left,baby2Sprite.m_rcPosition.top+105);
            ghostSprite.draw(dbg,ghostSprite.m_rcPosition.left,ghostSprite.m_rcPosition.top+102);
    }
    /**
     * Scripted by the ghost's x position: below 640 both babies switch state and head left at 2,
     * below 150 the first baby is moved to top -200 and the ghost turns right at 4, and once the
     * player passes x=850 the story ends.
     */
    public void updateStory1()
    {

            playerSprite.updateSprite();
            baby1Sprite.updateSprite();
            baby2Sprite.updateSprite();
            ghostSprite.updateSprite();

            if(ghostSprite.m_rcPosition.left < 640 )
            {
                baby1Sprite.m_ptVelocity.x = -2;
                baby2Sprite.m_ptVelocity.x = -2;
                baby1Sprite.setState(1,false,-1);
                baby2Sprite.setState(1,false,-1);
            }
            if(ghostSprite.m_rcPosition.left < 150 )
            {
                baby1Sprite.m_rcPosition.top = -200;
                ghostSprite.m_ptVelocity.x = 4;
                ghostSprite.m_rcPosition.top = 296;
                ghostSprite.setState(1,false,-1);
            }
            if(playerSprite.m_rcPosition.left > 850)
            {
                // The references are dropped after this frame was painted, and the next paint
                // takes the splash branch, so paintStory1 does not draw them again.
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

    /**
     * Sets the screen first, then loads the frames and builds the sprites: the player starts at
     * x=-1600 moving right at 4, the babies at 0 and -30 moving right at 2, and the ghost at 1400
     * moving left at 4, all sharing one bound rectangle.
     */
    public void showStory1()
    {
        currentScreen = STORY1_SCREEN;
        try
        {
            player = ImageSet.extractReverseFrames(ImageLoader.loadImage("player/runRight",gamemidlet),0,0,6,1,51,62);
            baby = ImageSet.extractFrames(ImageLoader.loadImage("story/baby",gamemidlet),0,0,6,1,23,30);
            baby_left = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/baby_left",gamemidlet),0,0,6,1,23,30);
            ghost = ImageSet.extractFrames(ImageLoader.loadImage("story/ghost",gamemidlet),0,0,5,1,30,43);
            ghost_right = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/ghost_right",gamemidlet),0,0,5,1,30,43);
            tile = ImageSet.getImageRegion(ImageLoader.loadImage("blocks/t1",gamemidlet),40,0,40,40);
            background = ImageLoader.loadImage("bg/bg1",gamemidlet);
        }
        catch (Exception e)
        {
            // A load failure is only printed; the sprites below are still built from whatever
            // arrays were loaded.
            System.out.println("story:"+e);
        }
        ImageSet playerImageSet = new ImageSet(1);
        playerImageSet.addState(player,600);
        RECT rcBound = new RECT(-2000,0,2000,600);
        playerSprite = new Sprite(playerImageSet,0,0,rcBound,BA_DIE,-1);
        playerSprite.SetPosition(-1600,280);
        playerSprite.SetVelocity(4,0);
        ImageSet babyImageSet = new ImageSet(2);
        babyImageSet.addState(baby,600);
        babyImageSet.addState(baby_left,600);
        baby1Sprite = new Sprite(babyImageSet,0,0,rcBound,BA_DIE,-1);
        baby1Sprite.SetPosition(0,305);
        baby1Sprite.SetVelocity(2,0);
        baby2Sprite = new Sprite(babyImageSet,0,0,rcBound,BA_DIE,-1);
        baby2Sprite.SetPosition(-30,305);
        baby2Sprite.SetVelocity(2,0);
        ImageSet ghostImageSet = new ImageSet(2);
        ghostImageSet.addState(ghost,500);
        ghostImageSet.addState(ghost_right,500);
        ghostSprite = new Sprite(ghostImageSet,0,0,rcBound,BA_DIE,-1);
        ghostSprite.SetPosition(1400,296);
        ghostSprite.SetVelocity(-4,0);
    }

    Bitmap []player_left = null;
    Bitmap []playerKicking = null;
    Bitmap []ghost_kicked = null;
    Bitmap end = null,credits = null;
    public void paintStory2(Canvas dbg)
    {
            // Once the player's contextValue holds the end marker, only the end image is drawn.
            if(playerSprite.contextValue == 119)
            {
                dbg.drawBitmap(end,0,0,null);
            }
            else
            {
                dbg.drawBitmap(background,0,0,null);
                for(u=0;u<20 ;u++)
                {
                    dbg.drawBitmap(tile,u*40,440,null);
                }
                playerSprite.draw(dbg,playerSprite.m_rcPosition.left,playerSprite.m_rcPosition.top+100);
                babySprite.draw(dbg,babySprite.m_rcPosition.left,babySprite.m_rcPosition.top+105);
                ghostSprite.draw(dbg,ghostSprite.m_rcPosition.left,ghostSprite.m_rcPosition.top+102);

            }
    }

    /**
     * Three phases: the player walks right; past x=500 it switches to state 1 and stops, the ghost
     * switches to state 1 with a 20-frame countdown, and 69 in the player's contextValue keeps
     * this step from firing again; when the countdown passes below 0 the ghost flies up and right
     * while the player and baby walk left, and the end marker is set once the player is left of
     * x=-100.
     */
    public void updateStory2()
    {
        // 119 marks the end of the story
        if(playerSprite.contextValue == 119)
        {
            // Holds the end image for 6 s on the render thread, then posts the showFullScreenAd
            // command to gamemidlet's handler.
            try {
                Thread.sleep(6000);
            } catch (Exception e) {
            }
            Message msg = Message.obtain();
            msg.obj = new String("showFullScreenAd");
            gamemidlet.mHandler.sendMessage(msg);
        }
        else
        {
            playerSprite.updateSprite();
            babySprite.updateSprite();
            ghostSprite.updateSprite();

            if(playerSprite.m_rcPosition.left > 500 && playerSprite.currentState != 1 && playerSprite.contextValue != 69)
            {
                playerSprite.setState(1,false,-1);
                playerSprite.m_ptVelocity.x = 0;
                ghostSprite.setState(1,false,-1);
                ghostSprite.m_ptVelocity.x = 0;
                ghostSprite.m_rcPosition.top = 277;
                ghostSprite.m_rcPosition.left += 30;
                ghostSprite.contextValue = 20;
                playerSprite.contextValue = 69;
            }

            if(ghostSprite.currentState == 1 && ghostSprite.contextValue < 0)
            {
                ghostSprite.m_ptVelocity.x = 3;
                ghostSprite.m_ptVelocity.y = -2;

                playerSprite.setState(2,false,-1);
                playerSprite.m_ptVelocity.x = -2;

                babySprite.setState(0,false,-1);
                babySprite.m_ptVelocity.x = -2;
            }
            else
            {
                // Counts down each frame until the ghost is in state 1 with a negative value;
                // after the kick sets 20, the ghost leaves after 21 frames.
                ghostSprite.contextValue--;
            }
            if(playerSprite.m_rcPosition.left < -100 && playerSprite.currentState == 2)
            {
                playerSprite.contextValue = 119;
            }
        }

    }

    /**
     * Loads the second story's frames and builds sprites with a narrower bound: the player starts
     * at x=-550 moving right at 4, the baby stands at 600, and the ghost starts at 0 moving right
     * at 2.
     */
    public void showStory2()
    {
        currentScreen = STORY2_SCREEN;
        try
        {
            player = ImageSet.extractReverseFrames(ImageLoader.loadImage("player/runRight",gamemidlet),0,0,6,1,51,62);

            player_left = ImageSet.extractFrames(ImageLoader.loadImage("player/runLeft",gamemidlet),0,0,6,1,51,62);
            playerKicking = ImageSet.extractFrames(ImageLoader.loadImage("player/kick",gamemidlet),0,0,1,1,78,60);
            baby = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/baby_left",gamemidlet),0,0,6,1,23,30);
            baby_tied = ImageSet.extractFrames(ImageLoader.loadImage("story/tied",gamemidlet),0,0,1,1,11,31);

            ghost = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/e4_right",gamemidlet),0,0,5,1,30,43);

            ghost_kicked = ImageSet.extractFrames(ImageLoader.loadImage("story/kicked",gamemidlet),0,0,1,1,42,44);
            tile = ImageSet.getImageRegion(ImageLoader.loadImage("blocks/t1",gamemidlet),40,0,40,40);
            background = ImageLoader.loadImage("bg/bg13",gamemidlet);

            end = ImageLoader.loadImage("story/end",gamemidlet);
            credits = ImageLoader.loadImage("story/credits",gamemidlet);
        }
        catch (Exception e)
        {
            System.out.println("story2:"+e);
        }
        ImageSet playerImageSet = new ImageSet(3);
        playerImageSet.addState(player,600);
        playerImageSet.addState(playerKicking,0);
        playerImageSet.addState(player_left,600);
        RECT rcBound = new RECT(-1000,0,1000,400);
        playerSprite = new Sprite(playerImageSet,0,0,rcBound,BA_DIE,-1);
        playerSprite.SetPosition(-550,282);
        playerSprite.SetVelocity(4,0);
        ImageSet babyImageSet = new ImageSet(2);
        babyImageSet.addState(baby,600);
        babyImageSet.addState(baby_tied,0);
        babySprite = new Sprite(babyImageSet,1,0,rcBound,BA_DIE,-1);
        babySprite.SetPosition(600,307);
        babySprite.SetVelocity(0,0);

        ImageSet ghostImageSet = new ImageSet(2);
        ghostImageSet.addState(ghost,500);
        ghostImageSet.addState(ghost_kicked,0);
        ghostSprite = new Sprite(ghostImageSet,0,0,rcBound,BA_DIE,-1);
        ghostSprite.SetPosition(0,296);
        ghostSprite.SetVelocity(2,0);

    }
    Bitmap[] baby_tied = null;

	/**
	 * Maps down, up and move actions to the pointer methods with a fixed ID of -33, reading only
	 * the first pointer's coordinates; it then sleeps 30 ms on the UI thread and returns true,
	 * consuming every touch event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction())
    	{
	    	case MotionEvent.ACTION_DOWN:
	    	{
	    		
                int xx=(int)event.getX(); 
            	int yy=(int)event.getY();
            	pointerPressed(xx, yy,-33);
				
	    		break;
	    	}
	    	case MotionEvent.ACTION_UP:
	    	{
	    		
                int xx=(int)event.getX(); 
            	int yy=(int)event.getY();
            	pointerReleased(xx, yy,-33);
				break;
	    	}
	    	case MotionEvent.ACTION_MOVE:
	    	{
	    		
	    		int xx=(int)event.getX(); 
            	int yy=(int)event.getY();
	    		
	            pointerDragged(xx, yy,-33);
            	 
				break;
	    	}
    	}
		try
		{
			Thread.sleep(30);
		}
		catch (Exception e) 
		{
		}
		return true;
	}

	/**
	 * The back key on key-down pauses live play or closes the pause menu, and is consumed on every
	 * screen; other key-downs fall through to the ACTION_UP break and return false, leaving them
	 * to default handling.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (event.getAction()){
    	case KeyEvent.ACTION_DOWN:
    	{
	        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
	        {
	            if(currentScreen == RUN_SCREEN)
                {
                    if(!gameover && !Ted.dead)
                    {
                        pauseGame();
                    }
            	}
				else if(currentScreen == PAUSEMENU_SCREEN)
                {
                    resumeGame();
                 }
	            return true;
	        }
	        
	        }
	    case KeyEvent.ACTION_UP:
	        break;
	    default : break;
	    }
		return false;
	}
}
