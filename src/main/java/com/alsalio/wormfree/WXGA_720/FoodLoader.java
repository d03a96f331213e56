/*
 * Loads seventeen food images and releases them again. Each image goes into its own static array
 * through extractFrames, with the image's own width and height passed as the frame size. One try
 * block covers every load, so the first failure stops all the loads after it and is only printed.
 * freeMemory nulls every array, so load must run again before the food is drawn.
 */
package com.alsalio.wormfree.WXGA_720;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;

public class FoodLoader {

	static Bitmap[] food0, food1, food2, food3, food4, food5, food6, food7, food8, food9, food10, food11, food12,
			food13, food14, food15, food16;

	public static void load() {
		try {
			// temp is reused for each file so that its width and height always belong to the image
			// just loaded.
			Bitmap temp;

			temp = ImageSet.loadImage("/worm/eatable/food0.png");
			// The size passed comes from the bitmap itself, so food images of different sizes need
			// no fixed dimensions here.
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
		} catch (Exception e) {
			// Arrays after the failing file keep their earlier value, which is null on the first
			// load.
			System.out.println("Error:Food3sn:" + e);
		}

	}

	/**
	 * Only drops references; any sprite still holding one of these arrays keeps its bitmaps.
	 */
	public static void freeMemory() {
		food16 = null;
		food15 = null;
		food14 = null;
		food13 = null;
		food12 = null;
		food11 = null;
		food10 = null;
		food9 = null;
		food8 = null;
		food7 = null;
		food6 = null;
		food5 = null;
		food4 = null;
		food3 = null;
		food2 = null;
		food1 = null;
		food0 = null;

	}// freeMemory()

}// class
