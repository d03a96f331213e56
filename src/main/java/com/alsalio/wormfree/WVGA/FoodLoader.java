/*
 * Loads seventeen food images, food0.png to food16.png, each into its own static Bitmap array, and
 * freeMemory releases them again. Every image goes to ImageSet.extractFrames with its own full
 * width and height. load must run before any array is read.
 */
package com.alsalio.wormfree.WVGA;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;

public class FoodLoader {

	/**
	 * One array per food image, filled by load and set to null by freeMemory. The number in each
	 * field name matches the number in its file name.
	 */
	static Bitmap [] food0,food1,food2,food3,food4,food5,food6,food7,food8,food9,food10,food11,food12,food13,food14,food15,food16;
	
	public FoodLoader() {
	}

	public static void load (){
		// A single try wraps all seventeen loads, so a failure on one image stops the rest. The
		// arrays after it keep their old value, or null on a first load, and the error is only
		// printed.
		try{
			// temp is reused for each image only to read its width and height. The array returned
			// by extractFrames is what gets kept.
			Bitmap temp = ImageSet.loadImage("/worm/eatable/food0.png");
			food0 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food1.png");
			food1 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food2.png");
			food2 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food3.png");
			food3 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food4.png");
			food4 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food5.png");
			food5 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food6.png");
			food6 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());

			temp = ImageSet.loadImage("/worm/eatable/food7.png");
			food7 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
		
			temp = ImageSet.loadImage("/worm/eatable/food8.png");
			food8 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
		
			temp = ImageSet.loadImage("/worm/eatable/food9.png");
			food9 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food10.png");
			food10 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food11.png");
			food11 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food12.png");
			food12 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food13.png");
			food13 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food14.png");
			food14 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food15.png");
			food15 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());
			
			temp = ImageSet.loadImage("/worm/eatable/food16.png");
			food16 = ImageSet.extractFrames(temp,0,0, 1,1,temp.getWidth(),temp.getHeight());

		}
		catch(Exception e) {System.out.println("Error:Food3sn:"+e);}

    }
	
    /**
     * Clears all seventeen references. Any code that draws food afterwards needs load to have run
     * again first.
     */
    public static void freeMemory() {
            food16=null;
            food15=null;
            food14=null;
            food13=null;
            food12=null;
            food11=null;
            food10=null;
            food9=null;
            food8=null;
            food7=null;
            food6=null;
            food5=null;
            food4=null;
            food3=null;
            food2=null;
            food1=null;
            food0=null;
    }
	
	

}
