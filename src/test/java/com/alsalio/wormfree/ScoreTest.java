package com.alsalio.wormfree;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.alsalio.wormfree.HVGA.Actor;
import com.alsalio.wormfree.HVGA.MyCanvas;
import com.alsalio.wormfree.HVGA.Ted;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standins.ScoreServer;

/**
 * The name box, the score table against the score server (up and down) and the Facebook post,
 * on the HVGA layout (320x480, design size: screen pixels are design pixels), from the menu and
 * from the game-over overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
	static final int W = 320, H = 480;
	GameMIDlet app;
	final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void start() throws Exception {
		// A game thread of an earlier test may still sleep through its load and then start music.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().endsWith(".MyCanvas")))
				t.join(6000);
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		GameMIDlet.xValue = GameMIDlet.yValue = 0;
		ScoreServer.start();
	}

	@After
	public void stop() {
		if (app != null) Host.stop(app);
	}

	/** Another player's phone posting its best score, as Score does. */
	static void post(boolean sensor, String name, int score) throws Exception {
		URL page = new URL("http://www.scores-host.example/scores/MrWorm" + (sensor ? "" : "_NoSensor") + ".php");
		HttpURLConnection connection = (HttpURLConnection) page.openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("fname=" + URLEncoder.encode(name, UTF_8) + "&score=" + score).getBytes(UTF_8));
		}
		assertEquals(200, connection.getResponseCode());
		connection.getInputStream().readAllBytes();
	}

	/** What an earlier session saved: its name and top score. */
	static void saved(String name, int topScore) {
		RuntimeEnvironment.getApplication().getSharedPreferences("GameMIDlet", 0).edit()
				.putString("topName", name).putInt("topScore", topScore).commit();
	}

	/** Answers yes to sound (on the first call) and taps menu button i. */
	static void menuButton(GameMIDlet app, int i) {
		if (Host.content(app) instanceof Splash) Host.tap(app, 10, Host.height - 10);
		View menu = Host.content(app);
		Bitmap button = (Bitmap) Host.field(menu, "buttonImage");
		int y = (Integer) Host.field(menu, "buttonY") + i * (Integer) Host.field(menu, "buttonGap") + button.getHeight() / 2;
		Host.tap(app, Host.width / 2, y * Host.height / app.getSelectedDeviceTypeHeight());
	}

	/** Whether font pixels (white) are drawn in the band x0..x1, y..y+height of the shot. */
	static boolean text(Bitmap shot, int x0, int x1, int y, int height) {
		for (int x = x0; x < x1; x++)
			for (int j = y; j < y + height; j++)
				if (shot.getPixel(x, j) == 0xffffffff) return true;
		return false;
	}

	Score score() {
		return (Score) Host.content(app);
	}

	long playingTracks() {
		return players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED).count();
	}

	/** The open name box: types the name and presses Ok. */
	static void typeName(String name) {
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(box.isShowing());
		assertEquals("Hi-score", shadowOf(box).getTitle().toString());
		((EditText) shadowOf(box).getView()).append(name);
		box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(50);
		assertFalse(box.isShowing());
	}

	/**
	 * Plays from the menu, eats one food (100 points; a food the game put on the worm is eaten too)
	 * and dies on an enemy: the overlay shows. Returns the score.
	 */
	int gameOver() {
		app = Host.launch(W, H, true).get();
		menuButton(app, 0);
		View canvas = Host.content(app);
		assertTrue(Host.waitUntil(9000, () -> (Integer) Host.field(canvas, "currentScreen") == 0 && playingTracks() == 1));
		RECT worm = Ted.playerSprite.m_rcPosition;
		List<?> sprites = (List<?>) Host.field(Ted._pGame, "m_vSprite");
		Object food = sprites.stream().filter(s -> (Integer) Host.field(s, "m_iID") == 100).findFirst().get();
		RECT at = (RECT) Host.field(food, "m_rcPosition");
		assertTrue(Host.waitUntil(2000, () -> {
			at.left = worm.left; // put on the worm (again, should a frame have moved it) until eaten
			at.top = worm.top;
			at.right = worm.right;
			at.bottom = worm.bottom;
			return !sprites.contains(food);
		}));
		Actor.createEnemy(3000, worm.left, worm.top);
		assertTrue(Host.waitUntil(2000, () -> Ted.dead));
		assertTrue(Host.waitUntil(6000, () -> (Boolean) Host.field(canvas, "gameover")));
		int eaten = 3 - (int) new ArrayList<>(sprites).stream().filter(s -> (Integer) Host.field(s, "m_iID") == 100).count();
		assertEquals(100 * eaten, Host.field(MyCanvas.ted, "playerScore"));
		return 100 * eaten;
	}

	@Test
	public void nameBoxKeepsEightCharactersTurnsBarsToSpacesMakesEmptyOrPlayerPlayerAndIsSavedForTheNextLaunch() {
		app = Host.launch(W, H, true).get();
		Host.tap(app, 10, H - 10); // sound on: the menu
		for (String name : new String[] { "  ", "pLAYER" }) {
			nameBox(700);
			typeName(name);
			assertEquals("Player", GameMIDlet.topName);
		}
		nameBox(700);
		typeName("Worm|Queen");
		assertEquals("Worm Que", GameMIDlet.topName);
		assertEquals(700, GameMIDlet.topScore);

		Host.stop(app);
		app = Host.launch(W, H, true).get();
		assertEquals("Worm Que", GameMIDlet.topName);
		assertEquals(700, GameMIDlet.topScore);
	}

	/** What the game does for the name box: the score in playerScore, "setNameBox" to the handler. */
	void nameBox(int playerScore) {
		app.playerScore = playerScore;
		app.mHandler.sendMessage(Message.obtain(app.mHandler, 0, "setNameBox"));
		Host.run(50);
	}

	@Test
	public void gameOverAsksTheNameAndTheOverlaysNameButtonAsksAgain() {
		int points = gameOver();
		typeName("Ann");
		assertEquals("Ann", GameMIDlet.topName);
		assertEquals(points, GameMIDlet.topScore);
		assertEquals("Ann", app.getPreferences(0).getString("topName", ""));
		Host.tap(app, 160, 72);
		typeName("Bob");
		assertEquals("Bob", app.getPreferences(0).getString("topName", ""));
		assertTrue((Boolean) Host.field(Host.content(app), "gameover"));
	}

	@Test
	public void scoresFromTheOverlayShowLoadingThenTheRankAndBackReturnsToTheOverlay() throws Exception {
		saved("Ann", 0);
		post(true, "Cat", 500);
		post(true, "Dan", 50);
		int points = gameOver();
		View canvas = Host.content(app);
		synchronized (ScoreServer.class) {
			Host.tap(app, 160, 212);
			Host.run(100);
			assertTrue(score().conn);
		}
		Score score = score();
		assertTrue(Host.waitUntil(5000, () -> score.info));
		assertEquals("Ann", score.names[1]);
		assertEquals(String.valueOf(points), score.scores[1]);
		assertEquals("2", score.globalRank);
		Host.tap(app, 10, H - 10);
		assertSame(canvas, Host.content(app));
		assertTrue((Boolean) Host.field(canvas, "gameover"));
		assertFalse(GameMIDlet.backToGameAfterScore);
	}

	@Test
	public void withTheServerDownScoresAskToRetryWhereYesRetriesAndNoReturns() throws Exception {
		ScoreServer.stop();
		app = Host.launch(W, H, false).get();
		menuButton(app, 1);
		Score score = score();
		assertTrue(Host.waitUntil(5000, () -> score.retry));
		Bitmap shot = Host.shot(app);
		assertEquals(score.yes.getPixel(1, 1), shot.getPixel(W / 100 + 1, H - H / 100 - score.yes.getHeight() + 1));
		assertEquals(score.no.getPixel(1, 1), shot.getPixel(W - W / 100 - 2, H - H / 100 - 2));

		// Up again, with a table for each kind of player: this one has no accelerometer.
		ScoreServer.start();
		post(true, "Cat", 500);
		post(false, "Nia", 200);
		Host.tap(app, 5, H - 5);
		assertTrue(Host.waitUntil(5000, () -> score.info));
		assertArrayEquals(new String[] { "Nia", "Player", "" }, Arrays.copyOf(score.names, 3));
		assertEquals("---", score.globalRank); // no rank for the default name
		Host.back(app);

		ScoreServer.stop();
		menuButton(app, 1);
		assertTrue(Host.waitUntil(5000, () -> score().retry));
		Host.tap(app, W - 5, H - 5);
		assertTrue(Host.content(app).getClass().getName().endsWith(".MenuCanvas"));
	}

	@Test
	public void facebookPostShowsThePageWithTheScoreAndCancelPostOrBackReturnToTheGameWithMusic() {
		int points = gameOver();
		typeName("Ann");
		View canvas = Host.content(app);
		for (String close : new String[] { "closeyymmnnx", "closeyymmnn", null }) {
			Host.tap(app, 160, 280);
			WebView page = (WebView) Host.content(app);
			String url = shadowOf(page).getLastLoadedUrl();
			assertTrue(url, url.contains("value=" + points + "&"));
			assertEquals(0, playingTracks());
			WebViewClient client = shadowOf(page).getWebViewClient();
			client.onPageStarted(page, url, null);
			client.onPageFinished(page, url);
			assertSame(page, Host.content(app));
			if (close == null) {
				Host.back(app);
			} else { // the page's own link, at the end of the post or on its cancel
				String next = "http://scores.example/fbPost/" + close + ".php";
				page.loadUrl(next);
				client.onPageStarted(page, next, null);
				client.onPageFinished(page, next);
				assertEquals(close.endsWith("x") ? "Post Cancelled" : "Posted Successfully", ShadowToast.getTextOfLatestToast());
			}
			assertSame(canvas, Host.content(app));
			assertEquals(1, playingTracks());
		}
	}
}
