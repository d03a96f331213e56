/*
 * Runs every test once for each of six display sizes, launching GameMIDlet through Host with an
 * accelerometer, so each test begins on the Splash prompt. Tests reach the menu by tapping that
 * prompt, then tap menu buttons at positions computed from the menu view's private fields, scaled
 * from the layout's design size to screen pixels. A create listener records each MediaPlayer, so
 * tests can count how many tracks are playing. Before launching, the setup waits for game threads
 * left by earlier tests, and teardown ends the app's own loops.
 */
package com.alsalio.wormfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Launch on each of the six display sizes: the layout chosen, the sound prompt, the menu with its
 * duck, and every menu entry.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LaunchTest {
	@Parameters(name = "{0}x{1}")
	public static Collection<Object[]> sizes() {
		// The row order matters: the first test expects deviceType to be the row's index plus one,
		// so QVGA is 1 and WXGA is 6.
		return Arrays.asList(new Object[][] { { 240, 320, "QVGA" }, { 320, 480, "HVGA" }, { 480, 800, "WVGA" },
				{ 480, 854, "WVGA_854" }, { 720, 1280, "WXGA_720" }, { 800, 1280, "WXGA" } });
	}

	final int w, h;
	final String layout;
	GameMIDlet app;
	/**
	 * Holds every player created during the test, stopped ones included; playingTracks filters
	 * them by state.
	 */
	final List<MediaPlayer> players = new ArrayList<>();

	public LaunchTest(int w, int h, String layout) {
		this.w = w;
		this.h = h;
		this.layout = layout;
	}

	@Before
	public void start() {
		// A game thread stopped by an earlier test can still load and start music later, which
		// would skew this test's track count.
		Host.awaitGameThreads();
		// Registered before the launch, so the menu track created during launch and the prompt is
		// recorded too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		app = Host.launch(w, h, true).get();
	}

	@After
	public void stop() {
		if (app != null) Host.stop(app);
	}

	View menu() {
		// The "yes" corner of the sound prompt: pressed and released there.
		Host.tap(app, 10, h - 10);
		return Host.content(app);
	}

	/** A tap on the centre of menu button i, in screen pixels. */
	void button(View menu, int i) {
		Bitmap button = (Bitmap) Host.field(menu, "buttonImage");
		// Design-pixel centre of row i, floored when scaled. For example, with buttonY 100,
		// buttonGap 40, a 30-pixel-high button and i = 2, y is 100 + 80 + 15 = 195; with a design
		// height of 480 on an 800-pixel screen, the tap lands at 195 * 800 / 480 = 325.
		int y = (Integer) Host.field(menu, "buttonY") + i * (Integer) Host.field(menu, "buttonGap") + button.getHeight() / 2;
		Host.tap(app, w / 2, y * h / app.getSelectedDeviceTypeHeight());
	}

	long playingTracks() {
		// Paused, stopped or idle players don't count, so this is the number of tracks audible
		// now.
		return players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED).count();
	}

	@Test
	public void splashYesShowsTheLayoutsMenuWithSound() {
		assertEquals(Arrays.asList("QVGA", "HVGA", "WVGA", "WVGA_854", "WXGA_720", "WXGA").indexOf(layout) + 1, GameMIDlet.deviceType);
		assertTrue(Host.content(app) instanceof Splash);
		// The layout's images, whole or clipped from an offset to their edges.
		Bitmap loading = ImageLoader.loadImage("loading", app), clipped = ImageSet.loadClippedImage(app, "loading", 10, 5);
		assertEquals(loading.getWidth() - 10, clipped.getWidth());
		assertEquals(loading.getHeight() - 5, clipped.getHeight());
		assertEquals(loading.getPixel(30, 40), clipped.getPixel(20, 35));
		View menu = menu();
		assertEquals("com.alsalio.wormfree." + layout + ".MenuCanvas", menu.getClass().getName());
		assertEquals(100, GameMIDlet.volume);
		assertEquals(1, playingTracks());
	}

	@Test
	public void splashNoShowsTheMenuSilent() {
		// The centre of the word "no", drawn at the bottom right.
		Host.tap(app, w - 8 - MyFont.stringWidth("no") / 2, h - 20 + MyFont.stringHeight() / 2);
		assertEquals("com.alsalio.wormfree." + layout + ".MenuCanvas", Host.content(app).getClass().getName());
		assertEquals(0, GameMIDlet.volume);
		assertEquals(1, playingTracks());
	}

	@Test
	public void duckRunsRoundTheMenu() {
		View menu = menu();
		Object duck = Host.field(menu, "duckSprite1");
		RECT where = (RECT) Host.field(duck, "m_rcPosition");
		int left = where.left, top = where.top;
		// The RECT is the sprite's live object, so the lambda sees its moves; the check passes
		// once either coordinate changes within 3 s.
		assertTrue(Host.waitUntil(3000, () -> where.left != left || where.top != top));
		Bitmap before = Host.shot(app);
		Host.run(300);
		assertFalse(before.sameAs(Host.shot(app)));
	}

	@Test
	public void playStopsTheMenuTrackAndStartsTheGame() {
		View menu = menu();
		button(menu, 0);
		assertEquals("com.alsalio.wormfree." + layout + ".MyCanvas", Host.content(app).getClass().getName());
		assertEquals(0, playingTracks());
	}

	@Test
	public void scoresOpenTheTableAndBackReturnsToTheMenuWithOneTrack() {
		button(menu(), 1);
		assertTrue(Host.content(app) instanceof Score);
		Host.back(app);
		assertTrue(Host.content(app).getClass().getName().endsWith(layout + ".MenuCanvas"));
		assertEquals(1, playingTracks());
	}

	@Test
	public void helpAndAboutShowTheirPageUntilBack() {
		View menu = menu();
		// The pixel at the left edge, mid-height, tells the pages apart: the menu shows one colour
		// and the Help and About panels another.
		int menuPixel = Host.pixel(app, 2, h / 2);
		button(menu, 2);
		int helpPixel = Host.pixel(app, 2, h / 2);
		assertNotEquals(menuPixel, helpPixel);
		Host.tap(app, 2, h - 2); // the page's back button, bottom left
		assertEquals(menuPixel, Host.pixel(app, 2, h / 2));
		button(menu, 3);
		assertEquals(helpPixel, Host.pixel(app, 2, h / 2)); // same panel colour, other words
		assertFalse(Host.shot(app).sameAs(shotOfHelp(menu)));
		Host.back(app);
		assertEquals(menuPixel, Host.pixel(app, 2, h / 2));
		assertFalse(app.isFinishing());
	}

	/**
	 * Enters on the About page and leaves on it again. It checks that About redraws identically
	 * after a round trip through Help, and returns the Help shot.
	 */
	Bitmap shotOfHelp(View menu) {
		Bitmap about = Host.shot(app);
		Host.back(app);
		button(menu, 2);
		Bitmap help = Host.shot(app);
		Host.back(app);
		button(menu, 3);
		assertTrue(about.sameAs(Host.shot(app)));
		return help;
	}

	@Test
	public void moreGamesAndFacebookOpenTheirPages() {
		View menu = menu();
		button(menu, 4);
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals("market://details?id=com.alsalio.aot2", store.getDataString());
		button(menu, 5);
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("http://facebook.com/"));
	}

	@Test
	public void musicAndSoundSwitchOffAndOn() {
		View menu = menu();
		Bitmap button = (Bitmap) Host.field(menu, "buttonImage");
		// A point half a button height in from the button's right edge, where the on/off mark is
		// drawn, scaled to screen pixels by the design width.
		int markX = ((Integer) Host.field(menu, "buttonX") + button.getWidth() - button.getHeight() / 2) * w / app.getSelectedDeviceTypeWidth();
		int musicY = rowCentre(menu, 6), soundY = rowCentre(menu, 7);
		int on = Host.pixel(app, markX, musicY);
		button(menu, 6);
		assertFalse(GameMIDlet.musicEnabled);
		assertEquals(0, playingTracks());
		assertNotEquals(on, Host.pixel(app, markX, musicY));
		button(menu, 6);
		assertTrue(GameMIDlet.musicEnabled);
		assertEquals(1, playingTracks());
		assertEquals(on, Host.pixel(app, markX, musicY));

		button(menu, 7);
		assertEquals(0, GameMIDlet.volume);
		assertNotEquals(on, Host.pixel(app, markX, soundY));
		button(menu, 7);
		assertEquals(100, GameMIDlet.volume);
	}

	/**
	 * Uses the same formula as button, but returns the scaled y coordinate instead of tapping
	 * there.
	 */
	int rowCentre(View menu, int i) {
		Bitmap button = (Bitmap) Host.field(menu, "buttonImage");
		int y = (Integer) Host.field(menu, "buttonY") + i * (Integer) Host.field(menu, "buttonGap") + button.getHeight() / 2;
		return y * h / app.getSelectedDeviceTypeHeight();
	}

	@Test
	public void backOnTheMenuAsksToQuit() {
		menu();
		Host.back(app);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to quit?", shadowOf(ask).getMessage().toString());
		// The negative button declines the quit, so the activity must not be finishing.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.run(50);
		assertFalse(app.isFinishing());
		// Read before confirming, so the test can show that quitting closes exactly one analytics
		// session.
		int sessions = FlurryAgent.openSessions;
		Host.back(app);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(50);
		assertTrue(app.isFinishing());
		assertEquals(sessions - 1, FlurryAgent.openSessions);
	}
}
