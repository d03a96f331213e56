/*
 * Loads the seventeen food bitmaps into static frame arrays food0 to food16 and lets them be
 * released again. load reads each image from its path. It then hands the image to
 * ImageSet.extractFrames together with the image's own width and height. freeMemory nulls every
 * field, after which load must run again before any food is drawn.
 */
package com.alsalio.wormfree.QVGA;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;

public class FoodLoader {

	/**
	 * One array per food image, numbered as in its file name; each stays null until load succeeds
	 * for that image.
	 */
	static Bitmap food0[];
	static Bitmap food1[];
	static Bitmap food2[];
	static Bitmap food3[];
	static Bitmap food4[];
	static Bitmap food5[];
	static Bitmap food6[];
	static Bitmap food7[];
	static Bitmap food8[];
	static Bitmap food9[];
	static Bitmap food10[];
	static Bitmap food11[];
	static Bitmap food12[];
	static Bitmap food13[];
	static Bitmap food14[];
	static Bitmap food15[];
	static Bitmap food16[];

	
	public static void load() {
		// Images load in order inside a single try block, so a failure on one file prints the
		// error and skips every later one, while earlier arrays stay filled.
		try {
			// temp is reused for each image because its width and height are read just after
			// loading, before the next image replaces it.
			Bitmap temp = ImageSet.loadImage("/worm/eatable/food0.png");
			// Every food uses the same call shape, so all food sets are built alike; a new food
			// needs a field, a load pair here and a line in freeMemory.
			food0 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food1.png");
			food1 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food2.png");
			food2 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food3.png");
			food3 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food4.png");
			food4 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food5.png");
			food5 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food6.png");
			food6 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food7.png");
			food7 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food8.png");
			food8 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food9.png");
			food9 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food10.png");
			food10 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food11.png");
			food11 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food12.png");
			food12 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food13.png");
			food13 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food14.png");
			food14 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food15.png");
			food15 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food16.png");
			food16 = ImageSet.extractFrames(temp, 0, 0, 1, 1, temp.getWidth(), temp.getHeight());
		} catch (Exception ce) {
			// Errors are only printed and callers get no signal, so a missing food shows up later
			// as a null array.
			System.out.println("Error:Food3sn:" + ce);
		}
	}
	 /**
	  * Clearing all seventeen fields lets the bitmaps be collected; any field left out here would
	  * keep its image in memory.
	  */
	 public static void freeMemory(){
	     	food0 = null;
	     	food1 = null;
	     	food2 = null;
	     	food3 = null;
	     	food4 = null;
	     	food5 = null;
	     	food6 = null;
	     	food7 = null;
	     	food8 = null;
	     	food9 = null;
	     	food10 = null;
	     	food11 = null;
	     	food12 = null;
	     	food13 = null;
	     	food14 = null;
	     	food15 = null;
	     	food16 = null;
	}
}
