/*
 * Runs the game's screen loop on its own thread. Each pass of run() locks the surface, scales it
 * from the selected device size to the real screen, calls paint() and then update(), and sleeps to
 * hold roughly a 33 ms frame. Both methods switch on the static currentScreen: they hand the
 * running game to Ted and drive the loading, death, splash, pause, game-over and two story
 * sequences here. Touch and back-key callbacks arrive on the UI thread and scale coordinates the
 * same way. Mostly they set flags such as pause, gameover and isRestart, or change currentScreen,
 * and the loop acts on these in a later pass.
 */
package com.alsalio.wormfree.WVGA_854;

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
 * Implements Runnable for its own game thread, and the constructor registers it as both the touch
 * listener and the key listener of this view.
 */
public class MyCanvas extends SurfaceView implements Runnable, Constant, View.OnTouchListener, View.OnKeyListener {

	/**
	 * When false, run() skips locking, painting and updating but keeps its timed sleep, so the
	 * thread idles without exiting. pause() clears it; resume() and resumeGame() set it.
	 */
	public boolean runningLoop = true;
    /**
     * Chooses the path in the LOADING_SCREEN branch of update(). True restarts the current level
     * after a one-second hold; false does a first start after four seconds. It is cleared once
     * play resumes.
     */
    public boolean isRestart = false;
    public int skipPointerID = -1;

    static boolean firstPaint;

    public static Bitmap loadingScreen, dbImage, gameoverScreen, gameoverImage, pausemenuScreen, pauseMenuImage,
     quitImage, pauseImage, statsScreen, continueScreen;

    public Bitmap pauseIconImage;

    long playedDuration;

    /**
     * Both are assigned the same activity object in the constructor.
     */
    public static GameMIDlet gamemidlet, g;
    public static Ted ted;

    static boolean keyDisabled;
    static boolean onTouchNext;
    static boolean resumeFlag;
    static int screenHeight;
    static int screenWidth;
    static int currentScreen;
    static int nextScreen;
    static Canvas myCanvasGraphics;

    Sprite babySprite;
    Sprite baby1Sprite;
    Sprite baby2Sprite;
    Sprite playerSprite;
    Sprite ghostSprite;

    Player clearPlayer;
    Player completePlayer;
    Player deadPlayer;
    Player story1Player;
    Player story2Player;

    Bitmap[] baby = null;
    Bitmap[] baby_left = null;
    Bitmap[] player = null;
    Bitmap[] ghost = null;
    Bitmap[] ghost_right = null;
    Bitmap background = null;
    Bitmap tile = null;
    int tileIndex = 0;
    Bitmap[] baby_tied = null;
    Bitmap[] player_left = null;
    Bitmap[] playerKicking = null;
    Bitmap[] ghost_kicked = null;
    Bitmap end = null;
    Bitmap credits = null;

    String leftselection, rightselection;

    /**
     * Handshake between paint and update for the splash. drawSplash sets it to "splashDrawn"
     * during a paint, and update() leaves SPLASH_SCREEN only when it sees that value, then resets
     * it to empty.
     */
    String message;
    boolean continueflag;
    /**
     * While set, paint() overlays the game-over image on the running game, and touches go to the
     * game-over buttons instead of the game.
     */
    boolean gameover;
    boolean quitask;
    boolean playSound;
    boolean disable;
    int pausemenuSelector;

    boolean hideCanvas = false;
    /**
     * Loop condition for run(). Once false, the thread leaves the loop and ends, unlike
     * runningLoop, which only idles it.
     */
    public boolean running = false;

    /**
     * While set, touches go to the three pause-menu columns. pauseGame() sets it; resumeGame() and
     * restartGame() clear it.
     */
    boolean pause = false;
    SurfaceHolder holder;
    Context context;

