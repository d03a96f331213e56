/*
 * Loads seventeen food pictures into static single-frame arrays and releases them again. load must
 * run before any foodN array is read. freeMemory nulls every reference so the bitmaps can be
 * collected once nothing else holds them; after that, load has to run again before the arrays are
 * usable. Both methods are static, so every caller shares the same arrays.
 */
package com.alsalio.wormfree.HVGA;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;

public class FoodLoader {
	/**
	 * One array per food picture, indexed by the number in its file name; each stays null until
	 * load succeeds for that file.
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
		try {
			// temp is reused for every picture and only holds the decoded image until its frames
			// are extracted.
			Bitmap temp;
			temp = ImageSet.loadImage("/worm/eatable/food0.png");
			// The frame size passed to extractFrames is read from the picture itself, so each food
			// picture can have its own dimensions without any change here.
			food0 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food1.png");
			food1 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food2.png");
			food2 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food3.png");
			food3 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food4.png");
			food4 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food5.png");
			food5 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food6.png");
			food6 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food7.png");
			food7 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food8.png");
			food8 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food9.png");
			food9 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food10.png");
			food10 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food11.png");
			food11 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food12.png");
			food12 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food13.png");
			food13 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food14.png");
			food14 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food15.png");
			food15 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
			temp = ImageSet.loadImage("/worm/eatable/food16.png");
			food16 = ImageSet.extractFrames(temp,0,0,1,1,temp.getWidth(), temp.getHeight());
		}
		catch (Exception e) {
			// A failure on any picture stops the remaining loads. Arrays assigned before it keep
			// their new frames, later ones keep their old values, and nothing but this printed
			// line reports it.
			System.out.println("Error:Food3sn:" + e);
		}
	}

	public static	void	freeMemory(){
		
		// Clearing all seventeen fields is needed because any single remaining reference keeps
		// that picture's frames in memory.
		food16 = null;
		food15 = null;
		food14 = null;
		food13 = null;
		food12 = null;
		food11 = null;
		food10 = null;
		food9  = null;
		food8  = null;
		food7  = null;
		food6  = null;
		food5  = null;
		food4  = null;
		food3  = null;
		food2  = null;
		food1  = null;
		food0  = null;
	}

}
