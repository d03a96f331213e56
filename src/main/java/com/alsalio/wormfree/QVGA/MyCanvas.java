/*
 * Runs the game's screens on a background thread that draws onto this SurfaceView about thirty
 * times a second, scaled from the game's logical resolution to the real screen. Each frame calls
 * paint and then update, and both pick their work from the static currentScreen value: loading,
 * running, pause menu, game over, death animation, splash and two story scenes. Gameplay drawing,
 * logic and touches are handed to the Ted object, and requests for the host activity go through
 * GameMIDlet, partly as messages posted to its mHandler. Touch and key callbacks arrive on the UI
 * thread and change the flags and currentScreen that the loop thread reads on its next pass.
 */
package com.alsalio.wormfree.QVGA;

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

public class MyCanvas extends SurfaceView implements Runnable, Constant,View.OnTouchListener,View.OnKeyListener {

	/**
	 * Logical screen size, fixed to 240 by 320 in the constructor; the real size comes from
	 * gamemidlet.
	 */
	static int screenWidth;
	static int screenHeight;

	public static Ted ted;

	/**
	 * currentScreen takes the screen constants from Constant; paint and update branch on it every
	 * frame.
	 */
	static int nextScreen;
	static int currentScreen;
	public static GameMIDlet g;
	public static Bitmap gameoverImage;
	public static Bitmap pauseImage;
	public Bitmap pauseIconImage;
	public static Bitmap pauseMenuImage;
	public static Bitmap statsScreen;
	public static Bitmap loadingScreen;
	public static Bitmap pausemenuScreen;
	public static Bitmap continueScreen;
	public static Bitmap gameoverScreen;
	public static Bitmap quitImage;
	public static GameMIDlet gamemidlet;
	/**
	 * Ends the loop in run once false; runningLoop only suspends drawing and updating while the
	 * thread keeps ticking.
	 */
	public boolean running = false;

	public boolean isRestart = false;
	static boolean keyDisabled;
	public int skipPointerID = -1;

	Player story1Player;
	Player story2Player;
	Bitmap[] baby = null;
	Bitmap[] baby_left = null;
	Bitmap[] player = null;
	Bitmap[] ghost = null;
	Bitmap[] ghost_right = null;
	Bitmap background = null;
	Bitmap tile = null;
	Sprite playerSprite;
	Sprite baby1Sprite;
	Sprite baby2Sprite;
	Sprite ghostSprite;
	Sprite babySprite;
	int u = 0;
	Bitmap[] baby_tied = null;

	Player deadPlayer;
	Player completePlayer;
	/**
	 * Canvas locked for the frame in progress; it is valid only between lockCanvas and
	 * unlockCanvasAndPost in run.
	 */
	static Canvas myCanvasGraphics;
	boolean hideCanvas = false;
	Bitmap[] player_left = null;
	Bitmap[] playerKicking = null;
	Bitmap[] ghost_kicked = null;
	Bitmap end = null;
	Bitmap credits = null;

	public boolean runningLoop = true;

	boolean pause = false;
	static boolean resumeFlag;
	SurfaceHolder holder;
	Context context;
	public boolean isShowingLoading;
	/**
	 * Handshake between paint and update on the splash screen: drawSplash sets it to "splashDrawn"
	 * and update clears it after the splash delay.
	 */
	String message;
	boolean continueflag;
	boolean gameover;
	boolean quitask;
	static boolean onTouchNext;
	Player clearPlayer;
	boolean disable;
	String leftselection;
	String rightselection;
	int pausemenuSelector;
	boolean playSound;
	static boolean firstPaint;
	long playedDuration;
	public static Bitmap dbImage;

