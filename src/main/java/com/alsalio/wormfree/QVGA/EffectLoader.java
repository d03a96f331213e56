/*
 * Loads the effect frame strips that Actor.createEffect wraps into sprites and keeps them in
 * static arrays until freeMemory drops them. load must run before any effect is created, and again
 * after freeMemory.
 */
package com.alsalio.wormfree.QVGA;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;

public class EffectLoader {

	static Bitmap[] collect;
	static Bitmap[] grow;
	static Bitmap[] playerDie_l;
	static Bitmap[] playerDie_r;
	static Bitmap[] playerDie_u;
	static Bitmap[] playerDie_d;
	static Bitmap[] enemySpawn;
	
	public static void load(){
		// One try covers all seven loads. If one fails, the error is printed, the strips before it
		// stay loaded, and it and the ones after keep their earlier values, null on a first run.
		try {	
		collect = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/collect.png"), 0, 0, 6, 1);
		grow = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/growF.png"), 0, 0, 7, 1);
		playerDie_l = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_l.png"), 0, 0, 1,2,37,25);
		playerDie_r = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_r.png"), 0, 0, 1,2,37,25);
		playerDie_u = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_u.png"), 0, 0, 2,1,25,37);
		playerDie_d = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_d.png"), 0, 0, 2,1,25,37);
		enemySpawn = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/spawn.png"), 0, 0, 4,1);
		} catch (Exception ex) {
			System.out.println("Error:Effect:d92n:"+ex);
		}
	}

	public static void freeMemory() {
		enemySpawn = null;
		playerDie_d = null;
		playerDie_u = null;
		playerDie_r = null;
		playerDie_l = null;
		grow = null;
		collect = null;
	}

}
