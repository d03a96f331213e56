/*
 * Stores animation states as arrays of frame bitmaps, each with an animation time and the size of
 * its first frame. It also gives static helpers that load images through ImageLoader and cut them
 * into regions or frame grids. A caller loads a sheet, cuts it with extractFrames, adds the frames
 * with addState and then draws one state and frame at a time.
 */
package com.alsalio.wormfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ImageSet 
{
	/**
	 * These arrays run parallel and are indexed by state number. totalStates counts how many slots
	 * are filled.
	 */
	int [] stateAnimTime;
	int [] stateFrameWidth;
	int [] stateFrameHeight;
	public int totalStates;
	public Bitmap [][] stateFrames;
	
	/**
	 * Reserves numStates slots. addState fills them in order and grows the arrays one slot at a
	 * time when they run out.
	 */
	public ImageSet(int numStates)
	{
		stateAnimTime = new int[numStates];
		stateFrameWidth = new int[numStates];
		stateFrameHeight = new int[numStates];
		stateFrames = new Bitmap[numStates][];
	}
	
	public final void addState(Bitmap [] frames, int animTime)
	{
		int index = totalStates;
		++totalStates;
		// Each array grows by one slot, so calls beyond the initial capacity still succeed.
		if (index >= stateFrames.length)
		{
			stateAnimTime = Tools.expandArray(stateAnimTime, 1);
			stateFrameWidth = Tools.expandArray(stateFrameWidth, 1);
			stateFrameHeight = Tools.expandArray(stateFrameHeight, 1);
			stateFrames = Tools.expandArray(stateFrames, 1);
		}
		
		stateAnimTime[index] = animTime;
		// Frame size is taken from the first frame, so frames must hold at least one non-null
		// bitmap.
		stateFrameWidth[index] = frames[0].getWidth();
		stateFrameHeight[index] = frames[0].getHeight();
		stateFrames[index] = frames;
	}
	
	public final int getTotalFrames(int state)
	{
		return stateFrames[state].length;
	}
		
	public final int getAnimTime(int state)
	{
		return stateAnimTime[state];
	}
	
	public final int getAnimTimePerFrame(int state)
	{
		// Uses integer division, for example an animTime of 1000 over 3 frames gives 333.
		return (stateAnimTime[state]/stateFrames[state].length);
	}
		
	public final void draw(Canvas g, int state, int frameNo, int x, int y)
	{
		// A null frame is skipped, not drawn.
		if (stateFrames[state][frameNo] != null)
			g.drawBitmap(stateFrames[state][frameNo],x,y,null);		
	}
	
	public static final void draw (Canvas g,Bitmap img,int x,int y)
	{
		g.drawBitmap(img,x,y,null);
	}
	
	public final Bitmap getFrame(int state,int frameNo)
	{
		return stateFrames[state][frameNo];
	}
		
	/**
	 * Any exception while loading or cutting prints the name and returns null.
	 */
	public static final Bitmap loadClippedImage(Context context,String name,int x,int y,int width,int height)
	{	
		Bitmap buffer = null;	
		try
		{
			buffer = ImageLoader.loadImage(name,context);
			buffer = getImageRegion(buffer,x,y,width,height);
		} catch(Exception e){ System.out.println("can't load file: "+name); return null; }
		
		return buffer;
	}
	
	public static final Bitmap loadClippedImage(Context context,String name,int x,int y)
	{	
		Bitmap buffer = null;
		try
		{
			buffer = ImageLoader.loadImage(name,context);
			// A nonzero offset keeps the part from (x, y) to the bitmap's edges.
			if ((x != 0) || (y != 0))
				buffer = ImageSet.getImageRegion(buffer,x,y,buffer.getWidth()-x,buffer.getHeight()-y);
		} catch(Exception e){ System.out.println("can't load file: "+name); return null; }
		
		return buffer;
	}
	
	/**
	 * The region must lie inside srcImage, or Bitmap.createBitmap throws.
	 */
	public static final Bitmap getImageRegion(Bitmap srcImage,int x,int y,int width,int height)
	{
		return Bitmap.createBitmap(srcImage, x, y, width, height);
	}
	
	/**
	 * Frames come out row by row, so frame index is y*totalHFrames+x. For example, in a 3x2 grid
	 * the second row starts at index 3.
	 */
	public static final Bitmap [] extractFrames(Bitmap sourceImage, int startX, int startY, int totalHFrames, int totalVFrames, int frameW,int frameH)
	{
			Bitmap [] frames = new Bitmap[totalHFrames*totalVFrames];
			int frameNumber=0;
			for (int y=0;y<totalVFrames;y++)
			{
				for (int x=0;x<totalHFrames;x++)
				{
					frames[frameNumber++] = getImageRegion(sourceImage,(startX+x*frameW),(startY+y*frameH),frameW,frameH);
				}
			}		
			return frames;
	}
	
	public static final Bitmap [] extractFrames(Bitmap sourceImage, int startX, int startY, int totalHFrames, int totalVFrames)
	{
			// Frame size comes from the whole image, not the part after startX or startY. For
			// example, a 300-pixel-wide sheet cut into 3 columns gives 100-pixel frames.
			int frameW = sourceImage.getWidth() / totalHFrames;
			int frameH = sourceImage.getHeight() / totalVFrames;
			
			Bitmap [] frames = new Bitmap[totalHFrames*totalVFrames];
			int frameNumber=0;
			for (int y=0;y<totalVFrames;y++)
			{
				for (int x=0;x<totalHFrames;x++)
				{
					frames[frameNumber++] = getImageRegion(sourceImage,(startX+x*frameW),(startY+y*frameH),frameW,frameH);
				}
			}		
			return frames;
	}
	
	public static final Bitmap [] extractReverseFrames(Bitmap sourceImage, int startX, int startY, int totalHFrames, int totalVFrames, int frameW,int frameH)
	{
			Bitmap [] frames = new Bitmap[totalHFrames*totalVFrames];
			// Fills from the end, so the top-left cell becomes the last frame and the bottom-right
			// cell the first.
			int frameNumber=frames.length-1;
			for (int y=0;y<totalVFrames;y++)
			{
				for (int x=0;x<totalHFrames;x++)
				{
					frames[frameNumber--] = getImageRegion(sourceImage,(startX+x*frameW),(startY+y*frameH),frameW,frameH);
				}
			}		
			return frames;
	}
	
	/**
	 * ImageLoader already catches its own errors, so a failed load usually returns null through
	 * the normal path.
	 */
	public static final Bitmap loadImage(String name,Context context )
	{
		Bitmap buffer = null;
		try
		{
			buffer = ImageLoader.loadImage(name,context);
		} catch(Exception e){ System.out.println("Error 44843:"+e); return null; }
		
		return buffer;
	}
	
	public static final Bitmap loadImage(String name )
	{
		Bitmap buffer = null;
		// Uses the static GameMIDlet.instance as the Context, so that must be set before this is
		// called.
		Context context = GameMIDlet.instance;
		try
		{
			buffer = ImageLoader.loadImage(name,context);
		} catch(Exception e){ System.out.println("Error 44843:"+e); return null; }
		
		return buffer;
	}
}
