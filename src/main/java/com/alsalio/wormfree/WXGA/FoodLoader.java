/*
 * Loads seventeen food images, each into its own static frame array, and releases them all
 * together. load reads the images in order from food0 to food16 and stores each result in the
 * field with the matching number. freeMemory nulls every field so the bitmaps can be collected
 * once nothing else refers to them. Callers must run load before reading any field and must expect
 * null fields after freeMemory.
 */
package com.alsalio.wormfree.WXGA;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;

public class FoodLoader {
	/**
	 * Each field holds the frame array cut from one food image; the number in the field name
	 * matches the number in the image path.
	 */
	static Bitmap[] food0;
	static Bitmap[] food1;
	static Bitmap[] food2;
	static Bitmap[] food3;
	static Bitmap[] food4;
	static Bitmap[] food5;
	static Bitmap[] food6;
	static Bitmap[] food7;
	static Bitmap[] food8;
	static Bitmap[] food9;
	static Bitmap[] food10;
	static Bitmap[] food11;
	static Bitmap[] food12;
	static Bitmap[] food13;
	static Bitmap[] food14;
	static Bitmap[] food15;
	static Bitmap[] food16;

	public static void load() {
		try {
			Bitmap temp = ImageSet.loadImage("/worm/eatable/food0.png");
			// The extract call receives the image's full width and height, unlike the enemy loads,
			// which pass no size.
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
			// Any exception ends the sequence at that image. Earlier fields are set, while the
			// failing field and all after it keep their previous values; the error is only
			// printed.
			System.out.println("Error:Food3sn:" + e);
		}
	}

	/**
	 * Calling this before load, or twice, just leaves every field null.
	 */
	public static void freeMemory() {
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
