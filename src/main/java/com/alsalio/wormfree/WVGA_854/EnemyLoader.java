/*
 * Loads the four enemy frame sets into static arrays and steers enemy sprites each tick by their
 * ID: 3000 turns at random, 3001 turns toward the player, 3002 does one or the other, and 3003
 * heads for a random food position. Each type counts ticks in the sprite's contextValue and only
 * re-aims when the count reaches its threshold, then resets it to 0, and moves through
 * updateSprite every tick. load must run before any frames are used, and freeMemory drops all four
 * references.
 */
package com.alsalio.wormfree.WVGA_854;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.POINT;

public class EnemyLoader  implements Constant {
	/**
	 * When total memory is under the threshold in load, e2 and e3 point at the same arrays as e0
	 * and e1, so a change to one frame array shows up in its pair.
	 */
	static Bitmap[] e0,e1,e2,e3;
	
	public static void load() {
		try
		{
			// Each sheet is cut into 24 frames from (0,0). A failure on any image is only printed,
			// and that image and every later one stay unassigned.
			e0=ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e0.png"), 0, 0, 24, 1);//load enemy frames
			e1=ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e1.png"), 0, 0, 24, 1);
			// on low memory reuse the first two frame sets
			if(Runtime.getRuntime().totalMemory()< 2621440L)
			{
				e2=e0;
				e3=e1;
			}
			else
			{
				e2=ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e2.png"), 0, 0, 24, 1);
				e3=ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e3.png"), 0, 0, 24, 1);
			}
		}
		catch(Exception e)
		{
			System.out.println("Error:Enemy:cdni:"+e);
		}
	}
	
	public static int update(Sprite e)
	{
		switch(e.m_iID)
		{
		case ENEMY0_ID:
			e.contextValue++;
			if(e.contextValue>=100)
			{
				e.contextValue=0;
				// nextInt can be negative, so %2 gives -1, 0 or 1. Only even draws flip an axis,
				// about half the time each, and the speed's size never changes.
				if(Ted.random.nextInt()%2==0)	e.m_ptVelocity.x*=-1;
				if(Ted.random.nextInt()%2==0)	e.m_ptVelocity.y*=-1;
			}
			e.updateSprite();
			break;
			
		case ENEMY1_ID:
			e.contextValue++;
			if(e.contextValue>=100)
			{
				e.contextValue=0;
				// Only the sign of the speed changes. For example, player left 200 and enemy left
				// 150 gives 50 > 0, so x speed becomes positive. An equal coordinate is not
				// greater than zero, so the enemy goes left or up.
				if(Ted.playerSprite.m_rcPosition.left-e.m_rcPosition.left>0)
					e.m_ptVelocity.x=Math.abs(e.m_ptVelocity.x);//right
				else
					e.m_ptVelocity.x=-Math.abs(e.m_ptVelocity.x);//left
				
				if(Ted.playerSprite.m_rcPosition.top-e.m_rcPosition.top>0)
					e.m_ptVelocity.y=Math.abs(e.m_ptVelocity.y);//down
				else
					e.m_ptVelocity.y=-Math.abs(e.m_ptVelocity.y);//up
			}
			e.updateSprite();
			break;
			
		case ENEMY2_ID:
			e.contextValue++;
			if(e.contextValue>=100)
			{
				e.contextValue=0;
				// An even draw flips the axes at random as in case 3000; any other draw steers
				// toward the player as in case 3001.
				if(Ted.random.nextInt()%2==0)
				{
					if(Ted.random.nextInt()%2==0)	e.m_ptVelocity.x*=-1;
					if(Ted.random.nextInt()%2==0)	e.m_ptVelocity.y*=-1;
				}
				else
				{
					if(Ted.playerSprite.m_rcPosition.left-e.m_rcPosition.left>0)
						e.m_ptVelocity.x=Math.abs(e.m_ptVelocity.x);//right
					else
						e.m_ptVelocity.x=-Math.abs(e.m_ptVelocity.x);//left
					
					if(Ted.playerSprite.m_rcPosition.top-e.m_rcPosition.top>0)
						e.m_ptVelocity.y=Math.abs(e.m_ptVelocity.y);//down
					else
						e.m_ptVelocity.y=-Math.abs(e.m_ptVelocity.y);//up
				}
			}
			e.updateSprite();
			break;
			
		case ENEMY3_ID:
			e.contextValue++;
			// This type re-aims every 150 ticks instead of 100, and it aims at the food point's x
			// and y rather than at the player.
			if(e.contextValue>=150)
			{
				e.contextValue=0;
				POINT food=Ted.getRandomFoodPosition();
				if(food.x-e.m_rcPosition.left>0)
					e.m_ptVelocity.x=Math.abs(e.m_ptVelocity.x);//right
				else
					e.m_ptVelocity.x=-Math.abs(e.m_ptVelocity.x);//left
				
				if(food.y-e.m_rcPosition.top>0)
					e.m_ptVelocity.y=Math.abs(e.m_ptVelocity.y);//down
				else
					e.m_ptVelocity.y=-Math.abs(e.m_ptVelocity.y);//up
			}
			e.updateSprite();
			break;
		}
		// Every path returns 1001, and an unknown ID skips updateSprite. GameEngine removes a
		// sprite only on 1003, so this return never removes an enemy.
		return SA_NONE;
	}
	
	public static void freeMemory()
	{
		e0=e1=e2=e3=null;
	}	
}