    /**
     * Expects context to be the GameMIDlet activity, because it is cast to that type. Any
     * exception in the body, including a failed cast, is printed and leaves the game thread
     * unstarted.
     */
    public MyCanvas(Context context, boolean sound) {
        super(context);
        this.setOnTouchListener(this);
        this.setOnKeyListener(this);
        // The view needs focus for onKey to receive the back key; being focusable in touch mode
        // lets it keep focus after a touch.
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        holder = getHolder();
        this.context = context;
        isShowingLoading = false;
        try {
        	
            // These fields are static, so each new canvas resets them here rather than inheriting
            // values from an earlier instance in the same process.
            keyDisabled = false;
            screenWidth = 480;
            screenHeight = 854;
            currentScreen = LOADING_SCREEN;
            message = "";
            continueflag = false;
            gameover = false;
            quitask = false;
            resumeFlag = false;
            onTouchNext = false;
            pauseMenuImage = ImageLoader.loadImage("pauseMenu.png",context);
            gameoverImage = ImageLoader.loadImage("gameover.png",context);
			pauseImage = ImageLoader.loadImage("pause.png",context);
            
            playSound = sound;
            // initialize pause menu selector
            running = true;
            g = gamemidlet = (GameMIDlet) context;
            ted = new Ted(g);
            pausemenuSelector = 0;          
            // The thread starts only after gamemidlet and ted are assigned, because run() reads
            // both straight away.
            t = new Thread(this);

            t.start();
            setKeepScreenOn(true);
           

        } catch (Exception e) {
            System.out.println("Error:39nh:" + e);
        }
    }
    public Thread t;
    public boolean isShowingLoading;

    @Override
    public void run() {
    	
        try {
        	// Built once per thread, the matrix scales drawing from the selected device size to
        	// the real screen. For example, with 480 selected and 960 real pixels of width, x is
        	// doubled. The pointer methods divide by the same factor.
        	Matrix matrix = new Matrix();
        	matrix.preScale((float)gamemidlet.screenWidth/gamemidlet.getSelectedDeviceTypeWidth(), (float)gamemidlet.screenHeight/gamemidlet.getSelectedDeviceTypeHeight());

            int period = 33;

            long beforeTime, timeDiff, sleepTime;

            ted.running = true;

            while (running) {

                beforeTime = System.currentTimeMillis();

                if (runningLoop) {

                    // While the surface is not valid, a pass only sleeps 50 ms. The timing step
                    // below then adds a further 1 ms, since that pass has already overrun 33 ms.
                    if(!holder.getSurface().isValid()){
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                        }
                    } else {

                	// Raised from before the lock until update() finishes. It is cleared again
                	// after the loop, including after an exception, so it is not left raised when
                	// the thread ends.
                	gamemidlet.waitUIThread = true;
                    
                    myCanvasGraphics = holder.lockCanvas();
                    // A null canvas skips the rest of the pass, including the frame sleep, so the
                    // lock is retried at once.
                    if(myCanvasGraphics==null){
                        continue;
                    }

                    myCanvasGraphics.setMatrix(matrix);

                    paint(myCanvasGraphics);


                    // The frame is posted before update() runs, so the screen shows the state from
                    // the previous update. Long sleeps inside update() keep the last posted frame
                    // on screen.
                    holder.unlockCanvasAndPost(myCanvasGraphics);

                    update();
                    
                    gamemidlet.waitUIThread = false;
                    }
                }
               
                //Calculate the time required to sleep in order to maintain the target FPS
                timeDiff = System.currentTimeMillis() - beforeTime;
                // Example: a 20 ms pass sleeps 13 ms. A 40 ms pass gives -7, which is raised to 1
                // so the loop still yields.
                sleepTime = period - timeDiff;

                if (sleepTime <= 0) {
                    sleepTime = 1;
                }

                try {
                	 Thread.sleep(sleepTime);
                }catch(Exception e){}
            }
        } catch (Exception e) {
            System.out.println("GameThread:" + e);
            e.printStackTrace();
        }
        
