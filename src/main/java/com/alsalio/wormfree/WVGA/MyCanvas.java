/*
 * Runs the game's drawing surface: the constructor sets the starting state, loads the overlay
 * images, creates the Ted game object and starts a thread that runs run(). That thread loops about
 * every 33 ms. Each pass locks the surface, scales it so paint code works in design coordinates,
 * calls paint() and then update(), and branches both on the static currentScreen. Touch and
 * back-key callbacks arrive on the UI thread, turn raw pixels back into design coordinates and
 * change currentScreen and the pause, gameover and restart flags that the game thread reads. The
 * story screens need showStory1() or showStory2() to build their bitmaps and sprites before the
 * STORY screens paint or update.
 */
package com.alsalio.wormfree.WVGA;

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
 * Registers itself as its own touch and key listener in the constructor, so the listener methods
 * run on the UI thread while run() runs on thread t, and both read and write the plain fields
 * below.
 */
public class MyCanvas extends SurfaceView implements Runnable,Constant,View.OnTouchListener,
View.OnKeyListener   {
  
   
   
	//screen values
	static int screenWidth,screenHeight;
	//key dissabler monitoring variable
	static boolean keyDisabled;
	
	//screen check
    public boolean  runningLoop = true;
    /**
     * Chooses the loading-screen branch in update(): false does a full gamestart(), true only
     * calls Ted.restartLevel(); restartGame() sets it and the restart branch clears it.
     */
    public boolean isRestart = false;
    
    //canvas graphics
    static Canvas        myCanvasGraphics;
	public static Bitmap dbImage;

	//Global references
	public static GameMIDlet g;
	public static GameMIDlet gamemidlet;
	public static Ted ted;
 
	//Screen settings
	static int currentScreen;
	static boolean firstPaint;
     
	//others
	public int skipPointerID = -1;
	   
	Bitmap [] baby = null;
	      Bitmap [] baby_left = null;
	      
	      Bitmap [] player = null;
	      
	      Bitmap [] ghost = null;
	      Bitmap [] ghost_right = null;
	     
	      Bitmap background = null;
	      Bitmap tile = null;
	      /**
	       * Shared loop index for the tile row in paintStory1 and paintStory2, reset to 0 before
	       * each loop.
	       */
	      int u = 0;
	      
	      Bitmap [] baby_tied = null;
	      Bitmap [] player_left = null;
	      Bitmap [] playerKicking = null;
	      Bitmap [] ghost_kicked = null;
	      Bitmap end = null; 
	      Bitmap credits = null;
	   
	      /**
	       * showStory1 fills playerSprite, baby1Sprite, baby2Sprite and ghostSprite; showStory2
	       * fills playerSprite, babySprite and ghostSprite; updateStory1 sets its four to null
	       * when its story ends.
	       */
	      Sprite babySprite; 
	      Sprite playerSprite;
	      Sprite ghostSprite;
	      
	      Sprite baby1Sprite;
	      Sprite baby2Sprite;
	     
	      
	      
			
	boolean hideCanvas = false;
    /**
     * Loop condition of run(); it is set true before the thread starts so the loop body runs at
     * least once.
     */
    public boolean running = false;
    /**
     * Set by pauseGame and cleared by resumeGame and restartGame; while it is true, pointerPressed
     * reads taps as pause-menu choices before anything else.
     */
    boolean pause = false;
   
	public static Bitmap loadingScreen;
	public static Bitmap pausemenuScreen;
	public static Bitmap continueScreen;
	public static Bitmap pauseImage;
	public static Bitmap quitImage;
	public static Bitmap gameoverImage;
	public static Bitmap pauseMenuImage;
	public static Bitmap statsScreen;
	public static Bitmap gameoverScreen;
	static boolean resumeFlag;
	
	SurfaceHolder holder;
    Context context;

	public boolean isShowingLoading;
	public Bitmap pauseIconImage;
	
	/**
	 * Handshake for the splash screen: drawSplash sets it to "splashDrawn", and update then waits,
	 * clears it and returns to the run screen.
	 */
	String message;
	boolean continueflag;
	/**
	 * While true on the run screen, paint draws the game-over overlay over the game and
	 * pointerPressed reads taps as game-over buttons; restartGame clears it.
	 */
	boolean gameover;
	boolean quitask;
	boolean playSound;
	int pausemenuSelector;



	String leftselection;
	String rightselection;
	
	boolean disable;
	Player clearPlayer ;
	Player deadPlayer ;
	Player completePlayer ;
	Player story1Player;
	Player story2Player;
	static boolean onTouchNext;
	
		
	
	/**
	 * Listeners and focus are set up first so the view gets back-key events. The thread starts
	 * only after gamemidlet and ted are assigned, because run() reads gamemidlet at once. Any
	 * exception in the try is printed and the constructor returns normally, with no thread started
	 * if the failure came before t.start().
	 */
	public MyCanvas(Context context,boolean sound) {
		super(context);
		
		setOnTouchListener(this);
		setOnKeyListener(this);
		setFocusableInTouchMode(true);
		requestFocus();
		
		holder=getHolder();
		
		this.context = context;
		isShowingLoading = false;

		try {
			
			// set screen dimensions
		    	keyDisabled = false;
		    	// These static sizes are fixed at 480 by 800; the scale in run() and the touch
		    	// conversion use the GameMIDlet's screen size and selected device size, not these.
		    	screenWidth = 480;
		    	screenHeight = 800;
				             
	            // loading screen
	            currentScreen = LOADING_SCREEN;
	            
		    	//initialize variables
				message = "";
				continueflag = false;
				gameover = false;
				quitask = false;
				
				resumeFlag = false;
				onTouchNext = false;
						
				 //initialise all required scree variables
				pauseMenuImage = ImageLoader.loadImage("pauseMenu.png",context);
				gameoverImage = ImageLoader.loadImage("gameover.png",context);
				pauseImage = ImageLoader.loadImage("pause.png",context);
							
				playSound = sound;

	            //set running to true
	            this.running = true;
	            
				// get reference
				g = gamemidlet =  (GameMIDlet) context;
				
				ted = new Ted(g);
				
				pausemenuSelector = 0;
				
	
			 // Thread t runs this object's run(); the field is declared just below the
			 // constructor.
			 t = new Thread(this);
				
	
			t.start();
			
			 this.setKeepScreenOn(true);
	
			
			}

			catch (Exception e) {

				System.out.println("Error:39nh:" + 	e);
			}
		
}




	//to make the game loop run on separate thread
	public Thread      t;
	
	public void run() {
    	
		//screen resize
		Matrix screenScaleMatrix;
		
		try {

		
		screenScaleMatrix = new Matrix();
		// Each factor is device size over selected design size. For example, a 720 by 1280 screen
		// with a 480 by 800 design gives 1.5 and 1.6, so all paint code draws in design
		// coordinates.
		screenScaleMatrix.preScale(    ( (float)gamemidlet.screenWidth / gamemidlet.getSelectedDeviceTypeWidth() ) ,    ( (float)  gamemidlet.screenHeight / gamemidlet.getSelectedDeviceTypeHeight() ));
		

		
		
		// Target frame time is 33 ms, about 30 frames per second; each pass sleeps whatever
		// remains of it.
		long period =33 , beforeTime, timeDiff, sleepTime;
	
		
		Ted.running = true;
		while (running)  
        { beforeTime = System.currentTimeMillis();  
          // creates a blank canvas to start painting 
          if (runningLoop ) { 
        	 
        	  
        	 
        	  // Until the surface is valid, a pass only sleeps 50 ms and then takes the usual
        	  // frame sleep, without painting or updating.
        	  if(!holder.getSurface().isValid()) { 
        	  
        		  try{ 
        			  Thread.sleep(50L); 
        		  } 
        		  
        		  catch(Exception exception) 
        		  { 
        			  
        		  } 
        	  } 
        	  
        	  else 
        	  {
        		  // The activity flag stays true from locking the canvas until update() returns.
        		  gamemidlet.waitUIThread = true;
		          myCanvasGraphics = holder.lockCanvas(); 
		          
		        // lockCanvas can return null; continue then starts the next pass at once, skipping
		        // the frame sleep.
		        if (myCanvasGraphics == null)
		        	continue;
		        // setMatrix replaces the canvas transform with the design-to-device scale, so it
		        // must come before paint().
		        myCanvasGraphics.setMatrix(screenScaleMatrix);
		        paint(myCanvasGraphics);   
		      
		        // update() runs after the frame is posted, so each frame shows the state from
		        // before this pass's update.
		        holder.unlockCanvasAndPost(myCanvasGraphics);
		        update();
		        
		        gamemidlet.waitUIThread = false;

        	  }
        	  
          }
          
        	

          
          
          // ##### YIELD UNTIL 33ms in total IS OVER ##########################
          timeDiff = System.currentTimeMillis() - beforeTime;
          // calculate sleep time
        	sleepTime = period - timeDiff;
          
          // A frame that overran still sleeps 1 ms; for example, a 40 ms frame gives 33 - 40 = -7,
          // which becomes 1.
          if(sleepTime <= 0) 
          {
        	  sleepTime = 1L;
          }
          
          
          // wait
          try{ Thread.sleep(sleepTime); 
          	} catch(Exception exception) { 
            } 
       } // END OF while LOOP
		  } catch (Exception e) {
			System.out.println("GameThread:" + e);
			e.printStackTrace();
		  } 
		
		// Reached when running turns false or an exception ends the loop, so the activity flag is
		// never left raised after the thread ends.
		gamemidlet.waitUIThread = false;
 } 
	
	/**
	 * The parameter g hides the static field g here. The activity's loading flag is checked before
	 * currentScreen, so the loading image shows on any screen while it is set. LOADING_SCREEN has
	 * no branch of its own and draws nothing when the flag is clear.
	 */
	public void paint(Canvas g) {
		   
		 if(gamemidlet.isLoadingScreen){
			 
			 g.drawBitmap(gamemidlet.loadingImage,0, 0, null);
		 }
		 //game screen
		  else if( currentScreen == RUN_SCREEN ) 
		  {
			  ted.GamePaint(g);
			   if (gameover){
				   drawGameOverScreen(g);}
		  } 
		 
		  //death screen - animation
		  else if (currentScreen == DEAD_SCREEN)
		  {
			  ted.deadScreenPaint(g);
			  
			  // The dead player is drawn last, on top of Ted's dead-screen frame, at its current
			  // position.
			  Ted.playerSprite.draw (g, Ted.playerSprite.m_rcPosition.left, Ted.playerSprite.m_rcPosition.top);
		  }
		  
		  //splash screen
		  else if(currentScreen == SPLASH_SCREEN)
		  {
			  // drawSplash draws nothing; it only sets the marker that starts update()'s 3000 ms
			  // splash wait.
			  drawSplash(g,Ted.numLives+1,Ted._iNumLevel,"",3000);
		  }	
		  
		  //gameOver screen
		  else if(currentScreen == GAMEOVER_SCREEN)
		  {
			drawGameOverScreen(g);
			  
		  }
		  
		  //pause menu
		  else if (currentScreen == PAUSEMENU_SCREEN)
		  {
			  drawPauseMenu(g);
			  
		  }  else if(currentScreen == STORY1_SCREEN)
			  {
			 
			  	paintStory1(g);
			  
			  } else if (currentScreen == STORY2_SCREEN)
			  {
			  paintStory2(g);
			  
			  }
		  
		 }
	
    
	  /**
	   * Runs on the game thread after each posted frame. Several branches sleep this thread, which
	   * freezes painting for that long. PAUSEMENU_SCREEN and GAMEOVER_SCREEN have no branch, so
	   * the game does not advance on them.
	   */
	  public void update(){
		    		  
		      if(currentScreen == RUN_SCREEN) 
		 			 {
		                ted.GameCycle();
		                ted.HandleKeys("");
		             }     
		      
		      // loading screen
		      else if( currentScreen == LOADING_SCREEN ) 
			  {
				          	            
	                 // On the first loading pass this only raises the flag, so the next paint
	                 // shows the loading image; the actual work happens on the following pass.
	                 if( !gamemidlet.isLoadingScreen){
	          	    	   // load things for game.. 
	          	    	   gamemidlet.isLoadingScreen = true;
	          	    }
	          	    
	          	    else
	          	    {
	          	    	if(!isRestart)
	          	    	{
							try {
								// Keeps the loading image on screen for 4000 ms before the first
								// game start.
								Thread.sleep(4000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
	          	    	// gamestart prints and swallows its own failures, so the screen still
	          	    	// switches to RUN_SCREEN after an error.
	          	    	gamestart();
	          	                 	    	   
	          	    	Ted.running = true;
	          	    	gamemidlet.isLoadingScreen = false;
	          	    	 currentScreen = RUN_SCREEN;
	          	    	gamemidlet.playMusic(MUSIC1_SOUND);
	          	    	// A host pause that came during the sleep above met screen 202; it takes effect now.
	          	    	if (!runningLoop) pause();
	          	    	}
	          	    	else
	          	    	{
	          	    		// The restart path only resets the level and then holds the loading
	          	    		// image for another 1000 ms.
	          	    		Ted.restartLevel();
	          	    		Ted.running = true;
	          	    		try {
								Thread.sleep(1000);
							} catch (Exception e) {
							}
	          	    		gamemidlet.isLoadingScreen = false;
	          	    		currentScreen = RUN_SCREEN;
	          	    		gamemidlet.playMusic(MUSIC1_SOUND);
	          	    		if (!runningLoop) pause();
	          	    		isRestart = false;
	          	    	}
	          	   	
	                 }
			  }
		       
		   else if (currentScreen == DEAD_SCREEN)
		   {
			   // Death animation: while the sprite is less than 70 above deadPosY it rises 3 per
			   // frame. A sprite that starts level with deadPosY passes through differences 0, 3,
			   // … 69, so it rises for 24 frames (72 pixels).
			   if(Ted.deadPosY - Ted.playerSprite.GetPosition().top < 70 )
		    	{
		    		Ted.playerSprite.setState(7, false, -1);
		    		Ted.playerSprite.GetPosition().top -= 3;
		    	}
		    	else
		    	{
		    		// Setting deadPosY to 99999 makes the difference large, so later passes take
		    		// this fall branch.
		    		Ted.deadPosY = 99999;
		    		// The sprite falls 9 per frame until its top minus 32 reaches the game height.
		    		// Then the splash screen follows only when the game is not over; otherwise the
		    		// screen stays here.
		    		if(Ted.playerSprite.GetPosition().top - 32 < Ted._pGame.GetHeight()){
		    		Ted.playerSprite.setState(7, false, -1);
		    		Ted.playerSprite.GetPosition().top += 9; }
		    		else if(!Ted._bGameOver)
		    		currentScreen = SPLASH_SCREEN; 

		       }
		  }
		   
		   	else if(currentScreen == STORY1_SCREEN)
		   	{
		   		updateStory1();
		   	}else if(currentScreen == STORY2_SCREEN)
		   	{
		   		updateStory2();
		   	}else if (currentScreen == SPLASH_SCREEN)
		   	{
		   		// The 3000 ms wait starts only after paint has drawn the splash once and set the
		   		// marker; clearing it afterwards lets the next splash work the same way.
		   		if(message.equals("splashDrawn"))
		   		{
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

	  
	  /**
	   * GameInitialize must run before GameStart; an exception from either is printed and not
	   * rethrown.
	   */
	  public void gamestart()
	     {
	        try
	          {
	             ted.GameInitialize(this, gamemidlet);
	             ted.GameStart();
	          }catch (Exception e)
	          {
	            System.out.println("error:gamestart:"+e);
	          }
	      } 
	
	  	
		   protected void keyPressed(int keyCode) 
		   {
		   	  if(currentScreen != RUN_SCREEN && currentScreen != GAMEOVER_SCREEN 
		   			  && currentScreen!=PAUSEMENU_SCREEN) return;
		      } 

		    
         public void keyReleased(int keyCode) 
          { 
        	  if(currentScreen != RUN_SCREEN && currentScreen != GAMEOVER_SCREEN &&
        			  currentScreen!=PAUSEMENU_SCREEN ) return;
        	  
        }  
       
         /**
          * Raw pixels are divided by the same factors run() scales by; with a factor of 1.5, a tap
          * at x = 600 becomes 400. Taps count only on the run, game-over and pause-menu screens.
          */
         public void pointerPressed(int xx,int yy,int pointerID)
    	  { 
        	    int x = (int) (xx / ((float) gamemidlet.screenWidth / gamemidlet.getSelectedDeviceTypeWidth()));
    			int y = (int) (yy / ((float) gamemidlet.screenHeight / gamemidlet.getSelectedDeviceTypeHeight()));

    			if (currentScreen == RUN_SCREEN || currentScreen == GAMEOVER_SCREEN ||currentScreen == PAUSEMENU_SCREEN )  
    				{     
    							    	    		
	    	    		// The pause check comes first: inside y 300 to 500, three 160-wide columns
	    	    		// mean continue, restart and quit. A tap exactly on x = 160 or 320 goes to
	    	    		// the left choice because that test runs first.
	    	    		if (pause)
    	    		{  
	    	    			
	    	    			if( x >= 0 && x <= 160 && y >= 300 && y <=500 )
	    	    			{
	    	    					resumeGame();
	    	    			
	    	    			}// continue
	    	    			else if( x >= 160 && x <=320 && y >= 300 && y <=500 )
	    	    			{
	    	    					restartGame();
	    	    						    	    	    			
	    	    			}// restart
	    	    			else if( x >= 320 && x <= 480 && y >= 300 && y <=500 )
	    	    			{
	    	    				quitGame();
	    	    			
	    	    			}// quit
	    	    			
	    	    			
	    	    			
	    	    		}
    	    				else if (gameover) // is game is over
	    	    		{ 
    	    					
    	    				  // Game-over buttons are tested at half scale, so design x = 240
    	    				  // becomes 120. That lands in the restart box (10 to 120), which is
    	    				  // tested before quit's 120 to 230.
    	    				  x = x / 2 ;
     						  y = y / 2;  
	    	    				//restart button
	    	    			if( x >= 10 && x <= 120 && y >= 270 && y <=380 )
	    	    			{
	    	    					restartGame();
	    	    				
	    	    			} else if( x >= 120 && x <= 230 && y >= 270 && y <=380 )
		    	    		{   quitGame();	
		    	    			  		    	    	
		    	    			} 
	    	    				// share score 
	    	    			else if( x >= 50 && x <= 190 && y >= 155 && y <=200 )
		    	    		{ 
	    	    					 // Sharing the score stops the music before handing over to
	    	    					 // the activity.
	    	    					 gamemidlet.playSelectSound();
	    	    					 gamemidlet.stopMusic();
		    	    			 gamemidlet.setScore_canvas();}
	    	    			
	    	    			// player name
	    	    			else if( x >= 40 && x <= 200 && y >= 50 && y <=95 )
		    	    		{ 
	    	    				 gamemidlet.playSelectSound();
	    	    				 // The flag is set before the name request is sent to the
	    	    				 // activity.
	    	    				 disable = true;
	    	    				
	    	    				 setNameBox();
	    	    				  
		    	    			
		    	    			}
	    	    			
	    	    			// post score to Facebook
	    	    			else if( x >= 50 && x <= 190 && y >= 205 && y <=255 )
		    	    		{ 
	    	    					 gamemidlet.playSelectSound();
	    	    					 gamemidlet.postScoreToFacebook(Ted.playerScore);
		    	    			}
			
	    	    			
	    	    		}
	    	    		
	    	    		else 
	    	    		{  
	    	    			
	    	    			// pause button area
	    	    			if( x >= 400 && y <=100)
	    	    			{
	    	    				  
	    	    				// Only the top-right area (x at least 400, y at most 100) is the
	    	    				// pause button, and pausing is refused while the game is over or
	    	    				// the player is dead.
	    	    				if(!gameover && !Ted.dead)
	    	    				{
	    	    					pauseGame();
	    	    				}
	    	    			
	    	    			} else { 
	    	    				// Any other run-screen tap goes to the game in design coordinates.
	    	    				ted.onTouch(x, y);
	    	    			}
	    	    			
	    	    			
	    	    		}
	    	    		
	    	    		return ;
	    	    	 
		    	    	  } 
		    	     
    	    		 
    	    	  } 
         
         /**
          * Copies the score to the activity first, then posts a Message whose obj is the string
          * "setNameBox" to the activity's handler instead of acting on this thread.
          */
         public void setNameBox() 
         {
        	 gamemidlet.playerScore = Ted.playerScore;
 		    Message msg = Message.obtain();
              msg.obj = new String("setNameBox");
              gamemidlet.mHandler.sendMessage(msg);
          }
        
        public void pointerReleased(int xx,int yy, int pointerID)
        { 
        	
        	 int x = (int) (xx / ((float) gamemidlet.screenWidth / gamemidlet.getSelectedDeviceTypeWidth()));
 			int y = (int) (yy / ((float) gamemidlet.screenHeight / gamemidlet.getSelectedDeviceTypeHeight()));
        	
        	 if(currentScreen == RUN_SCREEN ) 
        		 
		   	  {
		   	  } 
        } 
        
        /**
         * Called on the UI thread for every move event with raw pixels, which it converts to
         * design coordinates before testing.
         */
        public void pointerDragged(int xx, int yy, int pointerID)
        {
        	
        	 int x = (int) (xx / ((float) gamemidlet.screenWidth / gamemidlet.getSelectedDeviceTypeWidth()));
 			int y = (int) (yy / ((float) gamemidlet.screenHeight / gamemidlet.getSelectedDeviceTypeHeight()));

        	  if(currentScreen == RUN_SCREEN ) 
        		 
			   	  {
        			  // Inside y 70 to 400 on the run screen, a drag at x 115 to 300 sends
        			  // KEY_NUM6 and at 0 to 115 sends KEY_NUM4; x = 115 gives KEY_NUM6 because
        			  // that test runs first.
        			  if (x >= 115 && x <= 300 && y >= 70 && y <= 400 )
             	      {
        				
            			   keyPressed(KEY_NUM6);
             	        } 
            	  	 else if (x >= 0 && x <= 115 && y >= 70 && y <= 400 )
            		  {
            			  
            			  keyPressed(KEY_NUM4);
            			 
            		  }
            	  	
			   	  }
        
           
        }
        /**
         * Draws the score at y 240 and the top name at y 120 over the full game-over image.
         */
        public void drawGameOverScreen(Canvas g)
    	{
    	  
    	  g.drawBitmap(gameoverImage,0,0,null);
    	  
    	  //GAME SCORE
      		 Bitmap msgFont[] = MyFont.getFontString(Ted.playerScore + "");//score
      		 int msgFontLength = MyFont.stringWidth(Ted.playerScore + "");
              // Text is centred on the design width and shifted 4 more to the left; with width 480
              // and a text width of 100, drawing starts at 240 - 50 - 4 = 186. Each glyph then
              // advances by its width plus 1.
              int space = gamemidlet.getSelectedDeviceTypeWidth()/2 - msgFontLength/2 - 4;
              
              for(int j=0;j<MyFont.msgLength; j++){
      	          		 
      	          	    g.drawBitmap(msgFont[j], space, 240, null);
      	          	    space += (msgFont[j].getWidth()+1);
      	          	  }
              
          
              //TOPNAME
      		 msgFont   = MyFont.getFontString      (GameMIDlet.topName);
      		 // The same centring and glyph loop is reused for the top name, with msgFont and space
      		 // reassigned.
      		 msgFontLength = MyFont.stringWidth    (GameMIDlet.topName);
              space = gamemidlet.getSelectedDeviceTypeWidth()/2 - msgFontLength/2 - 4;
            
              for(int j=0;j<MyFont.msgLength; j++){
      	          		 
      	          	    g.drawBitmap(msgFont[j], space, 120, null);
      	          	    space += (msgFont[j].getWidth()+1);
      	          	  }

    	 
        }
                  	
          	  
          	 /**
          	  * Repaints the game frame under the menu image, then centres the image; a 300 by 200
          	  * image on a 480 by 800 design sits at 90, 300.
          	  */
          	 public void drawPauseMenu(Canvas g)
            	{
            		  ted.GamePaint(g);            		                			
            		      		 
            		                			 
            	   ImageSet.draw(g,pauseMenuImage, gamemidlet.getSelectedDeviceTypeWidth()/2 - pauseMenuImage.getWidth()/2  ,
            			   gamemidlet.getSelectedDeviceTypeHeight()/2 - pauseMenuImage.getHeight()/2);
            	  
            	  
            	}

          	 /**
          	  * Restarts the loop so run() paints and updates again; the pause menu, if shown,
          	  * stays until resumeGame is called.
          	  */
          	 public void resume() {
      			 runningLoop = true;
      		 }
          	 /**
          	  * Clears both pause mechanisms, runningLoop and pause, and returns to the run screen
          	  * with music resumed.
          	  */
          	 public void resumeGame() {
      			 gamemidlet.resumeMusic();
      			 currentScreen = RUN_SCREEN;
      			
      		  gamemidlet.playSelectSound();
      			  runningLoop = true;
     			  pause = false;
      			 
      		 }
          	 
          	 /**
          	  * Does no reset itself: it sends update() to the loading screen with isRestart set,
          	  * and Ted.restartLevel runs on the second loading pass. gameover and Ted.dead are
          	  * cleared so input treats the new run as live.
          	  */
          	 public void restartGame(){
      		  gamemidlet.playSelectSound();
      		  gamemidlet.stopMusic();
      		  currentScreen = LOADING_SCREEN;
      		  isRestart = true;
      		  pause = false;
     		  gameover = false;
     		  Ted.dead = false;
      		  }
          	 
			 /**
			  * Stops music and asks the activity for the full-screen ad; currentScreen is not
			  * changed here.
			  */
			 public void quitGame(){
      		  gamemidlet.playSelectSound();
      		  gamemidlet.stopMusic();
      		  
      		  gamemidlet.showFullScreenAd();
      		  }
          	 
        	  /**
        	   * Stops the frame loop. On the run screen it only pauses the music when the game is
        	   * over, and otherwise opens the pause menu. If it comes during the loading sleep,
        	   * update calls it again once RUN_SCREEN is set.
        	   */
        	  public void pause() {		
        		 runningLoop = false;
        		 if(currentScreen == RUN_SCREEN) 
        		 {
        			 if(gameover)
        			 {
        				 gamemidlet.pauseMusic();
        			 }
        			 else
        				 pauseGame();
        		 }
        		
        	 }
        	  
          	 /**
          	  * Leaves runningLoop alone, so frames keep painting the pause menu while update() has
          	  * no branch to advance the game.
          	  */
          	 public void pauseGame() {
      			
      			 pause = true;
      			 gamemidlet.pauseMusic();
      			 currentScreen = PAUSEMENU_SCREEN;  
      			 gamemidlet.playSelectSound();
      		 }
        	  
        	  
        	
          	   public void clickAd()
          	   {
          	    }
        	  
          	  /**
          	   * Only sets the marker; the canvas, life, level, text and time arguments do not
          	   * affect it.
          	   */
          	  public void drawSplash(Canvas dbg ,int life, int level, String msg,int sleeptime)
        		{
        			 try{
        				message = "splashDrawn";
        		
        			 }
        			 catch(Exception e)
        			 {
        				 System.out.println("splash:"+e);
        			 }
        			
        					
        		}
        	  
        	  
        	  
          	/**
          	 * Draws the background and 20 tiles, each 40 wide, at y 440, covering x 0 to 799.
          	 * Sprites are drawn 102 or 105 below their stored tops, and all of them must already
          	 * exist from showStory1.
          	 */
          	public void paintStory1(Canvas dbg)
		    {
		        dbg.drawBitmap(background,0,0,null);
		         
		        u = 0;
		        for(u = 0 ; u<20 ; u++)
		        {
		        	dbg.drawBitmap(tile,u*40,440,null);
		        }
		        
		        playerSprite.draw (dbg, playerSprite.m_rcPosition.left, playerSprite.m_rcPosition.top + 102);
				baby1Sprite.draw(dbg, baby1Sprite.m_rcPosition.left, baby1Sprite.m_rcPosition.top + 105);
		        baby2Sprite.draw  (dbg, baby2Sprite.m_rcPosition.left, baby2Sprite.m_rcPosition.top + 105);
		        ghostSprite.draw(dbg, ghostSprite.m_rcPosition.left, ghostSprite.m_rcPosition.top + 102);
		        
		    }
          	
          	public void updateStory1()
          	{
          		playerSprite.updateSprite();
				baby1Sprite.updateSprite();
				baby2Sprite.updateSprite();
			
				ghostSprite.updateSprite();
				
				// Once the ghost has walked in below x 640, both babies switch to state 1 and move
				// left at 2 per update.
				if(ghostSprite.m_rcPosition.left < 640)
				{
					baby1Sprite.m_ptVelocity.x = -2;
					baby2Sprite.m_ptVelocity.x = -2;
					
					baby1Sprite.setState(1, false,-1);
					baby2Sprite.setState(1, false,-1);
					
				}
				
				// Below x 150, the first baby moves to top -200, above the drawn area, and the
				// ghost reverses at speed 4 in state 1 at top 296.
				if( ghostSprite.m_rcPosition.left < 150)
				{
					baby1Sprite.m_rcPosition.top = -200;
					ghostSprite.m_ptVelocity.x = 4;
					ghostSprite.m_rcPosition.top =296;
					ghostSprite.setState(1, false, -1);
				}
				// The story ends when the player, starting at x -1600 and moving right at 4,
				// passes 850.
				if (playerSprite.m_rcPosition.left > 850)
				{
					// story over, go to the splash screen
					currentScreen = SPLASH_SCREEN;
					// The screen switches before the fields are cleared; paint and update both run
					// on this thread, so no story paint reads the cleared fields.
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
                	 * Sets the screen and then loads the strips. A load exception is printed and
                	 * sprite building still continues with whatever fields were loaded.
                	 */
                	public void showStory1()
                	{
                		currentScreen = STORY1_SCREEN;
                	try{
  				        						 
  				        player = ImageSet.extractReverseFrames(ImageLoader.loadImage("player/runRight",gamemidlet), 0, 0, 6, 1, 51, 62);
  				        baby = ImageSet.extractFrames(ImageLoader.loadImage("story/baby",gamemidlet), 0, 0, 6, 1, 23, 30);
  				        baby_left = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/baby_left",gamemidlet), 0, 0, 6, 1, 23, 30);
  				        ghost = ImageSet.extractFrames(ImageLoader.loadImage("story/ghost",gamemidlet), 0, 0, 5, 1, 30, 43);
  				        ghost_right = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/ghost_right",gamemidlet), 0, 0, 5, 1, 30, 43);
  				    	tile = ImageSet.getImageRegion(ImageLoader.loadImage("blocks/t1",gamemidlet) , 40, 0, 40, 40);
  				    	background = ImageLoader.loadImage("bg/bg1",gamemidlet);
  				        
  				       
  				        }catch(Exception e) 
  					{ 
  				        System.out.println("story:"+e);
  				    } 
                	
                	// State order follows addState calls; the player has a single state here.
                	ImageSet playerImageSet = new ImageSet(1);
  			    	 playerImageSet.addState(player , 600);
  			    
  					    // All four story sprites share this one bound rectangle.
  					    RECT rcBound = new RECT(-2000, 0, 2000, 600);
  				        playerSprite = new Sprite (playerImageSet ,0 ,0, rcBound , 3 , -1 );
  				       // The player starts far left at -1600 and the ghost far right at 1400, so
  				       // both enter from outside the 480-wide view; the babies start at 0 and -30.
  				       playerSprite.SetPosition(-1600, 280);
  				       playerSprite.SetVelocity(4, 0);
  						
  				    	
  						// Both baby sprites share one image set: state 0 is baby and state 1 is
  						// baby_left, which updateStory1 selects with setState(1).
  						ImageSet babyImageSet = new ImageSet(2);
  						babyImageSet.addState(baby, 600);
  						babyImageSet.addState(baby_left, 600);
  						
  						 baby1Sprite = new Sprite (babyImageSet ,0 ,0, rcBound , 3 , -1 );
  					baby1Sprite.SetPosition(0, 305);
  					baby1Sprite.SetVelocity(2, 0);
  					
  					 baby2Sprite = new Sprite(babyImageSet ,0 ,0, rcBound , BA_DIE , -1);
  					baby2Sprite.SetPosition(-30, 305);
  					baby2Sprite.SetVelocity(2, 0);
  						
  					ImageSet ghostImageSet = new ImageSet(2);
  					ghostImageSet.addState(ghost, 500);
  					ghostImageSet.addState(ghost_right, 500);
  					
  					 ghostSprite = new Sprite(ghostImageSet ,0 ,0, rcBound , BA_DIE , -1);
  					ghostSprite.SetPosition(1400, 296);
  					ghostSprite.SetVelocity(-4, 0);
                	}
    
                  	/**
                  	 * Needs showStory2 to have run; it draws from the fields that method fills.
                  	 */
                  	public void paintStory2(Canvas dbg)
        		    {
                  		// Once updateStory2 has stored 119 in the player's contextValue, only the
                  		// end image is drawn.
                  		if(playerSprite.contextValue == 119)
                  		{
                  			 dbg.drawBitmap(end,0,0,null);
                  		}
                  		else
                  		{
        		        dbg.drawBitmap(background,0,0,null);
        		         
        		        u = 0;
        		        for(u = 0 ; u<20 ; u++)
        		        {
        		        	dbg.drawBitmap(tile,u*40,440,null);
        		        }
        		        
        		        playerSprite.draw (dbg, playerSprite.m_rcPosition.left, playerSprite.m_rcPosition.top + 100); 
        		        babySprite.draw(dbg, babySprite.m_rcPosition.left, babySprite.m_rcPosition.top + 105);
        		        ghostSprite.draw(dbg, ghostSprite.m_rcPosition.left, ghostSprite.m_rcPosition.top + 102);      		        
                  		}
        		        
        		    }
                  	
                  	/**
                  	 * Works as a small state machine driven by positions and contextValue markers.
                  	 * At x 500 the player stops in state 1 and the ghost gets a countdown of 20;
                  	 * the marker 69 keeps that step from running twice.
                  	 */
                  	public void updateStory2()
                  	{
                  		if( playerSprite.contextValue == 119)
                  		{
                  			// Holds the end image for 6000 ms on this thread and then posts
                  			// "showFullScreenAd" to the handler. This branch repeats on every
                  			// later pass while the screen stays STORY2_SCREEN.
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
        				
        				// The stop step also lifts the ghost to top 277 and shifts it 30 right, so
        				// it uses its second image (ghost_kicked) in place.
        				if(playerSprite.m_rcPosition.left > 500 && playerSprite.currentState != 1 && playerSprite.contextValue!=69)
        				{
        					playerSprite.setState(1, false,-1);
        					playerSprite.m_ptVelocity.x = 0;
        					
        					ghostSprite.setState(1, false ,-1);
        					ghostSprite.m_ptVelocity.x = 0;
        					ghostSprite.m_rcPosition.top = 277;
        					ghostSprite.m_rcPosition.left += 30;
        					ghostSprite.contextValue = 20;
        					
        					playerSprite.contextValue = 69;
        				}
        				
        				// The countdown is set to 20 and decremented that same pass, reaching -1
        				// after 21 decrements. From then on this branch runs every pass, since the
        				// else no longer decrements: the ghost moves off at (3, -2) while the
        				// player and baby head left.
        				if(ghostSprite.currentState == 1 && ghostSprite.contextValue < 0)
        				{
        					ghostSprite.m_ptVelocity.x = 3;
        					ghostSprite.m_ptVelocity.y = -2;
        					
        					playerSprite.setState(2, false, -1) ;
        					playerSprite.m_ptVelocity.x = -2;
        					
        					babySprite.setState(0, false, -1);
        					babySprite.m_ptVelocity.x = -2;
        				}
        				else
        				ghostSprite.contextValue--;
        				
        				// Passing x -100 while running left stores 119, which both paintStory2 and
        				// the top of this method check.
        				if(playerSprite.m_rcPosition.left < -100 && playerSprite.currentState == 2)
        				{
        					playerSprite.contextValue = 119;
        				}
        				
                  		}
        				
        			    	
        					}
                  	
                  	/**
                  	 * Sets the screen first, then loads all strips and images. A load exception is
                  	 * printed and the sprites are still built from whatever loaded.
                  	 */
                  	public void showStory2()
                  	{
                  		currentScreen = STORY2_SCREEN;
                  	try{
				        						 
				        player = ImageSet.extractReverseFrames(ImageLoader.loadImage("player/runRight",gamemidlet), 0, 0, 6, 1, 51, 62);
				        player_left = ImageSet.extractFrames(ImageLoader.loadImage("player/runLeft",gamemidlet), 0, 0, 6, 1, 51, 62);
				        playerKicking = ImageSet.extractFrames(ImageLoader.loadImage("player/kick",gamemidlet), 0, 0, 1, 1, 78, 60);
				        
				        baby = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/baby_left",gamemidlet), 0, 0, 6, 1, 23, 30);
				        baby_tied = ImageSet.extractFrames(ImageLoader.loadImage("story/tied",gamemidlet), 0, 0, 1, 1, 11, 31);
				        
				        ghost = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/e4_right",gamemidlet), 0, 0, 5, 1, 30, 43);
				        ghost_kicked = ImageSet.extractFrames(ImageLoader.loadImage("story/kicked",gamemidlet), 0, 0, 1, 1, 42, 44);	        
				        
						tile = ImageSet.getImageRegion(ImageLoader.loadImage("blocks/t1",gamemidlet) , 40, 0, 40, 40);
				        background = ImageLoader.loadImage("bg/bg13",gamemidlet);
				        
				        end = ImageLoader.loadImage("story/end",gamemidlet);
				        credits = ImageLoader.loadImage("story/credits",gamemidlet);
				        
				        }catch(Exception e) 
					{ 
				        System.out.println("story2:"+e);
				    } 
                  	
                  	ImageSet playerImageSet = new ImageSet(3);
			    	 playerImageSet.addState(player , 600);
			    	 // State indexes follow addState order: 0 player, 1 playerKicking, 2
			    	 // player_left, matching setState(1) and setState(2) in updateStory2.
			    	 playerImageSet.addState(playerKicking, 0);
			    	 playerImageSet.addState(player_left, 600);
					    RECT rcBound = new RECT(-1000, 0, 1000, 400);
				        playerSprite = new Sprite (playerImageSet ,0 ,0, rcBound , 3 , -1 );
				       playerSprite.SetPosition(-550, 282);
				       playerSprite.SetVelocity(4, 0);
						
				    	
						ImageSet babyImageSet = new ImageSet(2);
						babyImageSet.addState(baby, 600);
						babyImageSet.addState(baby_tied, 0);
						
						 babySprite = new Sprite(babyImageSet ,1 ,0, rcBound , BA_DIE , -1);
						babySprite.SetPosition(600, 307);
						babySprite.SetVelocity(0, 0);
						
						ImageSet ghostImageSet = new ImageSet(2);
						ghostImageSet.addState(ghost, 500);
						ghostImageSet.addState(ghost_kicked, 0);
						
						 ghostSprite = new Sprite(ghostImageSet ,0 ,0, rcBound , BA_DIE , -1);
						ghostSprite.SetPosition(0, 296);
						ghostSprite.SetVelocity(2, 0);
                  	}
                  	

                    	 
                    	 
                    	 
                     	
                    	/**
                    	 * Runs on the UI thread and forwards down, move and up with raw pixel
                    	 * coordinates and a fixed pointer id of -33. Because getAction is not
                    	 * masked, multi-pointer actions match no case.
                    	 */
                    	@Override
                    	public boolean onTouch(View view, MotionEvent event) {
                    		
                    		switch(event.getAction())
                    		{
                    		case MotionEvent.ACTION_DOWN:
                    			// get the touch co-ordinates 
                    			
                    			  
                    			int xx = (int) event.getX();
                    			int yy = (int) event.getY();
                    			 
                    			pointerPressed( xx, yy, -33);
                    			break;
                    			
                    			
                    			case MotionEvent.ACTION_MOVE:
                    				
                    				int xx1 = (int) event.getX();
                        			int yy1 = (int) event.getY();
                        			 
                        			pointerDragged(xx1, yy1, -33);
                        			  		
                    				break;
                    			case MotionEvent.ACTION_UP:
                    				
                    				 xx = (int) event.getX();
                        			 yy = (int) event.getY();
                        			 
                        			pointerReleased(xx, yy, -33);
                        			 
                    				break;
                    		}
                    		
                    		
                    		
                    		// Every touch event, handled or not, sleeps the UI thread 30 ms and is
                    		// then reported as consumed.
                    		try
                    		{
                    			
                    			Thread.sleep(30);
                    		}
                    		catch(Exception e){}
                    		
                    		return true;
                    	}
                    	
                    	/**
                    	 * Only a back-key press is consumed: on the run screen it opens the pause
                    	 * menu unless the game is over or the player is dead, and on the pause
                    	 * menu it resumes. Other keys and key-up events return false, so the
                    	 * system handles them.
                    	 */
                    	@Override
                          public boolean onKey(View view,int keyCode, KeyEvent event) {
                          boolean keyProcessed = false;
                          
                          switch(event.getAction())
                          {
                         
                          	case KeyEvent.ACTION_DOWN:
                          		//perform an action and set keyProcessed to true if the key event has been consumed.
                          		// check for back press
                          		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                          		{
                          			if(currentScreen == RUN_SCREEN)
                          			{
                          			if (!gameover && !Ted.dead)
                          				pauseGame();
                          			}else
                          				if(currentScreen == PAUSEMENU_SCREEN)
                          					resumeGame();
                          			// Back is consumed on every screen, including screens where it
                          			// changes nothing.
                          			keyProcessed = true;
                          			
                          		}
                     		
                          	break;
                          	
                         
                          }
                          return keyProcessed;
                          }  
  
                    	
                    
}