	/**
	 * The context must be the GameMIDlet activity, since it is cast to that type. The game thread
	 * is started last, after Ted exists, because run reads gamemidlet and Ted at once.
	 */
	public MyCanvas(Context context,boolean playSound) {
		super(context);
		this.setOnTouchListener(this);
		this.setOnKeyListener(this);
		this.setFocusableInTouchMode(true);
		this.requestFocus();
		holder = getHolder();
		this.context = context;
		isShowingLoading = false;
		try {
			keyDisabled = false;
			this.screenWidth = 240;
			this.screenHeight = 320;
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
			this.playSound = playSound;
			this.running = true;
			// g and gamemidlet are the same static reference, so creating a second canvas replaces
			// it for every user.
			this.g = (GameMIDlet) context;
			this.gamemidlet = (GameMIDlet) context;
			this.ted = new Ted((GameMIDlet) context);
			pausemenuSelector = 0;
			t = new Thread(this);
			t.start();
			this.setKeepScreenOn(true);
		} catch (Exception e) {
			System.out.println("Error:39nh:" + e);
		}
	}
	public Thread t;

	/**
	 * Frame loop: paint, post, then update, then sleep for the rest of the 33 ms period.
	 */
	public void run() {
		try {
			// Scales logical device-type coordinates to physical pixels; a 240-wide logical screen
			// on a 480-pixel display gives a factor of 2. pointerPressed divides by the same ratio
			// to undo it.
			Matrix matrix = new Matrix();
			matrix.preScale((float) gamemidlet.screenWidth / gamemidlet.getSelectedDeviceTypeWidth(),
					(float) gamemidlet.screenHeight / gamemidlet.getSelectedDeviceTypeHeight());
			int period = 33;
			Ted.running=true;
			while (running) {

				long beforeTime = System.currentTimeMillis();


				if(runningLoop){
					
					// The surface is invalid before it is created or after it is destroyed;
					// waiting 50 ms avoids locking a canvas that does not exist.
					if(!holder.getSurface().isValid()){
						try {
							Thread.sleep(50);
						} catch (Exception e) {
						}
					}else{
						// Raised while a frame is drawn and updated so GameMIDlet can tell the
						// game thread is busy; it is cleared after update and again when the
						// thread exits.
						gamemidlet.waitUIThread=true;
						myCanvasGraphics = holder.lockCanvas();

						if(myCanvasGraphics==null){
							// continue jumps straight to the next pass without the frame sleep
							// below.
							continue;
						}
						myCanvasGraphics.setMatrix(matrix);
						paint(myCanvasGraphics);
						holder.unlockCanvasAndPost(myCanvasGraphics); 
						// update runs after posting, so state changes made here show on the next
						// frame.
						update();
						gamemidlet.waitUIThread=false;
					}
				}
				
				long timeDiff = System.currentTimeMillis() - beforeTime;
				// A frame that took 20 ms sleeps 13 ms; one that took 40 ms still sleeps 1 ms, so
				// the thread always yields.
				long sleepTime = period - timeDiff;
				
				if(sleepTime <= 0){
					sleepTime = 1 ;
				}			
				try {
					Thread.sleep(sleepTime);
				} catch (Exception e) {}	
				
			}
		} catch (Exception e) {
			System.out.println("GameThread:" + e);
			e.printStackTrace();
		}
		gamemidlet.waitUIThread=false;
	}

	//draw the canvas graphics
	public void paint(Canvas canvas) {
		// While GameMIDlet reports loading, only the loading image is drawn, whatever
		// currentScreen holds. LOADING_SCREEN has no branch of its own below.
		if(gamemidlet.isLoadingScreen){
			canvas.drawBitmap(gamemidlet.loadingImage, 0, 0, null);

		}else{
			if (currentScreen == RUN_SCREEN) {

				ted.GamePaint(canvas);

				if(gameover){
					drawGameOverScreen(canvas);
				}

			} else if (currentScreen == DEAD_SCREEN) {

				ted.deadScreenPaint(canvas);

				Ted.playerSprite.draw(canvas,
						Ted.playerSprite.m_rcPosition.left,
						Ted.playerSprite.m_rcPosition.top);

			}else if(currentScreen == SPLASH_SCREEN){

				// drawSplash draws nothing; it only sets message so that update can leave the
				// splash screen.
				drawSplash(canvas,Ted.numLives+1, Ted._iNumLevel,"",3000);

			}else if(currentScreen == GAMEOVER_SCREEN){

				drawGameOverScreen(canvas);
			}else if(currentScreen == PAUSEMENU_SCREEN){

				drawPauseMenu(canvas);

			}else if (currentScreen == STORY1_SCREEN) {

				paintStory1(canvas);

			} else if (currentScreen == STORY2_SCREEN) {

				paintStory2(canvas);

			}

		}
	}


