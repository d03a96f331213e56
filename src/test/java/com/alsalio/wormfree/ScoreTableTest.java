/*
 * Checks the global score table at each of six screen sizes. Each run starts the score server,
 * posts two other players' scores, saves this phone's name and top score, and launches the app.
 * The test then opens the scores from the menu's second button and checks the loading state, the
 * names, scores and rank, the drawn rows, and that back returns to the menu.
 */
package com.alsalio.wormfree;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import standins.ScoreServer;

/** The global score table from the menu on each of the six display sizes. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScoreTableTest {
	@Parameters(name = "{0}x{1}")
	public static Collection<Object[]> sizes() {
		// Each pair is a width and a height for the constructor, so a run is named like "240x320".
		return Arrays.asList(new Object[][] { { 240, 320 }, { 320, 480 }, { 480, 800 }, { 480, 854 }, { 720, 1280 }, { 800, 1280 } });
	}

	final int w, h;
	GameMIDlet app;

	public ScoreTableTest(int w, int h) {
		this.w = w;
		this.h = h;
	}

	@Before
	public void start() throws Exception {
		ScoreServer.start();
		// Cat 500 and Dan 50 on the sensor table plus Ann's saved 300 give the expected order Cat,
		// Ann, Dan, with Ann at rank 2.
		ScoreTest.post(true, "Cat", 500);
		ScoreTest.post(true, "Dan", 50);
		ScoreTest.saved("Ann", 300);
		app = Host.launch(w, h, true).get();
	}

	@After
	public void stop() {
		if (app != null) Host.stop(app);
	}

	@Test
	public void scoresShowLoadingThenTheTableWithTheRankAndItsBackButtonReturnsToTheMenu() {
		Score score;
		// The lock is held while conn is checked, so the loading state is seen before any answer
		// is shown.
		synchronized (ScoreServer.class) { // the server is busy with another player's post
			ScoreTest.menuButton(app, 1);
			score = (Score) Host.content(app);
			Host.run(100);
			assertTrue(score.conn);
		}
		assertTrue(Host.waitUntil(5000, () -> score.info));
		assertArrayEquals(new String[] { "Cat", "Ann", "Dan", "", "" }, Arrays.copyOf(score.names, 5));
		assertArrayEquals(new String[] { "500", "300", "50", "", "" }, Arrays.copyOf(score.scores, 5));
		assertEquals("2", score.globalRank);
		// The rows: text in the name column of the first and third, none in the fourth.
		Bitmap shot = Host.shot(app);
		// For example, at 320x480 with a glyph height of 20, first is 14 + 20 = 34 and row is 20 +
		// 4 = 24.
		int glyph = MyFont.stringHeight(), first = h * 3 / 100 + glyph, row = glyph + glyph * 20 / 100;
		// The name column spans 15% to 65% of the width, and only three scores exist, so the
		// fourth row stays blank.
		assertTrue(ScoreTest.text(shot, w * 15 / 100, w * 65 / 100, first, glyph));
		assertTrue(ScoreTest.text(shot, w * 15 / 100, w * 65 / 100, first + 2 * row, glyph));
		assertFalse(ScoreTest.text(shot, w * 15 / 100, w * 65 / 100, first + 3 * row, glyph));

		// Taps the centre of the back image, which sits 1% in from the left and bottom edges.
		Host.tap(app, w / 100 + score.backImage.getWidth() / 2, h - h / 100 - score.backImage.getHeight() / 2);
		assertTrue(Host.content(app).getClass().getName().endsWith(".MenuCanvas"));
	}
}