        gamemidlet.waitUIThread = false;
    }

    /**
     * The loading image takes priority over every screen while gamemidlet.isLoadingScreen is set.
     * Otherwise one branch per screen value draws, and a value with no branch draws nothing.
     */
    public void paint(Canvas g) {

        if (gamemidlet.isLoadingScreen) {
            g.drawBitmap(gamemidlet.loadingImage, 0, 0, null);
        } else if (currentScreen == RUN_SCREEN) {

        	  ted.GamePaint(g);
              
              if (gameover) {
                  drawGameOverScreen(g);
              }

        } else if (currentScreen == DEAD_SCREEN) {
        	
            ted.deadScreenPaint(g);
            // The player sprite is drawn after the death scene so it stays on top while update()
            // moves it up and then down.
            Ted.playerSprite.draw(g, Ted.playerSprite.m_rcPosition.left,
                    Ted.playerSprite.m_rcPosition.top);
            
        } else if (currentScreen == SPLASH_SCREEN) {
             // drawSplash only sets message, so update() can hold this splash frame for three
             // seconds.
             drawSplash(g, Ted.numLives + 1, Ted._iNumLevel, "", 3000);
        } else if (currentScreen == GAMEOVER_SCREEN) {
        	
            // Unlike the RUN_SCREEN branch, this draws the game-over image alone, with no game
            // underneath.
            drawGameOverScreen(g);
            
        }else if(currentScreen==PAUSEMENU_SCREEN){
        	
        	drawPauseMenu(g);
        	
        } else if (currentScreen == STORY1_SCREEN) {
        	
            paintStory1(g);
            
        } else if (currentScreen == STORY2_SCREEN) {
        	
            paintStory2(g);
        }
    }
    
    /**
     * Runs on the game thread after each posted frame. Several branches sleep for seconds, which
     * stalls the whole loop, so flags set by touches in the meantime take effect only after the
     * sleep.
     */
    public void update() {

        if (currentScreen == RUN_SCREEN) {
        	
            ted.GameCycle();
            ted.HandleKeys("");          

        } else if (currentScreen == LOADING_SCREEN) {

            // The first pass only sets the flag and returns. The next paint then posts the loading
            // image before the blocking sleep and level set-up below.
            if (!gamemidlet.isLoadingScreen) {
            	
            	gamemidlet.isLoadingScreen = true;
            	return;
            }

            // A first start sleeps four seconds and builds the game through gamestart(). A restart
            // calls Ted.restartLevel() and holds one second. Either way, play resumes on
            // RUN_SCREEN with the first music track.
            if (!isRestart) {

            	try{
            		  Thread.sleep(4000);
            	}
            	catch (InterruptedException e) {
					e.printStackTrace();
				}

                gamestart();
                Ted.running = true;
                

            } else {

                Ted.restartLevel();
                Ted.running = true;
                
               try{
            	 Thread.sleep(1000);
               }catch(Exception e){}

            }
            
            gamemidlet.isLoadingScreen = false;
            
            currentScreen = RUN_SCREEN;
            gamemidlet.playMusic(MUSIC1_SOUND);
            // A host pause that came during the sleep above met screen 202; it takes effect now.
            if (!runningLoop) pause();
            isRestart = false;

        } else if (currentScreen == DEAD_SCREEN) {
        	
            // Death animation: the sprite rises 3 px per frame until it is 70 px above deadPosY.
            // For example, with top and deadPosY both at 500, it takes 24 frames to reach 428.
            // Then deadPosY becomes 99999, so this test stays false, and the sprite falls 9 px per
            // frame until top minus 32 reaches the game height. Only then, if the game is not
            // over, does the splash follow.
            if (Ted.deadPosY - Ted.playerSprite.GetPosition().top < 70) {

                Ted.playerSprite.setState(7, false, -1);

                Ted.playerSprite.GetPosition().top -= 3;


            } else {
            	
            	Ted.deadPosY=99999;
            	
                if (Ted.playerSprite.GetPosition().top - 32 < Ted._pGame
                        .GetHeight()) {
                	
                    Ted.playerSprite.setState(7, false, -1);
                    
                    Ted.playerSprite.GetPosition().top = Ted.playerSprite
                            .GetPosition().top + 9;
                    
                }  else if (!Ted._bGameOver)
                    currentScreen = SPLASH_SCREEN;
                
            }

        } else if (currentScreen == STORY1_SCREEN) {
        	
            updateStory1();
        } else if (currentScreen == STORY2_SCREEN) {
        	
            updateStory2();       
        } else if (currentScreen == SPLASH_SCREEN && message.equals("splashDrawn")) {
        	 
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
    
    /**
     * Initializes Ted with this canvas and the activity, then starts the game. An exception is
     * only printed, and update() still switches to RUN_SCREEN afterwards.
     */
    public void gamestart() {
        try {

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

    /**
     * Converts raw touch coordinates to the selected device layout by dividing by the draw
     * matrix's scale; with scale 2, a touch at x=900 becomes 450. Only RUN, GAMEOVER and PAUSEMENU
     * react. Routing goes by flag, not by screen: pause first, then gameover, otherwise the game.
     */
    public void pointerPressed(int xx, int yy, int pointerID) {

    	int scaledX = (int) (xx/((float)gamemidlet.screenWidth/gamemidlet.getSelectedDeviceTypeWidth()));
        int scaledY = (int) (yy/((float)gamemidlet.screenHeight/gamemidlet.getSelectedDeviceTypeHeight()));
        
       
        if (currentScreen == RUN_SCREEN || currentScreen == GAMEOVER_SCREEN || currentScreen == PAUSEMENU_SCREEN) {

        	// On a shared edge such as x=160, the earlier test wins, so the touch resumes rather
        	// than restarts.
        	if ( pause ) {
           	
            	// The pause menu is three 160-wide columns between y=327 and y=527, matching the
            	// image centred on 854/2: resume, restart, quit.
            	if(scaledX>=0&&scaledX<=160&&scaledY>=327&&scaledY<=527)	resumeGame();
            	else  if(scaledX>=160&&scaledX<=320&&scaledY>=327&&scaledY<=527)	restartGame();
            	else if(scaledX>=320&&scaledX<=480&&scaledY>=327&&scaledY<=527)	quitGame();
           	}
        	
            else if(gameover){
           		
           		// Game-over buttons are laid out at half scale
           		int x=scaledX/2;
           		// Example: a touch at scaled (300, 600) becomes (150, 300) and falls in the quit
           		// box, 120..230 by 270..380.
           		int y=scaledY/2;
           		
           		if(x>=10&&x<=120&&y>=270&&y<=380)	restartGame();
           		else	if(x>=120&&x<=230&&y>=270&&y<=380)	quitGame();
           		else	if(x>=50&&x<=190&&y>=155&&y<=200) {
           			
           			gamemidlet.playSelectSound();
           			GameMIDlet.stopMusic();
           			gamemidlet.setScore_canvas();
           			
           		}else	if(x>=40&&x<=200&&y>=50&&y<=95){

           			gamemidlet.playSelectSound();
           			disable=true;
           			setNameBox();

           		}else	if(x>=50&&x<=190&&y>=205&&y<=255) {
           			
           			gamemidlet.playSelectSound();
           			gamemidlet.postScoreToFacebook(Ted.playerScore);
           			
           		}
           			
            }
            else {

                // The top-right corner, with x at least 400 and y at most 100, is the pause
                // button; it is ignored while dead or after game over. Every other touch goes to
                // the game.
                if (scaledX >= 400 && scaledY <= 100) {
                
                	if (!gameover&&!Ted.dead) {
                    
                		pauseGame();
                        
                    }

                }else ted.onTouch(scaledX,scaledY);
                
            }


        }
       
    }
    
    /**
     * Copies the score onto the activity before posting. It then sends a pooled Message, whose
     * only payload is the string "setNameBox", to the activity's handler.
     */
    public void setNameBox(){

    	gamemidlet.playerScore = Ted.playerScore;
    	Message msg = Message.obtain();
    	msg.obj = new String("setNameBox");
    	gamemidlet.mHandler.sendMessage(msg);
    }

    
    public void pointerReleased(int xx, int yy, int pointerID) {
    	
    	int scaledX = (int) (xx/((float)gamemidlet.screenWidth/gamemidlet.getSelectedDeviceTypeWidth()));
        int scaledY = (int) (yy/((float)gamemidlet.screenHeight/gamemidlet.getSelectedDeviceTypeHeight()));
        
         if (currentScreen != RUN_SCREEN) {

        }

    }

    /**
     * During play, a drag in the band y 70..400 maps to a key code: x 115..300 gives KEY_NUM6, and
     * x 0..115 gives KEY_NUM4. At x=115 it gives KEY_NUM6, since that test comes first. Drags
     * elsewhere are dropped.
     */
    public void pointerDragged(int xx, int yy, int pointerID) {
    	
    	int scaledX = (int) (xx/((float)gamemidlet.screenWidth/gamemidlet.getSelectedDeviceTypeWidth()));
        int scaledY = (int) (yy/((float)gamemidlet.screenHeight/gamemidlet.getSelectedDeviceTypeHeight()));

        if (currentScreen == RUN_SCREEN) {
        	
            if (scaledX >= 115&&scaledX<=300&&scaledY>=70&&scaledY<=400) {
            	
                keyPressed(KEY_NUM6);
                
            } else  if (scaledX >= 0&&scaledX<=115&&scaledY>=70&&scaledY<=400) {
            	
                keyPressed(KEY_NUM4);
                
            }

        }

    }
    

	/**
	 * Draws the game-over image, then the score centred at y=240 and GameMIDlet.topName centred at
	 * y=120. Each string starts at half the selected width, minus half its pixel width, minus 4;
	 * for a 480-wide screen and 60-pixel text, that is 206. Each glyph advances by its width plus
	 * 1.
	 */
	public void drawGameOverScreen(Canvas g) {
		
		 g.drawBitmap(gameoverImage,0,0,null);
		 Bitmap font[];
		 font = MyFont.getFontString(""+Ted.playerScore);
			
	  	  int msgFontLength = MyFont.stringWidth(""+Ted.playerScore);
			int space = gamemidlet.getSelectedDeviceTypeWidth()/2-msgFontLength/2-4;
			// The loop runs to MyFont.msgLength, not font.length, so it relies on that static
			// describing the string just passed to getFontString. Each conversion must stay
			// directly before its loop.
			for(int i=0;i<MyFont.msgLength;i++){
				g.drawBitmap(font[i], space, 240, null);
				space+=font[i].getWidth()+1;
			}
			
			font = MyFont.getFontString(GameMIDlet.topName);
			
		  	  msgFontLength = MyFont.stringWidth(GameMIDlet.topName);
				space = gamemidlet.getSelectedDeviceTypeWidth()/2-msgFontLength/2-4;
				for(int i=0;i<MyFont.msgLength;i++){
					g.drawBitmap(font[i], space, 120, null);
					space+=font[i].getWidth()+1;
				}
		
	   }
    
    /**
     * Repaints the game underneath first, then centres the menu image using the selected device
     * size.
     */
    public void drawPauseMenu(Canvas g){
    	
    	ted.GamePaint(g);
    	  
    	ImageSet.draw(g, pauseMenuImage, gamemidlet.getSelectedDeviceTypeWidth()/2-pauseMenuImage.getWidth()/2, gamemidlet.getSelectedDeviceTypeHeight()/2-pauseMenuImage.getHeight()/2);
  	  
  	   
    }
    
    /**
     * Only restarts the loop. If pause() had opened the pause menu, the game stays there until the
     * player resumes it.
     */
    public void resume() {
    	
      runningLoop = true;
    }

    /**
     * Leaves the pause menu: music resumes, RUN_SCREEN is restored, and runningLoop and pause are
     * both reset, so the loop runs and touches reach the game again.
     */
    public void resumeGame() {
    	
   	 gamemidlet.resumeMusic();
        currentScreen = RUN_SCREEN;
        gamemidlet.playSelectSound();
        runningLoop = true;
        pause=false;
        
    }
    
    /**
     * Hands the restart to the loop: LOADING_SCREEN with isRestart makes update() call
     * Ted.restartLevel() instead of a full start. The pause, gameover and death flags are cleared
     * so later touches and painting follow normal play.
     */
    public void restartGame() {
    	
    	gamemidlet.playSelectSound();
    	GameMIDlet.stopMusic();
    	    	
    	currentScreen = LOADING_SCREEN;
    	
    	isRestart = true;
    	pause = false;
    	gameover=false;
    	Ted.dead=false;
    	
    }
    
    /**
     * Stops music and asks the activity to show its full-screen ad; currentScreen is left
     * unchanged here.
     */
    public void quitGame() {
    	
    	gamemidlet.playSelectSound();
    	GameMIDlet.stopMusic();

    	gamemidlet.showFullScreenAd();
    	
    }

    /**
     * Stops the loop first. A game in progress also moves to the pause menu, so it will not carry
     * on unpaused when the loop resumes; a finished game only pauses its music.
     */
    public void pause() {
    	
      runningLoop = false;
      if (currentScreen == RUN_SCREEN) {
    	  
          if (gameover) {

          	gamemidlet.pauseMusic();
              

          } else {

              pauseGame();
          }

      }
    }
    
    /**
     * Sets pause so touches hit the menu columns, pauses music and switches to PAUSEMENU_SCREEN,
     * whose paint draws the game under the menu.
     */
    public void pauseGame() {
        
    	pause = true;
       	 gamemidlet.pauseMusic();
        currentScreen = PAUSEMENU_SCREEN;
        gamemidlet.playSelectSound();
       
    }

    public void drawSplash(Canvas dbg, int life, int level, String msg, int sleeptime) {
    	try {
            message = "splashDrawn";
        } catch (Exception e) {
            System.out.println("splash:" + e);

        }

    }

	public void clickAd() {
		
	}

	/**
	 * Draws the background, then 20 tiles 40 px apart at y=440, covering x 0 to 800, then the four
	 * sprites with fixed vertical offsets added to their positions.
	 */
	public void paintStory1(Canvas dbg){
		dbg.drawBitmap(background, 0, 0, null);
		for (tileIndex = 0; tileIndex < 20; tileIndex++) {
			dbg.drawBitmap(tile, tileIndex * 40, 440, null);
		}	
		playerSprite.draw(dbg, playerSprite.m_rcPosition.left,playerSprite.m_rcPosition.top+102);
		baby1Sprite.draw(dbg, baby1Sprite.m_rcPosition.left,baby1Sprite.m_rcPosition.top+105);
		baby2Sprite.draw(dbg, baby2Sprite.m_rcPosition.left,baby2Sprite.m_rcPosition.top+105);
		ghostSprite.draw(dbg, ghostSprite.m_rcPosition.left,ghostSprite.m_rcPosition.top+102);
	}
	/**
	 * Advances all four sprites, then reacts to the ghost's x. Below 640, both babies turn and
	 * walk left at 2. Below 150, the first baby moves to y=-200, above the screen, and the ghost
	 * reverses to the right at 4. These checks repeat on every frame once true.
	 */
	public void updateStory1(){
		playerSprite.updateSprite();
		baby1Sprite.updateSprite();		
		baby2Sprite.updateSprite();
		ghostSprite.updateSprite();
		if (ghostSprite.m_rcPosition.left < 640) {
			baby1Sprite.m_ptVelocity.x = -2;
			baby2Sprite.m_ptVelocity.x = -2;
			baby1Sprite.setState(1, false, -1);
			baby2Sprite.setState(1, false, -1);
		}
		if (ghostSprite.m_rcPosition.left < 150) {
			baby1Sprite.m_rcPosition.top  = -200;
			ghostSprite.m_ptVelocity.x = 4;
			ghostSprite.m_rcPosition.top = 296;
			ghostSprite.setState(1, false, -1);
		}		
		// Once the player passes x=850, the scene hands over to the splash screen and the story
		// bitmaps and sprites are released. update() stops calling this method once currentScreen
		// changes.
		if (playerSprite.m_rcPosition.left > 850) {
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
	 * Switches to the first cut-scene and loads its frames and backdrop, printing any load error.
	 * The player starts at x=-1600 moving right at 4, the babies at 0 and -30 moving right at 2,
	 * and the ghost at 1400 moving left at 4. All four share one bounds rectangle.
	 */
	public void showStory1(){
		currentScreen = STORY1_SCREEN;
		try {
			player = ImageSet.extractReverseFrames(ImageLoader
					.loadImage("player/runRight",gamemidlet), 0, 0, 6, 1, 51, 62);
			baby = ImageSet.extractFrames(ImageLoader
					.loadImage("story/baby",gamemidlet), 0, 0, 6, 1, 23, 30);
			baby_left = ImageSet
					.extractReverseFrames(ImageLoader
							.loadImage("story/baby_left",gamemidlet), 0, 0, 6, 1, 23, 30);
			ghost = ImageSet.extractFrames(ImageLoader
					.loadImage("story/ghost",gamemidlet), 0, 0, 5, 1, 30, 43);
			ghost_right = ImageSet
					.extractReverseFrames(ImageLoader
							.loadImage("story/ghost_right",gamemidlet), 0, 0, 5, 1, 30, 43);
			tile = ImageSet.getImageRegion(ImageLoader
					.loadImage("blocks/t1",gamemidlet), 40, 0, 40, 40);
			background = ImageLoader
					.loadImage("bg/bg1",gamemidlet);

		} catch (Exception e) {
			System.out.println("story:" + e);
		}

		ImageSet playerImageSet = new ImageSet(1);
		playerImageSet.addState(player, 600);
		RECT rcBound = new RECT(-2000 , 0, 2000, 600);
		playerSprite = new Sprite(playerImageSet, 0, 0, rcBound, BA_DIE, -1);
		playerSprite.SetPosition(-1600, 280);
		playerSprite.SetVelocity(4, 0);

		// Both baby sprites are built from this one ImageSet: state 0 holds the right-facing
		// frames, and state 1 the left-facing ones used once the ghost passes 640.
		ImageSet babyImageSet = new ImageSet(2);
		babyImageSet.addState(baby, 600);
		babyImageSet.addState(baby_left, 600);
		baby1Sprite = new Sprite(babyImageSet, 0, 0, rcBound, BA_DIE, -1);
		baby1Sprite.SetPosition(0, 305);
		baby1Sprite.SetVelocity(2, 0);
		baby2Sprite = new Sprite(babyImageSet, 0, 0, rcBound, BA_DIE, -1);
		baby2Sprite.SetPosition(-30, 305);
		baby2Sprite.SetVelocity(2, 0);
		ImageSet ghostImageSet = new ImageSet(2);
		ghostImageSet.addState(ghost, 500);
		ghostImageSet.addState(ghost_right, 500);
		ghostSprite = new Sprite(ghostImageSet, 0, 0, rcBound, BA_DIE, -1);
		ghostSprite.SetPosition(1400, 296);
		ghostSprite.SetVelocity(-4, 0);
	}
	/**
	 * When the player's contextValue is 119, the scene is over and only the end image is drawn.
	 * Before that, the scene is drawn like the first story, with slightly different offsets.
	 */
	public void paintStory2(Canvas dbg){
		if (playerSprite.contextValue == 119) {
			dbg.drawBitmap(end, 0, 0, null);
		} else {
			dbg.drawBitmap(background, 0, 0, null);
			for (tileIndex = 0; tileIndex < 20; tileIndex++) {
				dbg.drawBitmap(tile, tileIndex * 40, 440, null);
			}
			playerSprite.draw(dbg, playerSprite.m_rcPosition.left,playerSprite.m_rcPosition.top+100);
			babySprite.draw(dbg, babySprite.m_rcPosition.left,babySprite.m_rcPosition.top+105);
			ghostSprite.draw(dbg, ghostSprite.m_rcPosition.left,ghostSprite.m_rcPosition.top+102);
		}		
	}
	/**
	 * Uses contextValue as scene state. On the player, 69 marks the kick as done and 119 marks the
	 * end; on the ghost, it counts frames down.
	 */
	public void updateStory2(){
		// After the end mark, each pass sleeps six seconds before the request below, which keeps
		// the end image on screen.
		if (playerSprite.contextValue == 119) {
			
			try {
				Thread.sleep(6000);
			} catch(Exception e) {
				
			}

			// Ask the UI thread to show the full-screen ad.
			Message msg = Message.obtain();
			msg.obj = new String("showFullScreenAd");
			gamemidlet.mHandler.sendMessage(msg);			
		} else {
			playerSprite.updateSprite();		
			babySprite.updateSprite();
			ghostSprite.updateSprite();				
			// Fires once the player passes x=500. Player and ghost switch to state 1 (kick and
			// kicked frames) and stop; the ghost is shifted 30 right and to y=277, and its counter
			// is set to 20. Setting the player's value to 69 stops this firing again while the
			// player is still past 500.
			if (playerSprite.m_rcPosition.left > 500
					&& playerSprite.currentState != 1
					&& playerSprite.contextValue != 69) {
				
				playerSprite.setState(1, false, -1);
				playerSprite.m_ptVelocity.x = 0;
				ghostSprite.setState(1, false, -1);
				ghostSprite.m_ptVelocity.x = 0;
				ghostSprite.m_rcPosition.top = 277;
				ghostSprite.m_rcPosition.left += 30;
				ghostSprite.contextValue =20;
				playerSprite.contextValue = 69;				
			}
			// The ghost's counter drops by one each frame until it is below zero in the kicked
			// state; from 20, it takes 21 frames to reach -1. Then the ghost flies up and right at
			// (3,-2), and the player (state 2, left-running frames) and the freed baby (state 0)
			// run left at 2.
			if (ghostSprite.currentState == 1 && ghostSprite.contextValue < 0) {
				ghostSprite.m_ptVelocity.x = 3;
				ghostSprite.m_ptVelocity.y = -2;
				playerSprite.setState(2, false, -1);
				playerSprite.m_ptVelocity.x = -2;
				babySprite.setState(0, false, -1);
				babySprite.m_ptVelocity.x = -2;
			} else {
				ghostSprite.contextValue--;
			}			
			
			// Once the player, running left, passes x=-100, the value 119 marks the end for both
			// paint and update.
			if (playerSprite.m_rcPosition.left < -100&&playerSprite.currentState==2) {
				playerSprite.contextValue = 119;
			}			
		}		
	}
	/**
	 * Switches to the second cut-scene and loads its frames. Player states are 0 right run, 1 kick
	 * and 2 left run; baby states are 0 run and 1 tied; ghost states are 0 walk and 1 kicked. The
	 * player starts at x=-550 running right at 4, the ghost starts at 0 moving at 2, and the baby
	 * waits at 600.
	 */
	public void showStory2(){
		currentScreen = STORY2_SCREEN;
		try {
			player = ImageSet
					.extractReverseFrames(ImageLoader.loadImage("player/runRight",gamemidlet), 0, 0, 6, 1, 51,
							62);
			player_left = ImageSet.extractFrames(ImageLoader
					.loadImage("player/runLeft",gamemidlet), 0, 0, 6, 1, 51, 62);
			playerKicking = ImageSet.extractFrames(ImageLoader
					.loadImage("player/kick",gamemidlet), 0, 0, 1, 1, 78, 60);
			baby = ImageSet
					.extractReverseFrames(ImageLoader.loadImage("story/baby_left",gamemidlet), 0, 0, 6, 1,
							23, 30);
			baby_tied = ImageSet.extractFrames(ImageLoader
					.loadImage("story/tied",gamemidlet), 0, 0, 1, 1, 11, 31);
			ghost = ImageSet.extractReverseFrames(ImageLoader
					.loadImage("story/e4_right",gamemidlet), 0, 0, 5, 1, 30, 43);
			ghost_kicked = ImageSet
					.extractFrames(ImageLoader.loadImage("story/kicked",gamemidlet), 0, 0, 1, 1,
							42, 44);
			tile = ImageSet.getImageRegion(ImageLoader
					.loadImage("blocks/t1",gamemidlet), 40, 0, 40, 40);
			background = ImageLoader
					.loadImage("bg/bg13",gamemidlet);
			end = ImageLoader
					.loadImage("story/end",gamemidlet);
			credits = ImageLoader
					.loadImage("story/credits",gamemidlet);

		} catch (Exception e) {
			System.out.println("story2:" + e);
		}

		ImageSet playerImageSet = new ImageSet(3);
		playerImageSet.addState(player, 600);
		playerImageSet.addState(playerKicking, 0);
		playerImageSet.addState(player_left, 600);
		RECT rcBound = new RECT(-1000, 0,1000, 400);
		playerSprite = new Sprite(playerImageSet, 0, 0, rcBound, BA_DIE, -1);
		playerSprite.SetPosition(-550, 282);
		playerSprite.SetVelocity(4, 0);

		ImageSet babyImageSet = new ImageSet(2);
		babyImageSet.addState(baby, 600);
		babyImageSet.addState(baby_tied, 0);
		// The baby is the only sprite built with 1 as the second argument, matching the index of
		// its tied frames.
		babySprite = new Sprite(babyImageSet, 1, 0, rcBound, BA_DIE, -1);
		babySprite.SetPosition(600, 307);
		babySprite.SetVelocity(0, 0);

		ImageSet ghostImageSet = new ImageSet(2);
		ghostImageSet.addState(ghost, 500);
		ghostImageSet.addState(ghost_kicked, 0);
		ghostSprite = new Sprite(ghostImageSet, 0, 0, rcBound, BA_DIE, -1);
		ghostSprite.SetPosition(0, 296);
		ghostSprite.SetVelocity(2, 0);
	}
	/**
	 * Forwards down, up and move events to the pointer methods with a fixed pointer id of -33.
	 * getAction() is not masked, so secondary-pointer events carry other values and match no case.
	 * It then sleeps 30 ms on the calling thread and returns true, consuming every touch.
	 */
	@Override
    public boolean onTouch(View v, MotionEvent me) {
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN: {
              
            	int xx = (int) me.getX();
            	int yy = (int) me.getY();
            	
            	pointerPressed(xx, yy, -33);
            	
            }
            break;
            case MotionEvent.ACTION_UP: {
            	
              
            	int xx = (int) me.getX();
            	int yy = (int) me.getY();
            	
            	pointerReleased(xx, yy, -33);
            	
            }
            break;
            case MotionEvent.ACTION_MOVE: {
            	
               
            	int xx = (int) me.getX();
            	int yy = (int) me.getY();
            	
            	pointerDragged(xx, yy, -33);
            	
            }
            break;


        }
       
        
        try {
            Thread.sleep(30);
        } catch (Exception e) {
        }
		return true;
    }
	/**
	 * Handles only the back key, and only on press. During play, unless dead or game over, it
	 * opens the pause menu; in the pause menu, it resumes. It returns true for every back press,
	 * even when nothing changes, and false for releases and other keys.
	 */
	@Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
		
        boolean keyProcessed = false;
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN: {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    
                    keyProcessed = true;
                    if (currentScreen == RUN_SCREEN) {
                        if (!gameover&&!Ted.dead) {
                            
                        	pauseGame();
                            
                        }
                    }

                    else if (currentScreen == PAUSEMENU_SCREEN) {
                        
                    	resumeGame();

                    }
                }
            }
            break;
        }
        return keyProcessed;
    }
}
