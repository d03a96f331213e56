package com.alsalio.wormfree.WVGA_854;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.MyFont;
import com.alsalio.wormfree.RECT;

/**
 * Main menu, drawn in the 480x854 design layout and scaled to the screen. A duck runs round the
 * screen edge on MenuDuck's thread, trailing particles like the worm's tail, behind a column of
 * labelled buttons. Help and about show a page until its back button or BACK.
 */
public class MenuCanvas extends View implements Constant, View.OnTouchListener, View.OnKeyListener
{
	static final int WIDTH = 480, HEIGHT = 854, DUCK_SPEED = 8;
	static final int MENU = 0, HELP = 1, ABOUT = 2;
	static final String[] LABELS = { "play", "scores", "help", "about", "more games", "facebook", "music", "sound" };

	public GameMIDlet gamemidlet;
	public boolean runFlag;
	public MenuDuck menuDuck;
	public int index;
	public int[] xArray, yArray;
	public Sprite duckSprite1;
	public Matrix duckMatrix;
	public ParticleEngine particleEngine;
	public Bitmap background, duck1, duck2, noMusicImage, noSoundImage, aboutImage, helpImage, backImage;
	Bitmap buttonImage;
	int page;
	int buttonX, buttonY, buttonGap;

	public MenuCanvas(GameMIDlet midlet)
	{
		super(midlet);
		gamemidlet = midlet;
		setOnTouchListener(this);
		setOnKeyListener(this);
		setFocusableInTouchMode(true);
		requestFocus();

		background = ImageSet.loadImage("/menu/bg.png");
		buttonImage = ImageSet.loadImage("/menu/button.png");
		noMusicImage = ImageSet.loadImage("/menu/nomusic.png");
		noSoundImage = ImageSet.loadImage("/menu/nosound.png");
		helpImage = ImageSet.loadImage("/menu/help.png");
		aboutImage = ImageSet.loadImage("/menu/about.png");
		backImage = ImageSet.loadImage("/back_button.png");
		duck1 = ImageSet.loadImage("/worm/player.png");
		duck2 = ImageSet.loadImage("/worm/player_eat.png");

		// The buttons form a centred column below the title.
		buttonX = WIDTH / 2 - buttonImage.getWidth() / 2;
		buttonY = HEIGHT * 15 / 100;
		buttonGap = buttonImage.getHeight() + HEIGHT / 100;

		ImageSet duckImages = new ImageSet(1);
		duckImages.addState(new Bitmap[] { duck1, duck2 }, 600);
		duckSprite1 = new Sprite(duckImages, 0, 0, new RECT(0, 0, WIDTH, HEIGHT), BA_STOP, 99);
		duckSprite1.SetPosition(0, 0);
		duckMatrix = new Matrix();
		particleEngine = new ParticleEngine(ImageSet.loadImage("/worm/tail.png"), null,
				new Vector2(0, 0), new Vector2(0, 0), 0, 0, 0, 300, 55);

		// A closed path round the screen edge: right, down, left, up, one step a tick. move
		// clamps the duck, so each side ends in its corner.
		int across = WIDTH / DUCK_SPEED, down = HEIGHT / DUCK_SPEED;
		xArray = new int[2 * (across + down)];
		yArray = new int[xArray.length];
		for (int i = 0; i < xArray.length; i++)
		{
			if (i < across) xArray[i] = 1;
			else if (i < across + down) yArray[i] = 1;
			else if (i < 2 * across + down) xArray[i] = -1;
			else yArray[i] = -1;
		}
		index = 0;

		// One track at a time: whatever still plays is stopped before the menu track starts.
		GameMIDlet.stopMusic();
		gamemidlet.playMusic(MUSIC1_SOUND);

		runFlag = true;
		menuDuck = new MenuDuck(this);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Matrix scaler = new Matrix();
		scaler.preScale((float) gamemidlet.screenWidth / WIDTH, (float) gamemidlet.screenHeight / HEIGHT);
		canvas.setMatrix(scaler);

		if (page != MENU)
		{
			canvas.drawBitmap(page == HELP ? helpImage : aboutImage, 0, 0, null);
			canvas.drawBitmap(backImage, 0, HEIGHT - backImage.getHeight(), null);
			return;
		}
		canvas.drawBitmap(background, 0, 0, null);
		// MenuDuck adds and removes particles on its own thread while this draws them; a frame
		// that loses that race is drawn without its trail.
		try { particleEngine.Draw(canvas); } catch (RuntimeException e) {}
		duckSprite1.updateFrame();
		canvas.drawBitmap(duckSprite1.imageSet.getFrame(0, duckSprite1.getCurrentFrame()), duckMatrix, null);

		MyFont.drawFont(canvas, "worm", WIDTH / 2 - MyFont.stringWidth("worm") / 2, HEIGHT * 5 / 100);
		for (int i = 0; i < LABELS.length; i++)
		{
			int y = buttonY + i * buttonGap;
			canvas.drawBitmap(buttonImage, buttonX, y, null);
			MyFont.drawFont(canvas, LABELS[i], WIDTH / 2 - MyFont.stringWidth(LABELS[i]) / 2,
					y + buttonImage.getHeight() / 2 - MyFont.stringHeight() / 2);
		}
		// The off marks sit at the right end of the music and sound buttons.
		int markX = buttonX + buttonImage.getWidth() - noMusicImage.getWidth();
		if (!GameMIDlet.musicEnabled)
			canvas.drawBitmap(noMusicImage, markX, buttonY + 6 * buttonGap, null);
		if (GameMIDlet.volume == 0)
			canvas.drawBitmap(noSoundImage, markX, buttonY + 7 * buttonGap, null);
	}

