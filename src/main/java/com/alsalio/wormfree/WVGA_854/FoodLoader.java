/*
 * Loads seventeen food images into the static arrays food0 to food16, each cut with the image's
 * own width and height as the frame size, and releases them all together. load goes through the
 * images in a fixed order inside one try block. A failure stops at that image: it and every later
 * array stay unassigned, while the earlier ones stay loaded.
 */
package com.alsalio.wormfree.WVGA_854;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;

public class FoodLoader {
	static Bitmap[] food0,food1,food2,food3,food4,food5,food6,food7,food8,food9,food10,food11,food12,food13,food14,food15,food16;
	
	public static void load(){
		try
		{
			// temp is reused for each image. Its width and height are read right after loading, so
			// each frame size matches its own picture whatever its dimensions.
			Bitmap temp=ImageSet.loadImage("/worm/eatable/food0.png");
			food0=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food1.png");
			food1=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food2.png");
			food2=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food3.png");
			food3=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food4.png");
			food4=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food5.png");
			food5=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food6.png");
			food6=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food7.png");
			food7=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food8.png");
			food8=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food9.png");
			food9=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food10.png");
			food10=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food11.png");
			food11=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food12.png");
			food12=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food13.png");
			food13=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food14.png");
			food14=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food15.png");
			food15=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
			temp=ImageSet.loadImage("/worm/eatable/food16.png");
			food16=ImageSet.extractFrames(temp,0, 0,1,1, temp.getWidth(),temp.getHeight());
		}
		catch(Exception e)
		{
			// Errors are only printed and the caller gets no signal, so any food array can still
			// be null after load returns.
			System.out.println("Error:Food3sn:"+e);
		}
	}
	public static void freeMemory()
	{
		// The chained assignment nulls every array at once. load must run again before food is
		// drawn.
		food0=food1=food2=food3=food4=
		food5=food6=food7=food8=food9=food10=
		food11=food12=food13=food14=food15=food16=null;
	}
}
