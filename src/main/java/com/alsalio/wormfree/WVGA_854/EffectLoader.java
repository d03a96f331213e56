/*
 * Loads the effect sprite sheets into static frame arrays that Actor.createEffect reads, and
 * freeMemory clears them, so load must run before any effect is created. ImageSet.extractFrames
 * cuts each sheet using its own grid.
 */
package com.alsalio.wormfree.WVGA_854;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;

public class EffectLoader {
	static Bitmap[] enemySpawn;
	static Bitmap[] collect;
	static Bitmap[] grow;
	static Bitmap[] playerDie_l;
	static Bitmap[] playerDie_r;
	static Bitmap[] playerDie_u;
	static Bitmap[] playerDie_d;

	/**
	 * Loads the sheets in a fixed order inside one try block. If any load fails, the message is
	 * printed and the remaining fields keep their earlier values, which are null if never loaded.
	 */
	public static void load() {
		Bitmap img = null;
		try {
			img = ImageSet.loadImage("/worm/effects/collect.png");
			collect = ImageSet.extractFrames(img, 0, 0, 6, 1);
			img = ImageSet.loadImage("/worm/effects/growF.png");
			grow = ImageSet.extractFrames(img, 0, 0, 7, 1);
			img = ImageSet.loadImage("/worm/effects/dead_l.png");
			// The left and right sheets pass the 73, 50 pair, while the up and down sheets pass
			// the swapped 50, 73.
			playerDie_l = ImageSet.extractFrames(img, 0, 0, 1, 2, 73, 50);
			img = ImageSet.loadImage("/worm/effects/dead_r.png");
			playerDie_r = ImageSet.extractFrames(img, 0, 0, 1, 2, 73, 50);
			img = ImageSet.loadImage("/worm/effects/dead_u.png");
			playerDie_u = ImageSet.extractFrames(img, 0, 0, 2, 1, 50, 73);
			img = ImageSet.loadImage("/worm/effects/dead_d.png");
			playerDie_d = ImageSet.extractFrames(img, 0, 0, 2, 1, 50, 73);
			img = ImageSet.loadImage("/worm/effects/spawn.png");
			enemySpawn = ImageSet.extractFrames(img, 0, 0, 4, 1);

		} catch (Exception e) {
			System.out.println("Error:Effect:d92n:" + e);
		}
		img = null;
	}

	/**
	 * Drops every array reference, so load must run again before createEffect is used.
	 */
	public static void freeMemory() {
		enemySpawn = null;
		playerDie_l = playerDie_r = playerDie_u = playerDie_d = null;
		collect = grow = null;
	}
}
