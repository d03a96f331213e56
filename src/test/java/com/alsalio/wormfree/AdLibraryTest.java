/*
 * Each test launches its own app at 480x800 and drives the ad and analytics library through it,
 * checking outcomes through the app's started intents, the ad server's responses and the counters
 * on FlurryAgent. start brings the ad server up after earlier threads are idle. stop lets
 * downloads end, then turns the server off before the app stops. Counters such as
 * FlurryAgent.errors are read before the step under test, and only the entries added after that
 * point are checked.
 */
package com.alsalio.wormfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.taltavik.admanager.AdManager;
import com.taltavik.admanager.implementations.ServerSideAdActivity;
import com.taltavik.analytics.AnalyticsManager;
import com.taltavik.misc.Share;
import com.taltavik.utilities.DictionaryKeyValue;
import com.taltavik.utilities.Utility;

import java.util.Collections;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standins.AdServer;

/**
 * The ad and analytics library on one display size: the house ad's click and BACK, the ad
 * server down (the failure reported, no ad before or after a game), the analytics events and the
 * WhatsApp share.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {
	GameMIDlet app;

	@Before
	public void start() {
		Host.awaitGameThreads();
		Host.awaitAdThreads();
		AdServer.start();
		AdServer.up = true;
	}

	@After
	public void stop() {
		AdFlowTest.settle();
		AdServer.up = false; // other test classes expect no ads
		// app stays null if a test fails before its launch returns.
		if (app != null) Host.stop(app);
	}

	/**
	 * Waits for the start ad to download before tapping Play, so Play must open the ad activity
	 * rather than the game.
	 */
	ServerSideAdActivity playWithAd() {
		app = Host.launch(480, 800, true).get();
		assertTrue(Host.waitUntil(15000, () -> AdManager.isDownloaded("start")));
		AdFlowTest.play(app);
		return AdFlowTest.adShown(app);
	}

	@Test
	public void touchingTheAdOutsideNoOpensItsClickUrlThenStartsTheGame() {
		ServerSideAdActivity ad = playWithAd();
		// The centre of the ad is on its image, away from the "no" and "yes" buttons in the bottom
		// corners, so the tap counts as a click: the click URL opens as ACTION_VIEW and the ad
		// still closes into the game.
		AdFlowTest.tapAd(ad, 240, 400);
		Intent click = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, click.getAction());
		assertEquals(AdServer.clickUrl("start"), click.getDataString());
		assertTrue(ad.isFinishing());
		assertTrue(AdFlowTest.showing(app, "MyCanvas"));
	}

	@Test
	public void backOnTheAdStartsTheGameAsNoDoes() {
		ServerSideAdActivity ad = playWithAd();
		Host.back(ad);
		assertTrue(ad.isFinishing());
		assertTrue(AdFlowTest.showing(app, "MyCanvas"));
		// Unlike a click, BACK starts no further activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withTheAdServerDownTheFailureIsReportedAndGamesStartAndEndWithoutAds() {
		// The server is off before launch, so the fetch made at launch fails.
		AdServer.up = false;
		int errors = FlurryAgent.errors.size();
		app = Host.launch(480, 800, true).get();
		assertTrue(Host.waitUntil(15000, () -> FlurryAgent.errors.size() > errors));
		// errors was the list size before launch, so index errors is the first failure this launch
		// reported.
		Throwable failure = FlurryAgent.errorExceptions.get(errors);
		assertTrue(failure instanceof JSONException);
		assertEquals("AdManager->init->thread: " + failure.getMessage(), FlurryAgent.errors.get(errors));
		// With the start download over and nothing stored, Play goes straight to the game and
		// quitting goes straight back to the menu.
		assertTrue(Host.waitUntil(15000, () -> !AdManager.isDownloading("start")));
		assertFalse(AdManager.isDownloaded("start"));

		AdFlowTest.play(app);
		assertTrue(AdFlowTest.showing(app, "MyCanvas"));
		// "WVGA" picks the pause menu's quit point for the 480x800 layout launched here.
		AdFlowTest.quitGame(app, "WVGA");
		assertTrue(AdFlowTest.showing(app, "MenuCanvas"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void analyticsSessionStartsAtLaunchAndEventsReachFlurryWithTheirParameters() {
		int sessions = FlurryAgent.openSessions;
		app = Host.launch(480, 800, true).get();
		assertEquals(sessions + 1, FlurryAgent.openSessions);
		DictionaryKeyValue parameters = new DictionaryKeyValue();
		parameters.put("level", 3);
		// The true flag records the event as timed under "Level (timed)", and the int 3 arrives as
		// the string "3".
		AnalyticsManager.logEvent("Level", parameters, true);
		assertEquals("Level (timed)", FlurryAgent.events.get(FlurryAgent.events.size() - 1));
		assertEquals(Collections.singletonMap("level", "3"), FlurryAgent.eventParameters.get(FlurryAgent.eventParameters.size() - 1));
		AnalyticsManager.endTimedEvent("Level");
		assertEquals("Level", FlurryAgent.endedTimedEvents.get(FlurryAgent.endedTimedEvents.size() - 1));
	}

	@Test
	public void shareOnWhatsAppOpensItsLink() {
		app = Host.launch(480, 800, true).get();
		Share.shareOnWhatsApp("Worm");
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		assertEquals("whatsapp://send?text=Worm", share.getDataString());
		// The & and # would split a raw query string, so reading the text parameter back whole
		// shows they were encoded.
		Share.shareOnWhatsApp("Worm & co #1");
		assertEquals("Worm & co #1", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("text"));
	}

	@Test
	public void aFormValueSentToTheAdServerKeepsItsEqualsSigns() {
		// The form value ends in equals signs, and the reply echoes a click URL built from that
		// exact value, so the signs reached the server unchanged.
		String ad = Utility.getStringResponseFromServer("https://www.adserver.example/adManager/serverside/ad.php", "&adLocation=c3BvdA==");
		assertTrue(ad, ad.contains(AdServer.clickUrl("c3BvdA==") + "\""));
	}
}
