package com.alsalio.wormfree;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A portrait size that is not one of the six gets the nearest portrait layout. */
@RunWith(RobolectricTestRunner.class)
public class ClosestLayoutTest {
	@Test
	public void unlistedPortraitSizeGetsTheNearestLayout() {
		GameMIDlet app = Host.launch(540, 960, true).get();
		try {
			assertEquals(4, GameMIDlet.deviceType);
			Host.tap(app, 10, 950);
			assertEquals("com.alsalio.wormfree.WVGA_854.MenuCanvas", Host.content(app).getClass().getName());
			// Nearest by |width difference| + |height difference|; an exact tie keeps the earlier type.
			assertEquals(1, app.getClosestDeviceType(200, 300));
			assertEquals(2, app.getClosestDeviceType(360, 540));
			assertEquals(3, app.getClosestDeviceType(480, 780));
			assertEquals(5, app.getClosestDeviceType(700, 1200));
			assertEquals(6, app.getClosestDeviceType(768, 1280));
			assertEquals(5, app.getClosestDeviceType(760, 1280));
		} finally {
			Host.stop(app);
		}
	}
}
