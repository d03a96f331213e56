/*
 * A SurfaceView that runs its own thread, which draws and then advances a screen state machine
 * about 30 times a second. It switches on currentScreen to choose between the Ted game, two
 * scripted story cutscenes, a splash, a pause menu and a game-over screen. Touches are scaled from
 * device pixels into a fixed layout space and routed by screen and by the pause and gameover
 * flags, while the back key pauses or resumes. The UI-thread handlers and the loop thread share
 * plain and static fields, and gamemidlet.waitUIThread is raised around each frame.
 */
package com.alsalio.wormfree.HVGA;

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

public class MyCanvas extends SurfaceView implements Runnable,
		Constant, View.OnTouchListener,
		View.OnKeyListener {

	public static Bitmap continueScreen, pauseImage, gameoverImage,
			loadingScreen, statsScreen, pausemenuScreen, dbImage, gameoverScreen,
			quitImage, pauseMenuImage;

	/**
	 * Both names are set to the same host context, cast to GameMIDlet in the constructor.
	 */
	public static GameMIDlet gamemidlet, g;

	public static Ted ted; // main GAMECLASS

	static int nextScreen;

	static boolean onTouchNext = false;

	static int screenWidth, screenHeight;

	static boolean keyDisabled;

	static boolean firstPaint;

	/**
	 * The state machine value that paint and update switch on; the loop thread and the UI-thread
	 * handlers both write it.
	 */
	static int currentScreen;

	/**
	 * Holds the canvas locked for the current frame; it is valid only between lockCanvas and
	 * unlockCanvasAndPost in run.
	 */
	static Canvas myCanvasGraphics;

	/**
	 * runningLoop gates drawing and updating in run without stopping the thread; isRestart makes
	 * the LOADING_SCREEN update take its restart branch.
	 */
	public boolean runningLoop = true, isRestart = false;

	public int skipPointerID = -1;

	public Bitmap pauseIconImage;

	String leftselection, rightselection;

	long playedDuration;

	public boolean isShowingLoading;

	public Thread t;

	// ///////////////////////////////

	Sprite babySprite, baby1Sprite, baby2Sprite, playerSprite, ghostSprite;

	/**
	 * Frame arrays for the cutscene sprites, filled by showStory1 or showStory2.
	 */
	Bitmap baby[] = null, baby_left[] = null, player[] = null, ghost[] = null,
			ghost_right[] = null, background = null, tile = null;

	Bitmap baby_tied[] = null, player_left[] = null, playerKicking[] = null,
			ghost_kicked[] = null, end = null, credits = null;

	int u = 0;

	Player completePlayer, story1Player, story2Player, deadPlayer, clearPlayer;

	/**
	 * The cutscene sprites are drawn with fixed downward offsets (102 or 105) added to their
	 * positions.
	 */
	public void paintStory1(Canvas dbg) {

		dbg.drawBitmap(background, 0, 0, null);

		// Twenty 40 px tiles at y=440 cover x from 0 to 800.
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

	/**
	 * Each condition below is tested every frame, so once it holds its assignments repeat on every
	 * later update.
	 */
	public void updateStory1() {

		playerSprite.updateSprite();
		baby1Sprite.updateSprite();
		baby2Sprite.updateSprite();
		ghostSprite.updateSprite();

		// When the ghost crosses x<640, both babies turn to their left-facing state 1 and move at
		// -2.
		if (ghostSprite.m_rcPosition.left < 640) {
			baby1Sprite.m_ptVelocity.x = -2;
			baby2Sprite.m_ptVelocity.x = -2;
			baby1Sprite.setState(1, false, -1);
			baby2Sprite.setState(1, false, -1);
		}

		// When the ghost passes x<150, baby1 is moved above the visible area, and the ghost turns
		// to state 1 and heads right at speed 4.
		if (ghostSprite.m_rcPosition.left < 150) {
			baby1Sprite.m_rcPosition.top = -200;
			ghostSprite.m_ptVelocity.x = 4;
			ghostSprite.m_rcPosition.top = 296;
			ghostSprite.setState(1, false, -1);
		}

		// The switch to SPLASH_SCREEN comes before the references are cleared; paint runs on this
		// same thread, so the next paint takes the splash branch and never touches the nulled
		// sprites.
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
	 * currentScreen is set before loading. If a load throws, the error is only printed and the
	 * sprites are still built from whatever frames did load.
	 */
	public void showStory1() {

		currentScreen = STORY1_SCREEN;

		try {

			player = ImageSet.extractReverseFrames(
					ImageLoader.loadImage("player/runRight", gamemidlet), 0, 0,
					6, 1, 51, 62);

			baby = ImageSet.extractFrames(
					ImageLoader.loadImage("story/baby", gamemidlet), 0, 0, 6,
					1, 23, 30);

			baby_left = ImageSet.extractReverseFrames(
					ImageLoader.loadImage("story/baby_left", gamemidlet), 0, 0,
					6, 1, 23, 30);

			ghost = ImageSet.extractFrames(
					ImageLoader.loadImage("story/ghost", gamemidlet), 0, 0, 5,
					1, 30, 43);

			ghost_right = ImageSet.extractReverseFrames(
					ImageLoader.loadImage("story/ghost_right", gamemidlet), 0,
					0, 5, 1, 30, 43);

			tile = ImageSet.getImageRegion(
					ImageLoader.loadImage("blocks/t1", gamemidlet), 40, 0, 40,
					40);

			background = ImageLoader.loadImage("bg/bg1", gamemidlet);

		} catch (Exception e) {
			System.out.println("story:" + e);
		}

		ImageSet playerImageSet = new ImageSet(1);
		playerImageSet.addState(player, 600);

		// The shared bounds reach far past the screen, so the off-screen start positions (player
		// at -1600, ghost at 1400) lie inside them.
		RECT rcBound = new RECT(-2000, 0, 2000, 600);
		playerSprite = new Sprite(playerImageSet, 0, 0, rcBound, BA_DIE, -1);
		playerSprite.SetPosition(-1600, 280);
		playerSprite.SetVelocity(4, 0);

		// Both babies share this ImageSet: state 0 walks right, and state 1 (baby_left) is used
		// after they turn.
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
	 * A player contextValue of 119 marks the cutscene as finished; from then on only the end image
	 * is drawn.
	 */
	public void paintStory2(Canvas dbg) {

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

	public void updateStory2() {

		// In the finished state, each update sleeps 6 s on the loop thread, after the frame has
		// been posted, and then posts "showFullScreenAd" to the host handler.
		if (playerSprite.contextValue == 119) {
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

			// contextValue 69 marks that the kick has happened, which keeps this from firing again
			// once the player's state changes from 1 to 2.
			if (playerSprite.m_rcPosition.left > 500
					&& playerSprite.currentState != 1
					&& playerSprite.contextValue != 69) {
				playerSprite.setState(1, false, -1);
				playerSprite.m_ptVelocity.x = 0;

				ghostSprite.setState(1, false, -1);
				ghostSprite.m_ptVelocity.x = 0;

				ghostSprite.m_rcPosition.top = 277;
				ghostSprite.m_rcPosition.left += 30;
				ghostSprite.contextValue = 20;
				playerSprite.contextValue = 69;
			}

			// While the ghost is in state 1 with a negative counter, it flies up and right (3,
			// -2), the player runs left in state 2, and the baby walks left in state 0. In every
			// other case the counter is decremented.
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

			// After the player has run past x=-100 in state 2, it is marked 119, which switches
			// both paint and update to their end branches.
			if (playerSprite.m_rcPosition.left < -100
					&& playerSprite.currentState == 2) {
				playerSprite.contextValue = 119;
			}
		}
	}

	/**
	 * Builds a three-state player (run right, kick, run left) and a baby whose state 1 is the tied
	 * frame.
	 */
	public void showStory2() {

		currentScreen = STORY2_SCREEN;

		try {
			player = ImageSet.extractReverseFrames(
					ImageLoader.loadImage("player/runRight", gamemidlet), 0, 0,
					6, 1, 51, 62);

			player_left = ImageSet.extractFrames(
					ImageLoader.loadImage("player/runLeft", gamemidlet), 0, 0,
					6, 1, 51, 62);

			playerKicking = ImageSet.extractFrames(
					ImageLoader.loadImage("player/kick", gamemidlet), 0, 0, 1,
					1, 78, 60);

			baby = ImageSet.extractReverseFrames(
					ImageLoader.loadImage("story/baby_left", gamemidlet), 0, 0,
					6, 1, 23, 30);

			baby_tied = ImageSet.extractFrames(
					ImageLoader.loadImage("story/tied", gamemidlet), 0, 0, 1, 1,
					11, 31);

			ghost = ImageSet.extractReverseFrames(
					ImageLoader.loadImage("story/e4_right", gamemidlet), 0, 0,
					5, 1, 30, 43);

			ghost_kicked = ImageSet.extractFrames(
					ImageLoader.loadImage("story/kicked", gamemidlet), 0, 0, 1,
					1, 42, 44);

			tile = ImageSet.getImageRegion(
					ImageLoader.loadImage("blocks/t1", gamemidlet), 40, 0, 40,
					40);

			background = ImageLoader.loadImage("bg/bg13", gamemidlet);
			end = ImageLoader.loadImage("story/end", gamemidlet);
			credits = ImageLoader.loadImage("story/credits", gamemidlet);

		} catch (Exception e) {
			System.out.println("story2:" + e);
		}

		ImageSet playerImageSet = new ImageSet(3);
		playerImageSet.addState(player, 600);
		// The single-frame kick, tied and kicked states pass 0 where the animated states pass 600
		// or 500.
		playerImageSet.addState(playerKicking, 0);
		playerImageSet.addState(player_left, 600);

		RECT rcBound = new RECT(-1000, 0, 1000, 400);
		playerSprite = new Sprite(playerImageSet, 0, 0, rcBound, BA_DIE, -1);
		playerSprite.SetPosition(-550, 282);
		playerSprite.SetVelocity(4, 0);

		ImageSet babyImageSet = new ImageSet(2);
		babyImageSet.addState(baby, 600);
		babyImageSet.addState(baby_tied, 0);

		// This is the only sprite built with 1 instead of 0 as its second argument.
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

	/** The indicator whether gamethread is running */
	public boolean running = false;

	/**
	 * pause is true while the pause menu is showing; pointerPressed tests it before gameover.
	 */
	boolean hideCanvas = false;
	boolean pause = false;

	boolean playSound;

	SurfaceHolder holder;

	Context context;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public MyCanvas(Context context, boolean sound) {

		// Focus in touch mode is requested so that onKey receives the back key.
		super(context);

		setOnTouchListener(this);
		setOnKeyListener(this);

		setFocusableInTouchMode(true);
		requestFocus();

		holder = getHolder();
		this.context = context;
		this.isShowingLoading = false;
		try {
			keyDisabled = false;
			this.screenWidth = 320;
			this.screenHeight = 480;
			this.currentScreen = LOADING_SCREEN;
			this.message = "";
			continueflag = false;
			gameover = false;
			quitask = false;
			this.resumeFlag = false;
			onTouchNext = false;
			pauseMenuImage = ImageLoader.loadImage("pauseMenu.png", context);
			gameoverImage = ImageLoader.loadImage("gameover.png", context);
			pauseImage = ImageLoader.loadImage("pause.png", context);

			this.playSound = sound;
			running = true;
			// A context that is not a GameMIDlet makes the cast throw; the catch prints it, and
			// the loop thread is then never started.
			this.gamemidlet = g = (GameMIDlet) context;
			ted = new Ted(g);
			this.pausemenuSelector = 0;

			// The thread starts after every field it reads has been set.
			t = new Thread(this);
			t.start();

			setKeepScreenOn(true);

		} catch (Exception e) {
			System.out.println("Error:39nh:" + e);
		}
	}

	@Override
	public void run() {

		try {

			// The matrix maps layout coordinates to the real screen. For example, a 320-wide
			// layout on a 640 px screen gives an x scale of 2.0; pointer handlers divide by the
			// same ratio.
			Matrix matrix = new Matrix();
			matrix.preScale((float) gamemidlet.screenWidth
					/ gamemidlet.getSelectedDeviceTypeWidth(),
					(float) gamemidlet.screenHeight
							/ gamemidlet.getSelectedDeviceTypeHeight());

			// Integer division gives 33 ms per frame.
			int period = 1000 / 30;

			Ted.running = true;

			while (running) {

				long beforeTime = System.currentTimeMillis();

				// With runningLoop false nothing is drawn or updated, but the thread keeps
				// sleeping each period until running is cleared.
				if (runningLoop) {
					if (!holder.getSurface().isValid()) {
						try {
							Thread.sleep(50);
						} catch (Exception e) {
						}
					} else {

						gamemidlet.waitUIThread = true;

						myCanvasGraphics = holder.lockCanvas();

						// A null canvas skips unlock, update and the frame sleep, and leaves
						// waitUIThread true until a later frame clears it.
						if (myCanvasGraphics == null)
							continue;

						myCanvasGraphics.setMatrix(matrix);

						paint(myCanvasGraphics);

						// The frame is posted before update, so the long sleeps inside update (4 s
						// loading, 3 s splash, 6 s story end) keep this frame on screen.
						holder.unlockCanvasAndPost(myCanvasGraphics);

						update();

						gamemidlet.waitUIThread = false;
					}

				}

				long timeDiff = System.currentTimeMillis() - beforeTime;

				// A frame that takes 10 ms sleeps 23 ms; one that takes 40 ms sleeps the minimum
				// of 1 ms.
				long sleepTime = (period - timeDiff);

				if (sleepTime <= 0) {
					sleepTime = 1; // Give at least 1 msec to other threads
				}

				try {
					Thread.sleep(sleepTime);
				} catch (Exception e) {
				}

			}

		} catch (Exception e) {
			System.out.println("GameThread:" + e);
			e.printStackTrace();
		}
		// Cleared on exit, including after an exception, so the flag is not left raised.
		gamemidlet.waitUIThread = false;
	}

	public void paint(Canvas g) {
		// The host's loading flag overrides every screen, and LOADING_SCREEN has no branch of its
		// own.
		if (gamemidlet.isLoadingScreen) {
			g.drawBitmap(gamemidlet.loadingImage, 0, 0, null);
			return;
		}

		if (currentScreen == RUN_SCREEN) {
			ted.GamePaint(g);
			if (gameover)
				drawGameOverScreen(g);
		} else if (currentScreen == DEAD_SCREEN) {
			ted.deadScreenPaint(g);
			Ted.playerSprite
					.draw(g, Ted.playerSprite.m_rcPosition.left,
							Ted.playerSprite.m_rcPosition.top);

		} else if (currentScreen == SPLASH_SCREEN) {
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

	/**
	 * Runs on the loop thread right after the frame has been posted.
	 */
	public void update() {

		if (currentScreen == RUN_SCREEN) {
			ted.GameCycle();
			ted.HandleKeys("");
		} else if (currentScreen == LOADING_SCREEN) {
			// The first pass only raises the loading flag and returns, so the next paint shows the
			// loading image before the slow work on the following pass.
			if (!gamemidlet.isLoadingScreen) {
				gamemidlet.isLoadingScreen = true;
				return;
			}
			if (!isRestart) {
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				gamestart();
				Ted.running = true;
				gamemidlet.isLoadingScreen = false;
				currentScreen = RUN_SCREEN;
				gamemidlet.playMusic(MUSIC1_SOUND);
				// A host pause that came during the sleep above met screen 202; it takes effect now.
				if (!runningLoop) pause();
			} else {
				Ted.restartLevel();
				Ted.running = true;
				try{
					Thread.sleep(1000);
				}catch(Exception e){}
				gamemidlet.isLoadingScreen = false;
				currentScreen = RUN_SCREEN;
				gamemidlet.playMusic(MUSIC1_SOUND);
				if (!runningLoop) pause();
				isRestart = false;
			}
		} else if (currentScreen == DEAD_SCREEN) {
			// Death animation: while the player is less than 70 px above deadPosY it rises 3 px
			// per frame, so starting from a gap of 0 it rises for 24 frames (gap 72).
			if (Ted.deadPosY - Ted.playerSprite.GetPosition().top < 70) {
				Ted.playerSprite
						.setState(7, false, -1);
				Ted.playerSprite.GetPosition().top -= 3;
			} else {
				// Setting 99999 keeps the rise test false from now on. The player then falls 9 px
				// per frame until its top minus 32 reaches the game height, and the screen goes to
				// splash unless the game is over.
				Ted.deadPosY = 99999;
				if (Ted.playerSprite.GetPosition().top - 32 < Ted._pGame
						.GetHeight()) {
					Ted.playerSprite.setState(7, false, -1);
					Ted.playerSprite.GetPosition().top += 9;
				} else {
					if (!Ted._bGameOver)
						currentScreen = SPLASH_SCREEN;
				}
			}
		} else if (currentScreen == STORY1_SCREEN) {
			updateStory1();
		} else if (currentScreen == STORY2_SCREEN) {
			updateStory2();
		} else if (currentScreen == SPLASH_SCREEN) {
			// This waits until paint has run drawSplash, then holds the posted frame for 3 s
			// before returning to play.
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

	/**
	 * A failure is only printed; the caller still switches to RUN_SCREEN.
	 */
	public void gamestart() {
		try {
			ted.GameInitialize(this, gamemidlet);
			ted.GameStart();
		}catch(Exception e){
			System.out.println("error:gamestart:"+e);
		}
	}

	protected void keyPressed(int keyCode) {
		if(currentScreen!=RUN_SCREEN&&currentScreen!=GAMEOVER_SCREEN&&currentScreen!=PAUSEMENU_SCREEN){
			
		}
	}

	public void keyReleased(int keyCode) {
		if(currentScreen!=RUN_SCREEN&&currentScreen!=GAMEOVER_SCREEN&&currentScreen!=PAUSEMENU_SCREEN){
			
		}
	}

	/**
	 * Only RUN, GAMEOVER and PAUSEMENU screens react. Dividing by the screen-to-layout ratio
	 * undoes the scale in run: at ratio 2.0, a touch at x=600 becomes 300.
	 */
	public void pointerPressed(int xx, int yy, int pointerID) {
		int scaledX = (int) (xx / ((float) gamemidlet.screenWidth / gamemidlet
				.getSelectedDeviceTypeWidth()));
		int scaledY = (int) (yy / ((float) gamemidlet.screenHeight / gamemidlet
				.getSelectedDeviceTypeHeight()));
		
		if(currentScreen==RUN_SCREEN||currentScreen==GAMEOVER_SCREEN||currentScreen==PAUSEMENU_SCREEN){
			if(pause){
				// Three columns in the band y 190..290 resume, restart and quit. The edges at 106
				// and 212 overlap, and the first match wins, so x=106 resumes.
				if(scaledX>=0&&scaledX<=106&&scaledY>=190&&scaledY<=290){//resume pause
					resumeGame();
				}else if(scaledX>=106&&scaledX<=212&&scaledY>=190&&scaledY<=290){
					restartGame();
				}else if(scaledX>=212&&scaledX<=320&&scaledY>=190&&scaledY<=290){//set yes to quit
					quitGame();
				}
			} else if (gameover) {
				// In the score zones, y=245 lies in both bands and goes to setScore_canvas because
				// that branch is tested first.
				if(scaledX>=20&&scaledX<=160&&scaledY>=320&&scaledY<=460){
					restartGame();
				}else if(scaledX>=160&&scaledX<=300&&scaledY>=320&&scaledY<=460){
					quitGame();
				}else if (scaledX >= 70 && scaledX <= 250 && scaledY >= 180
						&& scaledY <= 245) {
					gamemidlet.playSelectSound();
					gamemidlet.stopMusic();
					gamemidlet.setScore_canvas();
				} else if (scaledX >= 60 && scaledX <= 260 && scaledY >= 40
						&& scaledY <= 105) {
					gamemidlet.playSelectSound();
					disable = true;
					setNameBox();
				} else if (scaledX >= 70 && scaledX <= 250 && scaledY >= 245
						&& scaledY <= 310) {
					gamemidlet.playSelectSound();
					gamemidlet.postScoreToFacebook(Ted.playerScore);
				}
			} else {
				// A touch in the top-right corner (x≥270, y≤50) pauses; any other touch goes to
				// the game.
				if ((scaledX >= 270 && scaledY <= 50)) {
					if (!gameover && !Ted.dead)
						pauseGame();	
				} else {
						ted.onTouch(scaledX, scaledY);
				}
			}
		}
	}

	/**
	 * The score is copied to the host before posting, so it is already in place when the handler
	 * processes "setNameBox".
	 */
	public void setNameBox() {
		gamemidlet.playerScore = Ted.playerScore;
		Message msg = Message.obtain();
		msg.obj = new String("setNameBox");
		gamemidlet.mHandler.sendMessage(msg);
	}

	public void pointerReleased(int xx, int yy, int pointerID) {
		int scaledX = (int) (xx / ((float) gamemidlet.screenWidth / gamemidlet
				.getSelectedDeviceTypeWidth()));
		int scaledY = (int) (yy / ((float) gamemidlet.screenHeight / gamemidlet
				.getSelectedDeviceTypeHeight()));
		
		if(currentScreen!=RUN_SCREEN){
			
		}
	}

	public void pointerDragged(int xx, int yy, int pointerID) {
		int scaledX = (int) (xx / ((float) gamemidlet.screenWidth / gamemidlet
				.getSelectedDeviceTypeWidth()));
		int scaledY = (int) (yy / ((float) gamemidlet.screenHeight / gamemidlet
				.getSelectedDeviceTypeHeight()));
		
		if(currentScreen==RUN_SCREEN){
			// Drags in the play band y 70..400 split at x=115; x exactly 115 maps to KEY_NUM6
			// because that test comes first.
			if(scaledX>=115&&scaledX<=300&&scaledY>=70&&scaledY<=400){
				keyPressed(KEY_NUM6);
			}else if(scaledX>=0&&scaledX<=115&&scaledY>=70&&scaledY<=400){
				keyPressed(KEY_NUM4);
			}
		}
	}

	
	/**
	 * Each string is centred as half the layout width minus half its width minus 4. For width 320
	 * and a 60 px string, that starts at x=126, and each glyph then advances by its width plus 1.
	 */
	public void drawGameOverScreen(Canvas g) {
		g.drawBitmap(gameoverImage, 0, 0, null);

		Bitmap[] msgFont = MyFont.getFontString(Ted.playerScore + "");
		int msgFontLength = MyFont.stringWidth(Ted.playerScore + "");

		int space = (gamemidlet.getSelectedDeviceTypeWidth() / 2
				- (msgFontLength / 2) - 4);

		// The loop count comes from MyFont.msgLength, which is read right after getFontString.
		for (int j = 0; j < MyFont.msgLength; j++) {
			g.drawBitmap(msgFont[j], space, 145, null);
			space += msgFont[j].getWidth() + 1;
		}

		msgFont = MyFont.getFontString(gamemidlet.topName);
		msgFontLength = MyFont.stringWidth(gamemidlet.topName);
		space = (gamemidlet.getSelectedDeviceTypeWidth() / 2
				- (msgFontLength / 2) - 4);

		for (int j = 0; j < MyFont.msgLength; j++) {
			g.drawBitmap(msgFont[j], space, 65, null);
			space += msgFont[j].getWidth() + 1;

		}
	}

	/**
	 * The paused game frame is drawn first, and the menu image is centred on top of it.
	 */
	public void drawPauseMenu(Canvas g) {
		ted.GamePaint(g);
		ImageSet.draw(g, pauseMenuImage,
				(gamemidlet.getSelectedDeviceTypeWidth() / 2)
						- (pauseMenuImage.getWidth() / 2),
				(gamemidlet.getSelectedDeviceTypeHeight() / 2)
						- (pauseMenuImage.getHeight() / 2));

	}

	/**
	 * Only re-enables the loop; the screen is unchanged, so a pause menu stays until the player
	 * chooses resume.
	 */
	public void resume() {
		runningLoop = true;
	}

	public void resumeGame() {

		gamemidlet.resumeMusic();
		currentScreen = RUN_SCREEN;

		gamemidlet.playSelectSound();
		runningLoop = true;
		pause = false;
	}

	/**
	 * LOADING_SCREEN with isRestart set makes the next update show the loading image and then take
	 * the restart branch.
	 */
	public void restartGame() {
		gamemidlet.playSelectSound();
		gamemidlet.stopMusic();
		
		currentScreen = LOADING_SCREEN;
		isRestart = true;
		pause = false;
		gameover = false;
		Ted.dead = false;
		
	}

	public void quitGame(){
		gamemidlet.playSelectSound();
		gamemidlet.stopMusic();
		gamemidlet.showFullScreenAd();
	}
	
	/**
	 * Called when the host pauses. It stops the loop, and on the run screen it either pauses the
	 * music (game over) or opens the pause menu; other screens are left as they are.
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

	public void pauseGame() {

		pause = true;
		gamemidlet.pauseMusic();
		currentScreen = PAUSEMENU_SCREEN;
		gamemidlet.playSelectSound();

	}

	static boolean resumeFlag;

	int pausemenuSelector;

	public void clickAd() {
	}

	boolean continueflag, gameover, quitask;
	String message;
	boolean disable;

	/**
	 * Draws nothing; it only sets the message that the SPLASH_SCREEN update waits for.
	 */
	public void drawSplash(Canvas dbg, int life, int level, String msg,
			int sleeptime) {
		try {
			message = "splashDrawn";
		} catch (Exception e) {
			System.out.println("splash:" + e);
		}
	}

	// onTouch only changes state; drawing happens on the next paint call.
	// onTouch can also switch screens if required
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Down, up and move go to the pointer methods with pointer id -33; other actions are
		// ignored, but the event is still consumed.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {
			int xx = (int) event.getX();
			int yy = (int) event.getY();
			pointerPressed(xx, yy, -33);
			break;
		}

		case MotionEvent.ACTION_UP: {
			int xx = (int) event.getX();
			int yy = (int) event.getY();
			pointerReleased(xx, yy, -33);
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			int xx = (int) event.getX();
			int yy = (int) event.getY();
			pointerDragged(xx, yy, -33);
			break;
		}
		}

		try {
			// Each touch event sleeps 30 ms on the UI thread before returning.
			Thread.sleep(30);
		} catch (Exception e) {
		}

		return true;

	}

	/**
	 * Only the back key's down action is handled. It is consumed on every screen, even where it
	 * does nothing, while all other keys return false.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		boolean keyProcessed = false;

		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

				if (currentScreen == RUN_SCREEN) {
					if (!gameover && !Ted.dead)
						pauseGame();
				} else if (currentScreen == PAUSEMENU_SCREEN) {
					resumeGame();
				}

				keyProcessed = true;

			}
			break;
		}

		return keyProcessed;

	}

}