	//Update the screen
	public void update() {
		// On the run screen every frame advances the game one cycle and then applies held input
		// through HandleKeys.
		if(currentScreen==RUN_SCREEN){
			ted.GameCycle();
			ted.HandleKeys("");

		} else if(currentScreen==LOADING_SCREEN){
			// First pass only sets the flag so the next paint shows the loading image; the
			// blocking sleep and level setup happen on the pass after, once that image is on
			// screen.
			if(gamemidlet.isLoadingScreen == false){
				gamemidlet.isLoadingScreen = true;
			}else if(!isRestart){

				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				gamestart();
				Ted.running=true;
				gamemidlet.isLoadingScreen = false;
				currentScreen = RUN_SCREEN;
				gamemidlet.playMusic(MUSIC1_SOUND);
				// A host pause that came during the sleep above met screen 202; it takes effect now.
				if (!runningLoop) pause();
			}else{					
				// Restart path taken after restartGame set isRestart; it reloads the level instead
				// of initialising a new game.
				Ted.restartLevel();
				Ted.running=true;
				try {Thread.sleep(1000);} catch (Exception e) {}
				gamemidlet.isLoadingScreen = false;
				currentScreen = RUN_SCREEN;
				gamemidlet.playMusic(MUSIC1_SOUND);
				if (!runningLoop) pause();
				isRestart = false;
			}
		}else if(currentScreen == DEAD_SCREEN){

			// Death animation: the sprite rises 3 px a frame until it is 70 px above deadPosY,
			// e.g. from top 200 with deadPosY 200 it rises for 24 frames to 128. Setting deadPosY
			// to 99999 then keeps this test false, and the sprite falls 9 px a frame until it is
			// 32 px below the game height.
			if(Ted.deadPosY-Ted.playerSprite.GetPosition().top<70){
				Ted.playerSprite.setState(7, false,-1);
				Ted.playerSprite.GetPosition().top-=3;			
			}else {

				Ted.deadPosY = 99999;						
				if(Ted.playerSprite.GetPosition().top-32<Ted._pGame.GetHeight()){
					Ted.playerSprite.setState(7, false,-1);
					Ted.playerSprite.GetPosition().top+=9;
				}else if(!Ted._bGameOver){
					currentScreen = SPLASH_SCREEN;
				}
			}

		}else if(currentScreen == STORY1_SCREEN){

			updateStory1();
		}else if(currentScreen == STORY2_SCREEN){

			updateStory2();
		}
		else if(currentScreen == SPLASH_SCREEN){
			// paint runs before update in each frame, so this sees the message set by drawSplash
			// in the same frame. The 3 s sleep blocks the loop thread, freezing the screen for the
			// splash time.
			if(message.equals("splashDrawn")){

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
	 * GameInitialize must come before GameStart; any exception is printed and the screen still
	 * switches to RUN_SCREEN afterwards.
	 */
	public void gamestart() {
		try {

			ted.GameInitialize(this,gamemidlet);

			ted.GameStart();
		} catch (Exception e) {
			System.out.println("error:gamestart:"+e);
		}
	}



	protected void keyPressed(int keycode) {

		if(currentScreen==RUN_SCREEN||currentScreen==GAMEOVER_SCREEN||currentScreen == PAUSEMENU_SCREEN){

		}
	}

	public void keyReleased(int keycode) {

		if(currentScreen==RUN_SCREEN||currentScreen==GAMEOVER_SCREEN||currentScreen == PAUSEMENU_SCREEN){
		}

	}




	/**
	 * Dividing by the run matrix ratio maps physical touch points back to logical ones: on a
	 * 480-wide display with a 240 logical width, a touch at x 300 becomes 150.
	 */
	public void pointerPressed(int x,int y,int pointerID) {
		// map screen coordinates to the game's logical resolution
		x = (int) (x / (((float) gamemidlet.screenWidth / gamemidlet.getSelectedDeviceTypeWidth())));
		y = (int) (y / (((float) gamemidlet.screenHeight / gamemidlet.getSelectedDeviceTypeHeight())));
			
		if(currentScreen==RUN_SCREEN||currentScreen==GAMEOVER_SCREEN||currentScreen==PAUSEMENU_SCREEN){
			
			// The pause menu has three 80-wide columns in the band y 120 to 200; on a shared edge
			// such as x 80 the earlier test wins, so that point resumes.
			if(pause){
				if(x >= 0 && x <=80 && y >= 120 && y <= 200 )
				{
					resumeGame();
				}else if(x >= 80 && x <=160 && y >= 120 && y <= 200 )
				{
					restartGame();
				}else if(x >= 160 && x <=240 && y >= 120 && y <= 200 )
				{  
					quitGame();
				}
			}else if(gameover){

				// Game-over buttons: restart and quit side by side at the bottom, then score
				// board, name entry at the top and score posting. The score board and name entry
				// regions overlap neither each other nor the bottom buttons.
				if(x >= 20 && x <=120 && y >= 215 && y <= 300 )
				{
					restartGame();
				}else if(x >= 120 && x <=220 && y >= 215 && y <= 300 )
				{  
					quitGame();
				}else if(x >= 60 && x <=185 && y >= 120 && y <= 160 )
				{  
					gamemidlet.playSelectSound();
					gamemidlet.stopMusic();
					gamemidlet.setScore_canvas();
				}else if(x >= 40 && x <=200 && y >= 20 && y <= 75 )
				{  
					gamemidlet.playSelectSound();
					// disable is set before the name box opens; this file only writes it.
					disable = true;
					setNameBox();
				}else if(x >= 60 && x <=185 && y >= 165 && y <= 205 )
				{  
					gamemidlet.playSelectSound();
										
					gamemidlet.postScoreToFacebook(Ted.playerScore);
					
				}

			}else if(x >= 190 && y <= 50){

				if (!gameover && !Ted.dead)
					pauseGame();
			}else {
				ted.onTouch(x, y);
			}

		}

	}


	/**
	 * The player's score is copied into GameMIDlet before the message is posted, because the
	 * handler reads it on the UI thread while the game thread keeps running.
	 */
	public void setNameBox(){

		gamemidlet.playerScore = Ted.playerScore;
		Message msg = Message.obtain();
		msg.obj= new String("setNameBox");
		gamemidlet.mHandler.sendMessage(msg);
	}
	

	public void pointerReleased(int x,int y,int pointerID) {
		x = (int) (x / (((float) gamemidlet.screenWidth / gamemidlet.getSelectedDeviceTypeWidth())));
		y = (int) (y / (((float) gamemidlet.screenHeight / gamemidlet.getSelectedDeviceTypeHeight())));
		
		if(currentScreen!=RUN_SCREEN){		

		}
	}

	public void pointerDragged(int x,int y,int pointerID) {

		x = (int) (x / (((float) gamemidlet.screenWidth / gamemidlet.getSelectedDeviceTypeWidth())));
		y = (int) (y / (((float) gamemidlet.screenHeight / gamemidlet.getSelectedDeviceTypeHeight())));

		// Dragging in y 70 to 400 maps the left or right part of the screen to keypad keys 4 or 6;
		// x 115 belongs to the right side because it is tested first.
		if(currentScreen==RUN_SCREEN){
				if(x>=115&&x<=300&&y>=70&&y<=400){

					keyPressed(KEY_NUM6);

				}
				else if(x>=0&&x<=115&&y>=70&&y<=400){

					keyPressed(KEY_NUM4);

				}
		}
	}



	/**
	 * Strings are centred by starting at half the logical width minus half the text width minus 4;
	 * a 40-px score on a 240-wide screen starts at 96. Each glyph then advances by its width plus
	 * 1.
	 */
	public void drawGameOverScreen(Canvas canvas){

		canvas.drawBitmap(gameoverImage, 0, 0, null);

		Bitmap[] msgFont = MyFont.getFontString(""+Ted.playerScore);
		int msgFontLength = MyFont.stringWidth(""+Ted.playerScore);
		int space = gamemidlet.getSelectedDeviceTypeWidth()/2 - msgFontLength/2 - 4;

		// MyFont.msgLength is read right after getFontString for the same string, so it bounds
		// that string's glyph array.
		for (int j = 0; j < MyFont.msgLength; j++) {

			canvas.drawBitmap(msgFont[j], space, 100, null);
			space = space + msgFont[j].getWidth() + 1;
		}

		msgFont = MyFont.getFontString(GameMIDlet.topName);
		msgFontLength = MyFont.stringWidth(GameMIDlet.topName);
		space = gamemidlet.getSelectedDeviceTypeWidth()/2 - msgFontLength/2 - 4;

		for (int j = 0; j < MyFont.msgLength; j++) {

			canvas.drawBitmap(msgFont[j], space, 45, null);
			space = space + msgFont[j].getWidth() + 1;
		}


	}


	public void drawPauseMenu(Canvas canvas){
		// The game frame is drawn first so the menu appears over the frozen playfield.
		ted.GamePaint(canvas);
		ImageSet.draw(canvas, pauseMenuImage, gamemidlet.getSelectedDeviceTypeWidth()/2-pauseMenuImage.getWidth()/2, gamemidlet.getSelectedDeviceTypeHeight()/2-pauseMenuImage.getHeight()/2);

	}

	/**
	 * Only restarts the frame loop; game state and music are left alone.
	 */
	public void resume(){
		runningLoop = true;
	}

	public void resumeGame() {

		gamemidlet.resumeMusic();
		currentScreen = RUN_SCREEN;
		gamemidlet.playSelectSound();
		this.resume();
		pause = false;
	}

	/**
	 * Switching to LOADING_SCREEN with isRestart set makes update take the restartLevel path. The
	 * loading flag is false during play, so the first loading pass raises it before the restart
	 * runs.
	 */
	public void restartGame() {
		gamemidlet.playSelectSound();
		gamemidlet.stopMusic();
		currentScreen = LOADING_SCREEN;
		isRestart=true;
		pause = false;
		gameover = false;
		Ted.dead = false;
	}

	public void quitGame() {

		gamemidlet.playSelectSound();
		gamemidlet.stopMusic();
		gamemidlet.showFullScreenAd();
	}

	/**
	 * Host pause: stops drawing and updating. On the run screen it also opens the pause menu, or
	 * just pauses music if the game is over, so the menu is waiting when resume restarts the loop.
	 */
	public void pause() {
		runningLoop = false; 

		if(currentScreen==RUN_SCREEN){
			if(gameover){
				gamemidlet.pauseMusic();
			}else{
				pauseGame();
			}
		}
	}


	/**
	 * The pause flag, not currentScreen, is what pointerPressed checks to route touches to the
	 * menu buttons.
	 */
	public void pauseGame() {
		pause = true;
		gamemidlet.pauseMusic();
		currentScreen = PAUSEMENU_SCREEN;
		gamemidlet.playSelectSound();

	}

	public void clickAd(){
	}

	public void drawSplash(Canvas dbg,int life,int level,String msg,int sleeptime){
		try{
			message = "splashDrawn";
		}catch (Exception e) {
			System.out.println("splash:"+e);
		}
	}


	/**
	 * Twenty 40-px tiles cover x 0 to 800 along y 440; the vertical offsets added to each sprite
	 * line them up with that ground.
	 */
	public void paintStory1(Canvas dbg){

		dbg.drawBitmap(background,0,0,null);
		u=0;
		while(u<20){
			dbg.drawBitmap(tile, u*40, 440, null);
			u++;
		}

		playerSprite.draw(dbg, playerSprite.m_rcPosition.left, playerSprite.m_rcPosition.top +102);
		baby1Sprite.draw(dbg, baby1Sprite.m_rcPosition.left, baby1Sprite.m_rcPosition.top+105);
		baby2Sprite.draw(dbg, baby2Sprite.m_rcPosition.left, baby2Sprite.m_rcPosition.top+105);
		ghostSprite.draw(dbg, ghostSprite.m_rcPosition.left, ghostSprite.m_rcPosition.top+102);



	}

	public void updateStory1(){
		playerSprite.updateSprite();
		baby1Sprite.updateSprite();
		baby2Sprite.updateSprite();
		ghostSprite.updateSprite();
		// The ghost starts at 1400 moving left; below 640 both babies turn and walk left at 2 px a
		// frame.
		if(ghostSprite.m_rcPosition.left<640){
			baby1Sprite.m_ptVelocity.x=-2;
			baby2Sprite.m_ptVelocity.x=-2;

			baby1Sprite.setState(1, false,-1);
			baby2Sprite.setState(1, false,-1);
		}
		// Below 150 the first baby is moved to top -200, off screen, and the ghost turns right at
		// 4 px a frame.
		if(ghostSprite.m_rcPosition.left<150){
			baby1Sprite.m_rcPosition.top = -200;
			ghostSprite.m_ptVelocity.x=4;
			ghostSprite.m_rcPosition.top=296;
			ghostSprite.setState(1, false,-1);
		}
		// Once the player passes 850 the scene ends with the splash screen, and the scene's images
		// and sprites are released. paintStory1 must not run again until showStory1 reloads them.
		if(playerSprite.m_rcPosition.left>850){

			currentScreen=SPLASH_SCREEN;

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
	 * currentScreen is switched before the images load, so a frame may start the story screen
	 * before the sprites exist.
	 */
	public void showStory1(){

		currentScreen = STORY1_SCREEN;

		try{

			player = ImageSet.extractReverseFrames(ImageLoader.loadImage("player/runRight",gamemidlet), 0, 0, 6, 1, 51, 62);
			baby = ImageSet.extractFrames(ImageLoader.loadImage("story/baby",gamemidlet), 0, 0, 6, 1, 23, 30);
			baby_left = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/baby_left",gamemidlet), 0, 0, 6, 1, 23, 30);
			ghost = ImageSet.extractFrames(ImageLoader.loadImage("story/ghost",gamemidlet), 0, 0, 5, 1, 30, 43);
			ghost_right = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/ghost_right",gamemidlet), 0, 0, 5, 1, 30, 43);
			tile = ImageSet.getImageRegion(ImageLoader.loadImage("blocks/t1",gamemidlet), 40, 0, 40, 40);
			background = ImageLoader.loadImage("bg/bg1",gamemidlet);

		}catch (Exception e) {
			System.out.println("story:"+e);
		}

		ImageSet imageSet = new ImageSet(1);
		imageSet.addState(player, 600);

		RECT rcBound;      
		// All four sprites share one bound from -2000 to 2000, wide enough for the off-screen
		// starting points at -1600 and 1400.
		rcBound = new RECT(-2000, 0,2000, 600);
		playerSprite = new Sprite(imageSet,0, 0, rcBound, BA_DIE, -1);
		playerSprite.SetPosition(-1600, 280);
		playerSprite.SetVelocity(4,0);

		imageSet = new ImageSet(2);
		imageSet.addState(baby, 600);
		imageSet.addState(baby_left, 600);
		// Both babies share one ImageSet; state 0 walks right and state 1 walks left.
		baby1Sprite =new Sprite(imageSet, 0, 0, rcBound, BA_DIE, -1);
		baby1Sprite.SetPosition(0, 305);
		baby1Sprite.SetVelocity(2,0);

		baby2Sprite = new Sprite(imageSet, 0, 0, rcBound, BA_DIE, -1);
		baby2Sprite.SetPosition(-30, 305);
		baby2Sprite.SetVelocity(2,0);

		imageSet = new ImageSet(2);
		imageSet.addState(ghost, 500);
		imageSet.addState(ghost_right, 500);
		ghostSprite =new Sprite(imageSet, 0, 0, rcBound, BA_DIE, -1);
		ghostSprite.SetPosition(1400, 296);
		ghostSprite.SetVelocity(-4,0);
	}



	public void paintStory2(Canvas dbg){

		// contextValue 119 on the player marks the story as finished; from then on only the end
		// image is drawn.
		if(playerSprite.contextValue==119){
			dbg.drawBitmap(end, 0, 0, null);
		}else{
			dbg.drawBitmap(background,0,0,null);
			u=0;
			while(u<20){
				dbg.drawBitmap(tile, u*40, 440, null);
				u++;
			}
			playerSprite.draw(dbg, playerSprite.m_rcPosition.left, playerSprite.m_rcPosition.top +100);
			babySprite.draw(dbg, babySprite.m_rcPosition.left, babySprite.m_rcPosition.top+105);
			ghostSprite.draw(dbg, ghostSprite.m_rcPosition.left, ghostSprite.m_rcPosition.top+102);
		}

	} 

	public void updateStory2(){

		// While the story is finished, each pass blocks for 6 s and then posts a request for the
		// full-screen ad to GameMIDlet's handler. This repeats on every pass while the value stays
		// 119.
		if(playerSprite.contextValue==119){
			try {Thread.sleep(6000);} catch (Exception e) {}
			Message msg = Message.obtain();
			msg.obj= new String("showFullScreenAd");
			Ted.myCanvas.gamemidlet.mHandler.sendMessage(msg);
		}else{
			playerSprite.updateSprite();
			babySprite.updateSprite();
			ghostSprite.updateSprite();
			// Kick step: once the player passes x 500, it switches to the kick frame and stops,
			// and the ghost switches to its kicked frame, 30 px further right. contextValue 69
			// keeps this step from running twice, and the ghost's contextValue 20 starts a
			// countdown.
			if(playerSprite.m_rcPosition.left>500&&playerSprite.currentState!=1&&playerSprite.contextValue!=69){


				playerSprite.setState(1, false,-1);
				playerSprite.m_ptVelocity.x = 00;

				ghostSprite.setState(1, false,-1);
				ghostSprite.m_ptVelocity.x = 00;

				ghostSprite.m_rcPosition.top= 277;
				ghostSprite.m_rcPosition.left = ghostSprite.m_rcPosition.left+30;
				ghostSprite.contextValue=20;
				playerSprite.contextValue=69;
			}
			// The countdown falls by one each frame. On the kick frame it drops to 19, so about 20
			// frames later it is below zero. The ghost then flies off up and to the right, and the
			// player and the freed baby run left at 2 px a frame.
			if(ghostSprite.currentState==1 && ghostSprite.contextValue<0){
				ghostSprite.m_ptVelocity.x = 3;
				ghostSprite.m_ptVelocity.y = -2;
				playerSprite.setState(2, false,-1);
				playerSprite.m_ptVelocity.x = -2;
				babySprite.setState(0, false,-1);
				babySprite.m_ptVelocity.x = -2;
			}else{
				ghostSprite.contextValue--;
			}
			// The story ends when the player, now running left, goes past x -100.
			if(playerSprite.m_rcPosition.left<-100 && playerSprite.currentState == 2){
				playerSprite.contextValue=119;
			}
		}
	}

	public void showStory2(){
		currentScreen = STORY2_SCREEN;

		try{
			player = ImageSet.extractReverseFrames(ImageLoader.loadImage("player/runRight",gamemidlet), 0, 0, 6, 1, 51, 62);
			player_left = ImageSet.extractFrames(ImageLoader.loadImage("player/runLeft",gamemidlet), 0, 0, 6, 1, 51, 62);
			playerKicking = ImageSet.extractFrames(ImageLoader.loadImage("player/kick",gamemidlet), 0, 0, 1, 1, 78, 60);
			baby = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/baby_left",gamemidlet), 0, 0, 6, 1, 23, 30);
			baby_tied = ImageSet.extractFrames(ImageLoader.loadImage("story/tied",gamemidlet), 0, 0, 1, 1, 11, 31);
			ghost = ImageSet.extractReverseFrames(ImageLoader.loadImage("story/e4_right",gamemidlet), 0, 0, 5, 1, 30, 43);
			ghost_kicked = ImageSet.extractFrames(ImageLoader.loadImage("story/kicked",gamemidlet), 0, 0, 1, 1, 42, 44);
			tile = ImageSet.getImageRegion(ImageLoader.loadImage("blocks/t1",gamemidlet), 40, 0, 40, 40);
			background = ImageLoader.loadImage("bg/bg13",gamemidlet);
			end = ImageLoader.loadImage("story/end",gamemidlet);
			credits = ImageLoader.loadImage("story/credits",gamemidlet);
		}catch (Exception e) {
			System.out.println("story2:"+e);
		}

		// Player states are 0 run right, 1 kick, 2 run left; updateStory2 sets them by these
		// indices.
		ImageSet imageSet = new ImageSet(3);
		imageSet.addState(player, 600);
		imageSet.addState(playerKicking, 0);
		imageSet.addState(player_left, 600);


		RECT rcBound;      
		rcBound = new RECT(-1000, 0, 1000, 400);
		playerSprite = new Sprite(imageSet,0, 0, rcBound, BA_DIE, -1);
		playerSprite.SetPosition(-550, 282);
		playerSprite.SetVelocity(4,0);

		imageSet = new ImageSet(2);
		imageSet.addState(baby, 600);
		imageSet.addState(baby_tied, 0);

		// The baby starts in state 1, the tied frame, standing still at x 600 until the ghost's
		// countdown ends.
		babySprite = new Sprite(imageSet, 1, 0, rcBound, BA_DIE, -1);
		babySprite.SetPosition(600, 307);
		babySprite.SetVelocity(0,0);

		imageSet = new ImageSet(2);
		imageSet.addState(ghost, 500);
		imageSet.addState(ghost_kicked, 0);
		ghostSprite =new Sprite(imageSet, 0, 0, rcBound, BA_DIE, -1);
		ghostSprite.SetPosition(0, 296);
		ghostSprite.SetVelocity(2,0);
	}



	/**
	 * Every event is consumed. The 30 ms sleep runs on the UI thread after each event and limits
	 * how fast touches reach the game.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// -33 is passed as the pointer id for every touch; the pointer methods do not read it.
			pointerPressed(x, y, -33);
		}
		break;
		case MotionEvent.ACTION_UP :
			int x = (int)event.getX();
			int y = (int)event.getY();
			pointerReleased(x, y, -33);
			break;
		case MotionEvent.ACTION_MOVE :
			x = (int)event.getX();
			y = (int)event.getY();
			pointerDragged(x, y, -33);
			break;
		}
		try {
			Thread.sleep(30);

		} catch (Exception e) {
		}
		return true;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean keyProcessed = false;
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN: {
			// Back is always reported as handled, so the activity never gets it, even on game over
			// or death when nothing happens. During play it opens the pause menu, and on the pause
			// menu it resumes.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				keyProcessed = true;

				if(currentScreen == RUN_SCREEN){
					
					if(gameover){
						
					}else if(Ted.dead){
						
					}else{
						
						pauseGame(); 
					}
					
				}else if(currentScreen == PAUSEMENU_SCREEN){
					resumeGame();
				}




			}
		}
		break;
		}
		return  keyProcessed;
	}

}
