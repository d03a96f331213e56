/*
 * Loads four enemy animation strips into shared static arrays and steers enemy sprites on each
 * game tick. load must run before any enemy frames are drawn, and freeMemory drops the arrays
 * again. update picks a steering rule by sprite ID and counts ticks in contextValue. Every 100
 * ticks (150 for ID 3003) it flips only the signs of the velocity, so the speed stays the same and
 * just the direction changes. It then always calls updateSprite and returns 1001, so GameEngine
 * never removes an enemy through this path.
 */
package com.alsalio.wormfree.WXGA_720;

import android.graphics.Bitmap;

import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.POINT;

public class EnemyLoader implements Constant {

	static Bitmap[] e0, e1, e2, e3;

	public static void load() {
		try {

			e0 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e0.png"), 0, 0, 24, 1);
			e1 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e1.png"), 0, 0, 24, 1);
			// When the runtime's total heap is below this threshold, e2 and e3 reuse the e0 and e1
			// frames instead of loading two more images.
			if (Runtime.getRuntime().totalMemory() < 2621440) {
				e2 = e0;
				e3 = e1;
			} else {
				e2 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e2.png"), 0, 0, 24, 1);
				e3 = ImageSet.extractFrames(ImageSet.loadImage("/worm/actors/e3.png"), 0, 0, 24, 1);
			}

		} catch (Exception e) {
			// A failure is only printed; arrays assigned before the failing load stay set, and the
			// rest keep their earlier value, which is null on the first load.
			System.out.println("Error:Enemy:cdni:" + e);
		}
	}

	public static int update(Sprite enemy) {
		switch (enemy.m_iID) { // enemy.m_iID=3000,3001,3002,3003
		case ENEMY0_ID:
			enemy.contextValue++;
			if (enemy.contextValue >= 100) {
				enemy.contextValue = 0;

				// Each test passes for even values, including negative ones, so each axis flips
				// independently about half the time.
				if (Ted.random.nextInt() % 2 == 0) {
					enemy.m_ptVelocity.x *= -1;
				}
				if (Ted.random.nextInt() % 2 == 0) {
					enemy.m_ptVelocity.y *= -1;
				}
			}
			enemy.updateSprite();
			break;
		case ENEMY1_ID:
			enemy.contextValue++;
			if (enemy.contextValue >= 100) {
				enemy.contextValue = 0;
				// Only the sign of the difference counts: with the player at left 300 and the
				// enemy at 500, the difference is -200, so x velocity becomes -|vx| and the enemy
				// heads left; a difference of 0 also goes negative.
				if (Ted.playerSprite.m_rcPosition.left - enemy.m_rcPosition.left > 0) {
					enemy.m_ptVelocity.x = Math.abs(enemy.m_ptVelocity.x);
				} else {
					enemy.m_ptVelocity.x = -Math.abs(enemy.m_ptVelocity.x);
				}
				if (Ted.playerSprite.m_rcPosition.top - enemy.m_rcPosition.top > 0) {
					enemy.m_ptVelocity.y = Math.abs(enemy.m_ptVelocity.y);
				} else {
					enemy.m_ptVelocity.y = -Math.abs(enemy.m_ptVelocity.y);
				}
			}
			enemy.updateSprite();
			break;
		case ENEMY2_ID:
			enemy.contextValue++;
			if (enemy.contextValue >= 100) {
				enemy.contextValue = 0;
				// At each turn, ID 3002 acts like 3000 half the time and like 3001 the other half.
				if (Ted.random.nextInt() % 2 == 0) {// random direction
					if (Ted.random.nextInt() % 2 == 0) {
						enemy.m_ptVelocity.x *= -1;
					}
					if (Ted.random.nextInt() % 2 == 0) {
						enemy.m_ptVelocity.y *= -1;
					}
				} else {// head towards the player
					if (Ted.playerSprite.m_rcPosition.left - enemy.m_rcPosition.left > 0) {
						enemy.m_ptVelocity.x = Math.abs(enemy.m_ptVelocity.x);
					} else {
						enemy.m_ptVelocity.x = -Math.abs(enemy.m_ptVelocity.x);
					}
					if (Ted.playerSprite.m_rcPosition.top - enemy.m_rcPosition.top > 0) {
						enemy.m_ptVelocity.y = Math.abs(enemy.m_ptVelocity.y);
					} else {
						enemy.m_ptVelocity.y = -Math.abs(enemy.m_ptVelocity.y);
					}
				}
			}
			enemy.updateSprite();
			break;
		case ENEMY3_ID:
			enemy.contextValue++;
			if (enemy.contextValue >= 150) {
				enemy.contextValue = 0;
				// ID 3003 aims at a food point from Ted instead of the player and only re-aims
				// every 150 ticks.
				POINT foodPosition = Ted.getRandomFoodPosition();
				if (foodPosition.x - enemy.m_rcPosition.left > 0) {
					enemy.m_ptVelocity.x = Math.abs(enemy.m_ptVelocity.x);
				} else {
					enemy.m_ptVelocity.x = -Math.abs(enemy.m_ptVelocity.x);
				}
				if (foodPosition.y - enemy.m_rcPosition.top > 0) {
					enemy.m_ptVelocity.y = Math.abs(enemy.m_ptVelocity.y);
				} else {
					enemy.m_ptVelocity.y = -Math.abs(enemy.m_ptVelocity.y);
				}
			}
			enemy.updateSprite();
			break;

		default:
			break;
		}

		return SA_NONE;
	}

	/**
	 * After this the frame arrays are null, so load must run again before enemies are drawn.
	 */
	public static void freeMemory() {

		e3 = null;
		e2 = null;
		e1 = null;
		e0 = null;

	}// freeMemory()

}// class
