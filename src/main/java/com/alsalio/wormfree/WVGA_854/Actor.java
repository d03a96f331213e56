/*
 * Builds the game's sprites and reacts to their collisions. createEffect, createFood and
 * createEnemy each wrap preloaded frames from EffectLoader, FoodLoader or EnemyLoader in a Sprite,
 * position it and register it with Ted._pGame. handleCollision orders a colliding pair so the
 * player comes first and passes it to the food or enemy handler. Eating food removes it, updates
 * Ted's food count and score and, once the count reaches zero, starts the next level. Touching an
 * enemy marks the player dead and sets Ted.myCanvas.disable. The loaders must have filled their
 * static arrays before any create call runs.
 */
package com.alsalio.wormfree.WVGA_854;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.RECT;

/**
 * Implements Constant only to reach its IDs and boundary-action codes without qualifying them.
 */
public class Actor implements Constant {
	// Constructor
	public Actor() {

	}

	/**
	 * Spawns a one-off animation for effectID at (x, y); an effectID outside the four handled
	 * codes adds nothing. Every effect sprite gets zero velocity, BA_DIE boundary handling and
	 * m_iZOrder -1.
	 */
	public static void createEffect(int effectID, int x, int y) {
		Sprite pSprite = null;
		ImageSet imageSet = null;
		switch (effectID) {
		case COLLECT_EFFECT: {
			imageSet = new ImageSet(1);
			imageSet.addState(EffectLoader.collect, 400);

			// Collect and food-spawn sprites carry the shared EFFECT_ID, whereas player-death and
			// enemy-spawn sprites use their own effect code as the sprite ID.
			pSprite = new Sprite(imageSet, 0, 0, Ted.rcGameBounds,
					BA_DIE, EFFECT_ID);
			// The third argument differs per effect: 1 here and for food spawn, 15 for player
			// death and 10 for enemy spawn.
			pSprite.setState(0, true, 1);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			pSprite.m_iZOrder = -1;

			Ted._pGame.AddSprite(pSprite);
		}
			break;
		case FOODSPAWN_EFFECT: {
			imageSet = new ImageSet(1);
			imageSet.addState(EffectLoader.grow, 500);

			pSprite = new Sprite(imageSet, 0, 0, Ted.rcGameBounds,
					BA_DIE, EFFECT_ID);
			pSprite.setState(0, true, 1);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			pSprite.m_iZOrder = -1;

			Ted._pGame.AddSprite(pSprite);
		}
			break;
		case PLAYERDIE_EFFECT: {
			// Picks the death sheet from Ted.playerAngle in degrees. An angle on a boundary shared
			// by two ranges goes to the first branch tested, so 45 and 135 use the right-facing
			// frames, -45 the up-facing frames and -135 the left-facing frames. An angle outside
			// -180..180 matches no branch, and no death sprite is created.
			if (Ted.playerAngle >= 45 && Ted.playerAngle <= 135) {
				imageSet = new ImageSet(1);
				imageSet.addState(EffectLoader.playerDie_r, 200);

				pSprite = new Sprite(imageSet, 0, 0, Ted.rcGameBounds,
						BA_DIE, PLAYERDIE_EFFECT);
				pSprite.setState(0, true, 15);
				pSprite.SetPosition(x, y);
				pSprite.SetVelocity(0, 0);
				pSprite.m_iZOrder = -1;

				Ted._pGame.AddSprite(pSprite);
			} else if (Ted.playerAngle >= -45 && Ted.playerAngle <= 45) {
				imageSet = new ImageSet(1);
				imageSet.addState(EffectLoader.playerDie_u, 200);

				pSprite = new Sprite(imageSet, 0, 0, Ted.rcGameBounds,
						BA_DIE, PLAYERDIE_EFFECT);
				pSprite.setState(0, true, 15);
				// Shifts the up-facing sheet 13 pixels up (TILE_WIDTH 20 minus 7); for example, y
				// = 100 places it at 87.
				pSprite.SetPosition(x, y - TILE_WIDTH + 7);
				pSprite.SetVelocity(0, 0);
				pSprite.m_iZOrder = -1;

				Ted._pGame.AddSprite(pSprite);
			} else if (Ted.playerAngle >= -135 && Ted.playerAngle <= -45) {
				imageSet = new ImageSet(1);
				imageSet.addState(EffectLoader.playerDie_l, 200);

				pSprite = new Sprite(imageSet, 0, 0, Ted.rcGameBounds,
						BA_DIE, PLAYERDIE_EFFECT);
				pSprite.setState(0, true, 15);
				// Shifts the left-facing frames 13 pixels left, the same offset as the up case but
				// applied to x.
				pSprite.SetPosition(x - TILE_WIDTH + 7, y);
				pSprite.SetVelocity(0, 0);
				pSprite.m_iZOrder = -1;

				Ted._pGame.AddSprite(pSprite);
			} else if (Ted.playerAngle >= -180 && Ted.playerAngle <= -135
					|| Ted.playerAngle >= 135 && Ted.playerAngle <= 180) {
				imageSet = new ImageSet(1);
				imageSet.addState(EffectLoader.playerDie_d, 200);

				pSprite = new Sprite(imageSet, 0, 0, Ted.rcGameBounds,
						BA_DIE, PLAYERDIE_EFFECT);
				pSprite.setState(0, true, 15);
				pSprite.SetPosition(x, y);
				pSprite.SetVelocity(0, 0);
				pSprite.m_iZOrder = -1;

				Ted._pGame.AddSprite(pSprite);
			}
		}
			break;
		case ENEMYSPAWN_EFFECT: {
			imageSet = new ImageSet(1);
			imageSet.addState(EffectLoader.enemySpawn, 400);

			pSprite = new Sprite(imageSet, 0, 0, Ted.rcGameBounds,
					BA_DIE, ENEMYSPAWN_EFFECT);
			pSprite.setState(0, true, 10);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			pSprite.m_iZOrder = -1;
			// Stores the value from Ted.getEnemyID() on the spawn sprite so the chosen enemy ID
			// travels with the effect.
			pSprite.contextValue = Ted.getEnemyID();

			Ted._pGame.AddSprite(pSprite);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Adds a motionless food sprite using the first frame of FoodLoader.foodN for a foodID N from
	 * 0 to 16; any other foodID adds nothing. Each food gets a fresh bounds rectangle 20 pixels
	 * wider and taller than the game area, rather than Ted.rcGameBounds, and uses BA_STOP.
	 */
	public static void createFood(int foodID, int x, int y) {
		Sprite pSprite = null;
		switch (foodID) {
		case 0:
			pSprite = new Sprite(FoodLoader.food0[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 1:
			pSprite = new Sprite(FoodLoader.food1[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 2:
			pSprite = new Sprite(FoodLoader.food2[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 3:
			pSprite = new Sprite(FoodLoader.food3[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 4:
			pSprite = new Sprite(FoodLoader.food4[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 5:
			pSprite = new Sprite(FoodLoader.food5[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 6:
			pSprite = new Sprite(FoodLoader.food6[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 7:
			pSprite = new Sprite(FoodLoader.food7[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 8:
			pSprite = new Sprite(FoodLoader.food8[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 9:
			pSprite = new Sprite(FoodLoader.food9[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 10:
			pSprite = new Sprite(FoodLoader.food10[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 11:
			pSprite = new Sprite(FoodLoader.food11[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 12:
			pSprite = new Sprite(FoodLoader.food12[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 13:
			pSprite = new Sprite(FoodLoader.food13[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 14:
			pSprite = new Sprite(FoodLoader.food14[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 15:
			pSprite = new Sprite(FoodLoader.food15[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		case 16:
			pSprite = new Sprite(FoodLoader.food16[0], new RECT(0, 0,
					Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight()
							+ 20), BA_STOP, FOOD_ID);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(pSprite);
			break;

		}
	}

	/**
	 * Adds an enemy for one of the four ENEMY ids, and an unknown id adds nothing. Each enemy uses
	 * its EnemyLoader frames, BA_BOUNCE within Ted.rcGameBounds, a starting velocity of (2, 2) and
	 * contextValue 0. The enemy ID doubles as the sprite ID that handleCollision later matches.
	 */
	public static void createEnemy(int enemyID, int x, int y) {
		Sprite pSprite = null;
		ImageSet imageSet = null;
		switch (enemyID) {
		case ENEMY0_ID: {
			imageSet = new ImageSet(1);
			imageSet.addState(EnemyLoader.e0, 1000);

			pSprite = new Sprite(imageSet, 0, 0, Ted.rcGameBounds,
					BA_BOUNCE, ENEMY0_ID);
			// Enemies pass -1 as the third argument, while every effect passes a positive count.
			pSprite.setState(0, true, -1);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(2, 2);
			pSprite.contextValue = 0;

			Ted._pGame.AddSprite(pSprite);
		}
			break;
		case ENEMY1_ID: {
			imageSet = new ImageSet(1);
			imageSet.addState(EnemyLoader.e1, 1000);

			pSprite = new Sprite(imageSet, 0, 0, Ted.rcGameBounds,
					BA_BOUNCE, ENEMY1_ID);
			pSprite.setState(0, true, -1);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(2, 2);
			pSprite.contextValue = 0;

			Ted._pGame.AddSprite(pSprite);
		}
			break;
		case ENEMY2_ID: {
			imageSet = new ImageSet(1);
			imageSet.addState(EnemyLoader.e2, 1000);

			pSprite = new Sprite(imageSet, 0, 0, Ted.rcGameBounds,
					BA_BOUNCE, ENEMY2_ID);
			pSprite.setState(0, true, -1);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(2, 2);
			pSprite.contextValue = 0;

			Ted._pGame.AddSprite(pSprite);
		}
			break;
		case ENEMY3_ID: {
			imageSet = new ImageSet(1);
			imageSet.addState(EnemyLoader.e3, 1000);

			pSprite = new Sprite(imageSet, 0, 0, Ted.rcGameBounds,
					BA_BOUNCE, ENEMY3_ID);
			pSprite.setState(0, true, -1);
			pSprite.SetPosition(x, y);
			pSprite.SetVelocity(2, 2);
			pSprite.contextValue = 0;

			Ted._pGame.AddSprite(pSprite);
		}
			break;
		}
	}

	public static void createActor(int actorID, int x, int y) {
	}

	/**
	 * Accepts a pair in either order and swaps it so the player is always the first argument
	 * passed on. It returns the handler's result, and both handlers return false. Any other
	 * pairing, including enemy with food or two enemies, also returns false.
	 */
	public static boolean handleCollision(Sprite hitterSprite, Sprite hitteeSprite) {
		// food collision with player
		if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == FOOD_ID)
				|| (hitterSprite.m_iID == FOOD_ID && hitteeSprite.m_iID == PLAYER_ID)) {
			if (hitterSprite.m_iID == PLAYER_ID)
				return collision_Player_Food(hitterSprite, hitteeSprite);
			else
				return collision_Player_Food(hitteeSprite, hitterSprite);
		}
		// enemy collision with player
		else if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY0_ID)
				|| (hitterSprite.m_iID == ENEMY0_ID && hitteeSprite.m_iID == PLAYER_ID)) {
			if (hitterSprite.m_iID == PLAYER_ID)
				return collision_Player_Enemy(hitterSprite, hitteeSprite);
			else
				return collision_Player_Enemy(hitteeSprite, hitterSprite);
		}
		// enemy collision with player
		else if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY1_ID)
				|| (hitterSprite.m_iID == ENEMY1_ID && hitteeSprite.m_iID == PLAYER_ID)) {
			if (hitterSprite.m_iID == PLAYER_ID)
				return collision_Player_Enemy(hitterSprite, hitteeSprite);
			else
				return collision_Player_Enemy(hitteeSprite, hitterSprite);
		}
		// enemy collision with player
		else if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY2_ID)
				|| (hitterSprite.m_iID == ENEMY2_ID && hitteeSprite.m_iID == PLAYER_ID)) {
			if (hitterSprite.m_iID == PLAYER_ID)
				return collision_Player_Enemy(hitterSprite, hitteeSprite);
			else
				return collision_Player_Enemy(hitteeSprite, hitterSprite);
		}
		// enemy collision with player
		else if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY3_ID)
				|| (hitterSprite.m_iID == ENEMY3_ID && hitteeSprite.m_iID == PLAYER_ID)) {
			if (hitterSprite.m_iID == PLAYER_ID)
				return collision_Player_Enemy(hitterSprite, hitteeSprite);
			else
				return collision_Player_Enemy(hitteeSprite, hitterSprite);
		}
		return false;
	}

	/**
	 * Plays the eat sound, shows the collect effect at the food's top-left corner, removes the
	 * food and adds 100 points. When foodCount drops to zero or below (for example, from 1 to 0),
	 * the level number rises and Ted refills foods and enemies before log records the new level.
	 * State 1 is then set on Ted.playerSprite rather than on the player argument, and
	 * playerOpenCounter is reset to 5.
	 */
	public static boolean collision_Player_Food(Sprite player, Sprite food) {
		// Play sound
		GameMIDlet.playSound(EAT_SOUND);
		// Create effect
		createEffect(COLLECT_EFFECT, food.m_rcPosition.left,
				food.m_rcPosition.top);
		Ted._pGame.removeSprite(food);
		Ted.foodCount--;
		Ted.playerScore += 100;
		if (Ted.foodCount <= 0) {
			Ted._iNumLevel++;
			Ted.addFoods();
			Ted.addEnemies();
			Ted.log = Ted._iNumLevel;
		}
		Ted.playerOpenCounter = 5;
		Ted.playerSprite.setState(1, false, -1);
		return false;
	}

	public static boolean collision_Player_Enemy(Sprite player, Sprite enemy) {
		// Guarded by Ted.dead so that a player still overlapping an enemy in later frames, or
		// touching a second enemy, does not replay the sound or stack more death effects.
		if (!Ted.dead) {
			GameMIDlet.playSound(DEAD_SOUND);
			// createEffect reads Ted.playerAngle itself, so only the position comes from the
			// player sprite.
			createEffect(PLAYERDIE_EFFECT, player.m_rcPosition.left,
					player.m_rcPosition.top);
			Ted.dead = true;
			Ted.myCanvas.disable = true;
		}
		return false;
	}
}
