/*
 * Loads the enemy frame sets into static fields and steers enemy sprites each frame. load fills e0
 * to e3 before any enemy is drawn, and freeMemory clears them again. GameEngine.UpdateSprites
 * calls update for sprites with ids 3000 to 3003. Each of those keeps a per-sprite counter in
 * contextValue; when the counter reaches its limit, the sprite re-picks only the signs of its
 * velocity, keeping its speed, before it moves.
 */
package com.alsalio.wormfree.QVGA;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.POINT;

public class EnemyLoader implements Constant {
	
	/**
	 * Frame sets shared by all enemy sprites; e2 and e3 may point at the very same arrays as e0
	 * and e1.
	 */
	static Bitmap e0[];
	static Bitmap e1[];
	static Bitmap e2[];
	static Bitmap e3[];

	public static void load() {
		// All four loads share one try block: if one throws, the message is printed and the
		// remaining fields keep whatever they held before, which is null on a first load.
		try {
			e0 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e0.png"), 0, 0, 24, 1);
			e1 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e1.png"), 0, 0, 24, 1);
			// on low memory reuse the first two frame sets
			if(Runtime.getRuntime().totalMemory()<2621440){
            	e2 = e0;
        		e3 = e1;
            }else{
            	e2 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e2.png"), 0, 0, 24, 1);
    			e3 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e3.png"), 0, 0, 24, 1);
            }
			
		} catch (Exception ce) {
			System.out.println("Error:Enemy:cdni:" + ce);
		}
	}

	 /**
	  * Returns 1001 for every sprite, so GameEngine, which removes a sprite only on 1003, never
	  * drops an enemy through this method. A sprite whose id matches no case is neither steered
	  * nor moved.
	  */
	 public static int update(Sprite pSprite) {
	        switch(pSprite.m_iID) {
	                case ENEMY0_ID: // flips direction at random
	                        // contextValue counts calls; on the 100th (99 becomes 100) it resets
	                        // to 0 and a new direction is picked, so turns happen every 100
	                        // updates.
	                        pSprite.contextValue++;
	                        if (pSprite.contextValue >= 100) {
	                                pSprite.contextValue = 0;
	                                // Each axis is flipped on its own coin toss, so a turn can
	                                // reverse x, y, both or neither; the speed never changes.
	                                if (Ted.random.nextInt() % 2 == 0) {
	                                        pSprite.m_ptVelocity.x *= -1;
	                                }
	                                if (Ted.random.nextInt() % 2 == 0) {
	                                        pSprite.m_ptVelocity.y *= -1;
	                                }
	                        }
	                        pSprite.updateSprite();
	                        break;
	                case ENEMY1_ID: // heads towards the player
	                        Sprite playerSprite = Ted.playerSprite;
	                        pSprite.contextValue++;
	                        if (pSprite.contextValue >= 100) {
	                                pSprite.contextValue = 0;
	                                // Only the sign of each velocity component is set, by
	                                // comparing left and top edges; when the edges are equal the
	                                // difference is 0 and the enemy moves in the negative
	                                // direction on that axis.
	                                if (playerSprite.m_rcPosition.left-pSprite.m_rcPosition.left > 0) {
	                                        pSprite.m_ptVelocity.x = Math.abs(pSprite.m_ptVelocity.x);
	                                } else {
	                                        pSprite.m_ptVelocity.x = -Math.abs(pSprite.m_ptVelocity.x);
	                                }
	                                if (playerSprite.m_rcPosition.top-pSprite.m_rcPosition.top > 0) {
	                                        pSprite.m_ptVelocity.y = Math.abs(pSprite.m_ptVelocity.y);
	                                } else {
	                                        pSprite.m_ptVelocity.y = -Math.abs(pSprite.m_ptVelocity.y);
	                                }
	                        }
	                        pSprite.updateSprite();
	                        break;
	                case ENEMY2_ID: // either moves at random or heads towards the player
	                        playerSprite = Ted.playerSprite;
	                        pSprite.contextValue++;
	                        if (pSprite.contextValue >= 100) {
	                                pSprite.contextValue = 0;

	                                // The first coin toss picks, for this turn, between the random
	                                // flips of case 3000 and the chase of case 3001.
	                                if (Ted.random.nextInt() % 2 == 0) {
	                                        if (Ted.random.nextInt()%2==0) {
	                                                pSprite.m_ptVelocity.x *= -1;
	                                        }
	                                        if (Ted.random.nextInt()%2==0) {
	                                                pSprite.m_ptVelocity.y *= -1;
	                                        }
	                                } else {
	                                        if (playerSprite.m_rcPosition.left-pSprite.m_rcPosition.left > 0) {
	                                                pSprite.m_ptVelocity.x = Math.abs(pSprite.m_ptVelocity.x);
	                                        } else {
	                                                pSprite.m_ptVelocity.x = -Math.abs(pSprite.m_ptVelocity.x);
	                                        }
	                                        if (playerSprite.m_rcPosition.top-pSprite.m_rcPosition.top > 0) {
	                                                pSprite.m_ptVelocity.y = Math.abs(pSprite.m_ptVelocity.y);
	                                        } else {
	                                                pSprite.m_ptVelocity.y = -Math.abs(pSprite.m_ptVelocity.y);
	                                        }
	                                } 
	                        }
	                        pSprite.updateSprite();
	                        break;
	                case ENEMY3_ID: // heads towards a random food item
	                        pSprite.contextValue++;
	                        // Food seekers re-aim less often, every 150 updates; a new random food
	                        // position is fetched at each turn, so the target can change between
	                        // turns.
	                        if(pSprite.contextValue >= 150){
	                                pSprite.contextValue = 0;
	                                POINT food = Ted.getRandomFoodPosition();
	                                // As in the chase, the velocity magnitude is kept and only its
	                                // signs are set toward the food point, measured from the
	                                // sprite's top-left corner.
	                                if(food.x-pSprite.m_rcPosition.left > 0){
	                                        pSprite.m_ptVelocity.x = Math.abs(pSprite.m_ptVelocity.x);
	                                }else{
	                                        pSprite.m_ptVelocity.x = -Math.abs(pSprite.m_ptVelocity.x);
	                                }
	                                if(food.y - pSprite.m_rcPosition.top > 0){
	                                        pSprite.m_ptVelocity.y = Math.abs(pSprite.m_ptVelocity.y);
	                                }else{
	                                        pSprite.m_ptVelocity.y = -Math.abs(pSprite.m_ptVelocity.y);
	                                }
	                        }
	                        pSprite.updateSprite();
	                        break;
	        }

	        return SA_NONE;
	}
	 /**
	  * Drops the references so the bitmaps can be collected; load must run again before enemies
	  * are drawn.
	  */
	 public static void freeMemory(){
	     	e0 = null;
	     	e1 = null;
	     	e2 = null;
	     	e3 = null;
	}

}
