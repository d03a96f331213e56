/*
 * Loads four enemy frame sets into static arrays and steers enemy sprites once per frame.
 * GameEngine.UpdateSprites calls update for sprites with IDs 3000 to 3003. Each ID sets the signs
 * of the sprite's velocity using a per-sprite counter kept in contextValue, then lets updateSprite
 * move it. load must run before the arrays are used, and freeMemory drops all four references.
 */
package com.alsalio.wormfree.HVGA;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.POINT;

public class EnemyLoader implements Constant

{
	/**
	 * Frame arrays for the enemy images. After load, e2 and e3 may be the very same arrays as e0
	 * and e1.
	 */
	static Bitmap[] e0;
	static Bitmap[] e1;
	static Bitmap[] e2;
	static Bitmap[] e3;
	
	public static	void		load(){
		try {
			e0 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e0.png"),0,0,24,1);
			e1 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e1.png"),0,0,24,1);
			// low heap: reuse the first two enemy frame sets
			if(Runtime.getRuntime().totalMemory() < 2621440L){
				e2 = e0;
				e3 = e1;
			}
			else{
				e2 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e2.png"),0,0,24,1);
				e3 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e3.png"),0,0,24,1);
			}
		}
		catch (Exception e) {
			// Any failure ends the remaining loads and is only printed, so later arrays keep their
			// previous values, which are null on the first call.
			System.out.println("Error:Enemy:cdni:" + e);
		}
	}
	
	/**
	 * Direction changes only when contextValue reaches its limit, and the counter then resets.
	 * Velocity magnitude never changes, only its signs. The method always returns 1001, which
	 * UpdateSprites does not treat as removal, and an ID outside 3000-3003 leaves the sprite
	 * unmoved.
	 */
	public static int	update(Sprite enemy){
		switch (enemy.m_iID) {
		case ENEMY0_ID:	// random movement
			enemy.contextValue++;
			if(enemy.contextValue>=100){
				enemy.contextValue = 0;
				// nextInt can be negative, but % 2 == 0 still holds for every even value, so each
				// axis flips on about half of the checks.
				if(Ted.random.nextInt() % 2 == 0)
					enemy.m_ptVelocity.x *= -1;
				if(Ted.random.nextInt() % 2 == 0)
					enemy.m_ptVelocity.y *= -1;
			}
			enemy.updateSprite();
			break;
		case ENEMY1_ID:	// move toward the player
			enemy.contextValue++;
			if(enemy.contextValue>=100){
				enemy.contextValue = 0;
				// Example: player left 100 and enemy left 140 give -40, so x velocity turns
				// negative and the enemy heads left; a difference of exactly 0 also picks the
				// negative sign.
				if(Ted.playerSprite.m_rcPosition.left - enemy.m_rcPosition.left > 0)
					enemy.m_ptVelocity.x = Math.abs(enemy.m_ptVelocity.x);
				else
					enemy.m_ptVelocity.x = -Math.abs(enemy.m_ptVelocity.x);

				if(Ted.playerSprite.m_rcPosition.top - enemy.m_rcPosition.top > 0)
					enemy.m_ptVelocity.y = Math.abs(enemy.m_ptVelocity.y);
				else
					enemy.m_ptVelocity.y = -Math.abs(enemy.m_ptVelocity.y);
			}
			enemy.updateSprite();
			break;
		case ENEMY2_ID:	// random movement or toward the player
			enemy.contextValue++;
			if(enemy.contextValue>=100){
				enemy.contextValue = 0;
				if(Ted.random.nextInt() % 2 == 0){
					if( Ted.random.nextInt() % 2 == 0)
						enemy.m_ptVelocity.x *= -1;
					if( Ted.random.nextInt() % 2 == 0)
						enemy.m_ptVelocity.y *= -1;
				}
				else{
					if(Ted.playerSprite.m_rcPosition.left - enemy.m_rcPosition.left > 0)
						enemy.m_ptVelocity.x = Math.abs(enemy.m_ptVelocity.x);
					else
						enemy.m_ptVelocity.x = -Math.abs(enemy.m_ptVelocity.x);
	
					if(Ted.playerSprite.m_rcPosition.top - enemy.m_rcPosition.top > 0)
						enemy.m_ptVelocity.y = Math.abs(enemy.m_ptVelocity.y);
					else
						enemy.m_ptVelocity.y = -Math.abs(enemy.m_ptVelocity.y);
				}
			}
			enemy.updateSprite();
			break;
		case ENEMY3_ID:	// move toward a random food
			enemy.contextValue++;
			// This mode waits 150 calls rather than 100 before aiming at a newly chosen food
			// position.
			if(enemy.contextValue>=150){
				enemy.contextValue = 0;
				POINT foodPosition = Ted.getRandomFoodPosition();
				if(foodPosition.x - enemy.m_rcPosition.left > 0)
					enemy.m_ptVelocity.x = Math.abs(enemy.m_ptVelocity.x);
				else
					enemy.m_ptVelocity.x = -Math.abs(enemy.m_ptVelocity.x);

				if(foodPosition.y - enemy.m_rcPosition.top > 0)
					enemy.m_ptVelocity.y = Math.abs(enemy.m_ptVelocity.y);
				else
					enemy.m_ptVelocity.y = -Math.abs(enemy.m_ptVelocity.y);
			}
			enemy.updateSprite();
			break;
		}
		return SA_NONE;
	}
	
	public	static	void	freeMemory(){
		e3 = null;
		e2 = null;
		e1 = null;
		e0 = null;
	}

}
