/*
 * Loads four enemy animation frame sets into static arrays and drives per-tick movement for four
 * enemy kinds. load must run before any sprite uses these frames, and freeMemory drops all four
 * references. The engine's sprite loop calls update once per tick for each enemy. Every 100 or 150
 * calls, update changes only the sign of the sprite's velocity, then lets the sprite move itself.
 */
package com.alsalio.wormfree.WXGA;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.POINT;

public class EnemyLoader implements Constant {
	static Bitmap[] e0;
	static Bitmap[] e1;
	static Bitmap[] e2;
	static Bitmap[] e3;
	public static void load() {
		try {
			Bitmap temp = ImageSet.loadImage("/worm/actors/e0.png");
			e0 = ImageSet.extractFrames(temp, 0, 0, 24, 1);
			temp = ImageSet.loadImage("/worm/actors/e1.png");
			e1 = ImageSet.extractFrames(temp, 0, 0, 24, 1);
			// on low memory devices reuse the first two enemy frame sets
			if (Runtime.getRuntime().totalMemory() < 2621440) {
				e2 = e0;
				e3 = e1;
			} else {
				temp = ImageSet.loadImage("/worm/actors/e2.png");
				e2 = ImageSet.extractFrames(temp, 0, 0, 24, 1);
				temp = ImageSet.loadImage("/worm/actors/e3.png");
				e3 = ImageSet.extractFrames(temp, 0, 0, 24, 1);
			}
		} catch (Exception e) {
			// An exception stops loading at that image. Fields set before it keep their frames;
			// later ones keep their previous value, which may be null.
			System.out.println("Error:Enemy:cdni:" + e);
		}
	}

	/**
	 * Returns 1001 on every path, never the 1003 removal code, so the engine never deletes an
	 * enemy because of this method. An ID other than the four cases does not move at all.
	 */
	public static int update(Sprite enemy) {
		switch (enemy.m_iID) {
		case ENEMY0_ID:
			// simple behavior
			// does nothing more than just random change velocity
			enemy.contextValue++;
			// contextValue counts calls. Starting from 0, the adjustment runs on the 100th call
			// and on every 100th call after that.
			if (enemy.contextValue >= 100) {
				enemy.contextValue = 0;
				// nextInt can be negative, so this is an evenness test. Each axis gets about a
				// one-in-two chance to flip, independently of the other.
				if (Ted.random.nextInt() % 2 == 0)
					enemy.m_ptVelocity.x = enemy.m_ptVelocity.x * -1;
				if (Ted.random.nextInt() % 2 == 0)
					enemy.m_ptVelocity.y = enemy.m_ptVelocity.y * -1;
			}
			enemy.updateSprite();
			break;
		case ENEMY1_ID:
			// always try to get near player
			enemy.contextValue++;
			if (enemy.contextValue >= 100) {
				enemy.contextValue = 0;
				// Only the direction changes and the magnitude stays. An enemy moving (-3, 2) that
				// is left of and below the player becomes (3, -2). A difference of exactly zero
				// picks the negative direction.
				if ((Ted.playerSprite.m_rcPosition.left - enemy.m_rcPosition.left) > 0)
					enemy.m_ptVelocity.x = Math.abs(enemy.m_ptVelocity.x);
				else
					enemy.m_ptVelocity.x = -Math.abs(enemy.m_ptVelocity.x);
				if ((Ted.playerSprite.m_rcPosition.top - enemy.m_rcPosition.top) > 0)
					enemy.m_ptVelocity.y = Math.abs(enemy.m_ptVelocity.y);
				else
					enemy.m_ptVelocity.y = -Math.abs(enemy.m_ptVelocity.y);
			}
			enemy.updateSprite();
			break;
		case ENEMY2_ID:
			// sometimes behaves like 3000
			// sometimes behaves like 3001
			enemy.contextValue++;
			if (enemy.contextValue >= 100) {
				enemy.contextValue = 0;
				if (Ted.random.nextInt() % 2 == 0) {
					// 3000
					if (Ted.random.nextInt() % 2 == 0)
						enemy.m_ptVelocity.x = enemy.m_ptVelocity.x * -1;
					if (Ted.random.nextInt() % 2 == 0)
						enemy.m_ptVelocity.y = enemy.m_ptVelocity.y * -1;
				} else {
					// 3001
					if ((Ted.playerSprite.m_rcPosition.left - enemy.m_rcPosition.left) > 0)
						enemy.m_ptVelocity.x = Math
								.abs(enemy.m_ptVelocity.x);
					else
						enemy.m_ptVelocity.x = -Math
								.abs(enemy.m_ptVelocity.x);
					if ((Ted.playerSprite.m_rcPosition.top - enemy.m_rcPosition.top) > 0)
						enemy.m_ptVelocity.y = Math
								.abs(enemy.m_ptVelocity.y);
					else
						enemy.m_ptVelocity.y = -Math
								.abs(enemy.m_ptVelocity.y);
				}
			}
			enemy.updateSprite();
			break;
		case ENEMY3_ID:
			// pick a random food and run toward it
			enemy.contextValue++;
			// Retargets every 150 calls, choosing a fresh random food point each time. The point
			// is compared with the enemy's top-left corner.
			if (enemy.contextValue >= 150) {
				enemy.contextValue = 0;
				POINT foodPosition = Ted.getRandomFoodPosition();
				if ((foodPosition.x - enemy.m_rcPosition.left) > 0)
					enemy.m_ptVelocity.x = Math.abs(enemy.m_ptVelocity.x);
				else
					enemy.m_ptVelocity.x = -Math.abs(enemy.m_ptVelocity.x);
				if ((foodPosition.y - enemy.m_rcPosition.top) > 0)
					enemy.m_ptVelocity.y = Math.abs(enemy.m_ptVelocity.y);
				else
					enemy.m_ptVelocity.y = -Math.abs(enemy.m_ptVelocity.y);
			}
			enemy.updateSprite();
			break;
		}
		return SA_NONE;
	}

	public static void freeMemory() {
		e0 = null;
		e1 = null;
		e2 = null;
		e3 = null;
	}
}
