/*
 * Loads the effect animation frames that Actor.createEffect reads into static arrays, and drops
 * them again. load must run before any effect sprite is built. An exception is caught and printed,
 * so arrays after the failing step keep their earlier value, null before the first load.
 * freeMemory nulls all seven arrays, after which load is needed again.
 */
package com.alsalio.wormfree.WXGA_720;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;

public class EffectLoader {

	static Bitmap[] enemySpawn;
	static Bitmap[] playerDie_d;
	static Bitmap[] playerDie_u;
	static Bitmap[] playerDie_l;
	static Bitmap[] playerDie_r;
	static Bitmap[] grow;
	static Bitmap[] collect;
	
	
	public static void load() {
		
		try{
			collect = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/collect.png"), 0, 0, 6, 1);
			grow = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/growF.png"), 0, 0, 7, 1);
			// Death sheets are cut with explicit frame sizes, swapped between the horizontal and
			// vertical headings.
			playerDie_l = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_l.png"), 0, 0, 1, 2, 109, 75);
			playerDie_r = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_r.png"), 0, 0, 1, 2, 109, 75);
			playerDie_u = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_u.png"), 0, 0, 2, 1, 75, 109);
			playerDie_d = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_d.png"), 0, 0, 2, 1, 75, 109);
			enemySpawn = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/spawn.png"), 0, 0, 4, 1);	
		
		}catch(Exception e){
			System.out.println("Error:Effect:d92n:"+e);
		}
		
		
	}
	
	
	public static void freeMemory(){
		
		enemySpawn = null;
		playerDie_d = null;
		playerDie_u = null;
		playerDie_r = null;
		playerDie_l = null;
		grow = null;
		collect = null;
		
		
	}
	
}
