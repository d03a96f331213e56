/*
 * Keeps the frame arrays for visual effects in static fields: load fills them from image resources
 * and freeMemory clears them, while Actor.createEffect reads them directly. load cuts each sheet
 * into frames with ImageSet.extractFrames; an exception is printed and stops the remaining loads,
 * so later fields keep their earlier values (null at first).
 */
package com.alsalio.wormfree.HVGA;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;

public class EffectLoader {
    static Bitmap[] collect;
    static Bitmap[] enemySpawn;
    static Bitmap[] grow;
    static Bitmap[] playerDie_d;
    static Bitmap[] playerDie_l;
    static Bitmap[] playerDie_r;
    static Bitmap[] playerDie_u;

    public static void load() {
        try {
            collect = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/collect.png"),0,0,6,1);
            grow = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/growF.png"),0,0,7,1);
            // The left and right death sheets pass 1, 2 with 44 by 30, and the up and down sheets
            // pass 2, 1 with 30 by 44, the same numbers swapped.
            playerDie_l= ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_l.png"),0,0,1,2,44,30);
            playerDie_r= ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_r.png"),0,0,1,2,44,30);
            playerDie_u= ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_u.png"),0,0,2,1,30,44);
            playerDie_d= ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_d.png"),0,0,2,1,30,44);
            enemySpawn= ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/spawn.png"),0,0,4,1);

        } catch (Exception e) {
            System.out.println("Error:Effect:d92n:" + e);

        }

    }

    public static void freeMemory() {

        // Clears all seven arrays, so load must run again before createEffect is used.
        enemySpawn=null;
        playerDie_d=null;
        playerDie_u=null;
        playerDie_r=null;
        playerDie_l=null;
        grow=null;
        collect=null;
    }
}
