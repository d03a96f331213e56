/*
 * Holds the effect animation frames that Actor.createEffect reads. load cuts each image into
 * frames and stores them in static fields, and freeMemory clears them. load must run before any
 * effect is created.
 */
package com.alsalio.wormfree.WXGA;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;

public class EffectLoader
{
    static Bitmap[] enemySpawn;
    static Bitmap[] playerDie_d;
    static Bitmap[] playerDie_u;
    static Bitmap[] playerDie_r;
    static Bitmap[] playerDie_l;
    static Bitmap[] grow;
    static Bitmap[] collect;
    
    public static void load()
    {
        // Fields are assigned in order. If one image fails to load, that field and every field
        // after it keep their earlier values, which are null on a first load, and the error is
        // only printed.
        try
        {
            collect      =  ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/collect.png"), 0, 0, 6, 1);
            grow         =  ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/growF.png"), 0, 0, 7, 1);
            playerDie_l  =  ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_l.png"), 0, 0, 1, 2, 51+58, 75);
            playerDie_r  =  ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_r.png"), 0, 0, 1, 2, 51+58, 75);
            playerDie_u  =  ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_u.png"), 0, 0, 2, 1, 75, 51+58);
            playerDie_d  =  ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/dead_d.png"), 0, 0, 2, 1, 75, 51+58);
            enemySpawn   =  ImageSet.extractFrames(ImageSet.loadImage("/worm/effects/spawn.png"), 0, 0, 4, 1);
        }
        catch(Exception e)
        {
            System.out.println("Error:Effect:d92n:"+e);
        }
    }
    
    /**
     * After this call, createEffect must not run until load has been called again.
     */
    public static void freeMemory()
    {
        enemySpawn = null;
        playerDie_d = null;
        playerDie_u = null;
        playerDie_r = null;
        playerDie_l = null;
        grow = null;
        collect = null;
    }
    
}
