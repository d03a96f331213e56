package com.alsalio.wormfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.taltavik.admanager.AdManager;
import com.taltavik.admanager.implementations.ServerSideAdActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

import standins.AdServer;

/**
 * The house ad on each of the six display sizes, through the ad library's own threads and the
 * ad server stand-in: fetched at launch after the networks' no fill, shown before a game with its
 * beacons hit, "no" starting the game; then the middle ad fetched and shown on quitting the game,
 * "no" returning to the menu.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdFlowTest {
	@Parameters(name = "{0}x{1}")
	public static Collection<Object[]> sizes() {
		return Arrays.asList(new Object[][] { { 240, 320, "QVGA" }, { 320, 480, "HVGA" }, { 480, 800, "WVGA" },
				{ 480, 854, "WVGA_854" }, { 720, 1280, "WXGA_720" }, { 800, 1280, "WXGA" } });
	}

	/** A point inside the pause menu's quit box of each layout, in its design units. */
	static final List<String> LAYOUTS = Arrays.asList("QVGA", "HVGA", "WVGA", "WVGA_854", "WXGA_720", "WXGA");
	static final int[][] QUIT = { { 200, 160 }, { 266, 240 }, { 400, 400 }, { 400, 400 }, { 600, 640 }, { 630, 630 } };

	final int w, h;
	final String layout;
	GameMIDlet app;
	int orders, errors;

	public AdFlowTest(int w, int h, String layout) {
		this.w = w;
		this.h = h;
		this.layout = layout;
	}

	@Before
	public void start() {
		Host.awaitGameThreads();
		Host.awaitAdThreads();
		AdServer.start();
		AdServer.up = true;
		orders = AdServer.hits("/adManager/adapi2.php");
		errors = FlurryAgent.errors.size();
		app = Host.launch(w, h, true).get();
	}

	@After
	public void stop() {
		settle();
		AdServer.up = false; // other test classes expect no ads
		Host.stop(app);
	}

	/** Lets the ad downloads end in this test, so none fills a later test's ads. */
	static void settle() {
		Host.waitUntil(20000, () -> !AdManager.isDownloading("start") && !AdManager.isDownloading("middle"));
	}

	/** The sound prompt answered, then the menu's first button, Play. */
	static void play(GameMIDlet app) {
		Host.tap(app, 10, Host.height - 10);
		View menu = Host.content(app);
		Bitmap button = (Bitmap) Host.field(menu, "buttonImage");
		int y = (Integer) Host.field(menu, "buttonY") + button.getHeight() / 2;
		Host.tap(app, Host.width / 2, y * Host.height / app.getSelectedDeviceTypeHeight());
	}

	/** The ad activity the app started, running. */
	static ServerSideAdActivity adShown(GameMIDlet app) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ServerSideAdActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ServerSideAdActivity.class, intent).setup().get();
	}

	/** A tap at game-screen units (480x800) of the ad. */
	static void tapAd(ServerSideAdActivity ad, int x, int y) {
		Host.tap(ad, x * Host.width / 480, y * Host.height / 800);
	}

	static boolean showing(GameMIDlet app, String screen) {
		return Host.content(app).getClass().getSimpleName().equals(screen);
	}

	/** Waits for the game's first load, then pauses it with BACK and touches the pause menu's quit. */
	static void quitGame(GameMIDlet app, String layout) {
		View game = Host.content(app);
		assertTrue(Host.waitUntil(15000, () -> !app.isLoadingScreen && (Integer) Host.field(game, "currentScreen") == 0));
		Host.back(app);
		assertEquals(201, Host.field(game, "currentScreen"));
		int[] quit = QUIT[LAYOUTS.indexOf(layout)];
		Host.tap(app, quit[0] * Host.width / app.getSelectedDeviceTypeWidth(), quit[1] * Host.height / app.getSelectedDeviceTypeHeight());
	}

	@Test
	public void houseAdBeforeTheGameAndOnQuittingIt() {
		int beacons = AdServer.hits(AdServer.beacons("start")), middleBeacons = AdServer.hits(AdServer.beacons("middle"));
		assertTrue(Host.waitUntil(15000, () -> AdManager.isDownloaded("start")));
		assertEquals(orders + 1, AdServer.hits("/adManager/adapi2.php"));
		play(app);
		ServerSideAdActivity ad = adShown(app);
		assertTrue(Host.waitUntil(5000, () -> AdServer.hits(AdServer.beacons("start")) == beacons + 2));

		Bitmap shot = Host.shot(ad);
		assertEquals(0xFF000000 | AdServer.IMAGE_RGB, adPixel(shot, 240, 400));
		assertEquals(Color.rgb(200, 40, 40), adPixel(shot, 20, 790)); // no, bottom left
		assertEquals(Color.rgb(40, 160, 60), adPixel(shot, 470, 790)); // yes, bottom right
		int textSize = 800 / 32 * h / 800; // screen pixels
		assertTrue(textRows(shot) >= textSize / 2);

		tapAd(ad, 20, 790);
		// A second finger coming down after "no" closed the ad does nothing more.
		Host.touch(Host.content(ad), MotionEvent.ACTION_POINTER_DOWN, w / 2, h / 2);
		assertTrue(ad.isFinishing());
		assertTrue(showing(app, "MyCanvas"));
		assertNull(shadowOf(app).getNextStartedActivity());

		assertTrue(Host.waitUntil(15000, () -> AdManager.isDownloaded("middle")));
		quitGame(app, layout);
		ad = adShown(app);
		assertTrue(Host.waitUntil(5000, () -> AdServer.hits(AdServer.beacons("middle")) == middleBeacons + 2));
		tapAd(ad, 20, 790);
		assertTrue(ad.isFinishing());
		assertTrue(showing(app, "MenuCanvas"));
		assertEquals(errors, FlurryAgent.errors.size());
	}

	int adPixel(Bitmap shot, int x, int y) {
		return shot.getPixel(x * w / 480, y * h / 800);
	}

	/** Screen rows holding light pixels in the text's band, the text height under the image. */
	int textRows(Bitmap shot) {
		int rows = 0;
		for (int y = (400 + AdServer.IMAGE_HEIGHT / 2) * h / 800; y <= (400 + AdServer.IMAGE_HEIGHT / 2 + 25) * h / 800; y++)
			for (int x = 0; x < w; x++) {
				int c = shot.getPixel(x, y);
				if (Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200) {
					rows++;
					break;
				}
			}
		return rows;
	}
}