	public boolean onTouch(View v, MotionEvent e)
	{
		if (e.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Screen pixels back to design coordinates, the inverse of the scale in onDraw.
			pointerPressed((int) (e.getX() * WIDTH / gamemidlet.screenWidth),
					(int) (e.getY() * HEIGHT / gamemidlet.screenHeight));
		}
		return true;
	}

	public void pointerPressed(int x, int y)
	{
		if (page != MENU)
		{
			if (x <= backImage.getWidth() && y >= HEIGHT - backImage.getHeight())
				showPage(MENU);
			return;
		}
		if (x < buttonX || x > buttonX + buttonImage.getWidth() || y < buttonY)
			return;
		int button = (y - buttonY) / buttonGap;
		if (button >= LABELS.length || y > buttonY + button * buttonGap + buttonImage.getHeight())
			return;
		gamemidlet.playSelectSound();
		switch (button)
		{
			case 0:
				GameMIDlet.stopMusic();
				gamemidlet.startGame();
				break;
			case 1:
				gamemidlet.showScores();
				break;
			case 2:
				showPage(HELP);
				break;
			case 3:
				showPage(ABOUT);
				break;
			case 4:
				gamemidlet.moreGames();
				break;
			case 5:
				gamemidlet.openFbPage();
				break;
			case 6:
				// stopMusic does nothing while music is off, so it runs before the flag changes.
				if (GameMIDlet.musicEnabled)
				{
					GameMIDlet.stopMusic();
					GameMIDlet.musicEnabled = false;
				}
				else
				{
					GameMIDlet.musicEnabled = true;
					gamemidlet.playMusic(MUSIC1_SOUND);
				}
				break;
			case 7:
				GameMIDlet.volume = GameMIDlet.volume == 0 ? 100 : 0;
				break;
		}
		invalidate();
	}

	void showPage(int p)
	{
		page = p;
		invalidate();
	}

	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			gamemidlet.playSelectSound();
			if (page == MENU)
				gamemidlet.quitApp();
			else
				showPage(MENU);
		}
		return true;
	}
}
