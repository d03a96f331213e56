/*
 * Loads the effect animation frames into package-level static arrays that Actor.createEffect
 * reads, and freeMemory drops them again. Each array comes from one image split by
 * ImageSet.extractFrames.
 */
package com.alsalio.wormfree.WVGA;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;

public class EffectLoader {
    static Bitmap[] collect, enemySpawn, grow, playerDie_r, playerDie_l, playerDie_u, playerDie_d;
    public static void load(){
        // All loads share one try block, so the first exception skips every later load. Those
        // later fields keep their previous values, and the failure only prints a message.
        try {
            collect = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/collect.png"),0, 0, 6, 1);
            grow = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/growF.png"),0, 0, 7, 1);
            // The left and right death frames use the sizes 73, 50, while the up and down frames
            // swap them to 50, 73. Actor offsets the up and left effects to match.
            playerDie_l = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_l.png"),0, 0, 1, 2, 73, 50);
            playerDie_r = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_r.png"),0, 0, 1, 2, 73, 50);
            playerDie_u = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_u.png"),0, 0, 2, 1, 50, 73);
            playerDie_d = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_d.png"),0, 0, 2, 1, 50, 73);
            enemySpawn = ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/spawn.png"),0, 0, 4, 1);
        } catch (Exception e) {
            System.out.println("Error:Effect:d92n:" + e);
        }
    }

    /**
     * After this call every effect array is null until load runs again.
     */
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
