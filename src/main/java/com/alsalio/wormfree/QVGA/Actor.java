/*
 * Builds effect, enemy and food sprites and resolves player collisions through static methods that
 * share state held in Ted. Each create method picks a case by ID, wraps frames from EffectLoader,
 * EnemyLoader or FoodLoader in a Sprite bounded by the game area, positions it and passes it to
 * Ted._pGame.AddSprite. handleCollision orders a hit pair so the player comes first and hands it
 * to the food or enemy handler. Those handlers update Ted's score, level, food count and death
 * flag, and spawn further effects through createEffect. The loaders' arrays must be filled before
 * any create call.
 */
package com.alsalio.wormfree.QVGA;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.RECT;

public class Actor implements Constant {

	public Actor() {

	}

	/**
	 * Has an empty body, so calling it with any ID adds nothing to the game.
	 */
	public static void createActor(int actorID, int x, int y) {
	}

	// effects---------------------------------------------------
	public static void createEffect(int effectID, int x, int y) {
		// IDs other than EFFECT_ID + 1 through + 4 match no case and create nothing. Each effect
		// gets a single ImageSet state, velocity 0,0 so it stays where it spawns, and m_iZOrder
		// -1.
		switch (effectID) {
		case EFFECT_ID + 1: {
			ImageSet imgS = new ImageSet(1);
			// Collect burst used when food is eaten; like the grow effect below, its sprite is
			// tagged with plain EFFECT_ID rather than EFFECT_ID + 1.
			imgS.addState(EffectLoader.collect, 400);
			RECT rcBound = Ted.rcGameBounds;
			Sprite effect = new Sprite(imgS, 0, 0, rcBound, BA_DIE, EFFECT_ID);
			effect.setState(0, true, 1);
			effect.SetPosition(x, y);
			effect.SetVelocity(0, 0);
			effect.m_iZOrder = -1;
			Ted._pGame.AddSprite(effect);
		}
			break;
		case EFFECT_ID + 2: {
			ImageSet imgS = new ImageSet(1);
			// 1000 / 2 gives 500 as the addState value, against 400 for the collect effect.
			imgS.addState(EffectLoader.grow, 1000 / 2);
			RECT rcBound = Ted.rcGameBounds;
			Sprite effect = new Sprite(imgS, 0, 0, rcBound, BA_DIE, EFFECT_ID);
			effect.setState(0, true, 1);
			effect.SetPosition(x, y);
			effect.SetVelocity(0, 0);
			effect.m_iZOrder = -1;
			Ted._pGame.AddSprite(effect);
		}
			break;
		case EFFECT_ID + 3: {
			// Picks one of four death strips from Ted.playerAngle in degrees. The tests run in
			// order, so shared edges go to the first match: 45 and 135 give the right strip, -45
			// gives up, -135 gives left. An angle outside -180..180, for example 190, matches no
			// branch and no death effect appears.
			if (Ted.playerAngle >= 45 && Ted.playerAngle <= 135) {
				ImageSet imgS = new ImageSet(1);
				imgS.addState(EffectLoader.playerDie_r, 200);
				RECT rcBound = Ted.rcGameBounds;
				Sprite effect = new Sprite(imgS, 0, 0, rcBound, BA_DIE, EFFECT_ID + 3);
				effect.setState(0, true, 15);
				effect.SetPosition(x, y);
				effect.SetVelocity(0, 0);
				effect.m_iZOrder = -1;
				Ted._pGame.AddSprite(effect);
			} else if (Ted.playerAngle >= -45 && Ted.playerAngle <= 45) {
				ImageSet imgS = new ImageSet(1);
				imgS.addState(EffectLoader.playerDie_u, 200);
				RECT rcBound = Ted.rcGameBounds;
				Sprite effect = new Sprite(imgS, 0, 0, rcBound, BA_DIE, EFFECT_ID + 3);
				effect.setState(0, true, 15);
				// The up strip is drawn 13 pixels above the given point, so y = 100 places it at
				// 87.
				effect.SetPosition(x, y - 13);
				effect.SetVelocity(0, 0);
				effect.m_iZOrder = -1;
				Ted._pGame.AddSprite(effect);
			} else if (Ted.playerAngle >= -135 && Ted.playerAngle <= -45) {
				ImageSet imgS = new ImageSet(1);
				imgS.addState(EffectLoader.playerDie_l, 200);
				RECT rcBound = Ted.rcGameBounds;
				Sprite effect = new Sprite(imgS, 0, 0, rcBound, BA_DIE, EFFECT_ID + 3);
				effect.setState(0, true, 15);
				// The left strip is shifted 13 pixels left instead; the right and down strips use
				// x and y unchanged.
				effect.SetPosition(x - 13, y);
				effect.SetVelocity(0, 0);
				effect.m_iZOrder = -1;
				Ted._pGame.AddSprite(effect);
			} else if ((Ted.playerAngle >= -180 && Ted.playerAngle <= -135) || (Ted.playerAngle >= 135 && Ted.playerAngle <= 180)) {
				ImageSet imgS = new ImageSet(1);
				imgS.addState(EffectLoader.playerDie_d, 200);
				RECT rcBound = Ted.rcGameBounds;
				Sprite effect = new Sprite(imgS, 0, 0, rcBound, BA_DIE, EFFECT_ID + 3);
				effect.setState(0, true, 15);
				effect.SetPosition(x, y);
				effect.SetVelocity(0, 0);
				effect.m_iZOrder = -1;
				Ted._pGame.AddSprite(effect);
			}
		}
			break;
		case EFFECT_ID + 4: {
			ImageSet imgS = new ImageSet(1);
			imgS.addState(EffectLoader.enemySpawn, 400);
			RECT rcBound = Ted.rcGameBounds;
			Sprite effect = new Sprite(imgS, 0, 0, rcBound, BA_DIE, EFFECT_ID + 4);
			effect.setState(0, true, 10);
			effect.SetPosition(x, y);
			effect.SetVelocity(0, 0);
			effect.m_iZOrder = -1;
			// The spawn effect is the only effect here that sets contextValue, storing the result
			// of Ted.getEnemyID(); its sprite is tagged EFFECT_ID + 4.
			effect.contextValue = Ted.getEnemyID();
			Ted._pGame.AddSprite(effect);
		}
			break;
		}
	}

	// enemies---------------------------------------------------
	public static void createEnemy(int enemyID, int x, int y) {
		// Each of the four enemy IDs gets its matching EnemyLoader strip, BA_BOUNCE, a diagonal
		// velocity of 1,1 and contextValue 0. The sprite keeps the enemy ID, which handleCollision
		// tests for. Any other ID creates nothing.
		switch (enemyID) {
		case ENEMY0_ID: {
			ImageSet imgS = new ImageSet(1);
			imgS.addState(EnemyLoader.e0, 1000);
			RECT rcBound = Ted.rcGameBounds;
			Sprite enemy0 = new Sprite(imgS, 0, 0, rcBound, BA_BOUNCE, ENEMY0_ID);
			enemy0.setState(0, true, -1);
			enemy0.SetPosition(x, y);
			enemy0.SetVelocity(1, 1);
			enemy0.contextValue = 0;
			Ted._pGame.AddSprite(enemy0);
		}
			break;
		case ENEMY1_ID: {
			ImageSet imgS = new ImageSet(1);
			imgS.addState(EnemyLoader.e1, 1000);
			RECT rcBound = Ted.rcGameBounds;
			Sprite enemy1 = new Sprite(imgS, 0, 0, rcBound, BA_BOUNCE, ENEMY1_ID);
			enemy1.setState(0, true, -1);
			enemy1.SetPosition(x, y);
			enemy1.SetVelocity(1, 1);
			enemy1.contextValue = 0;
			Ted._pGame.AddSprite(enemy1);
		}
			break;
		case ENEMY2_ID: {
			ImageSet imgS = new ImageSet(1);
			imgS.addState(EnemyLoader.e2, 1000);
			RECT rcBound = Ted.rcGameBounds;
			Sprite enemy2 = new Sprite(imgS, 0, 0, rcBound, BA_BOUNCE, ENEMY2_ID);
			enemy2.setState(0, true, -1);
			enemy2.SetPosition(x, y);
			enemy2.SetVelocity(1, 1);
			enemy2.contextValue = 0;
			Ted._pGame.AddSprite(enemy2);
		}
			break;
		case ENEMY3_ID: {
			ImageSet imgS = new ImageSet(1);
			imgS.addState(EnemyLoader.e3, 1000);
			RECT rcBound = Ted.rcGameBounds;
			Sprite enemy3 = new Sprite(imgS, 0, 0, rcBound, BA_BOUNCE, ENEMY3_ID);
			enemy3.setState(0, true, -1);
			enemy3.SetPosition(x, y);
			enemy3.SetVelocity(1, 1);
			enemy3.contextValue = 0;
			Ted._pGame.AddSprite(enemy3);
		}
			break;
		}
	}

	// foods---------------------------------------------------
	public static void createFood(int foodID, int x, int y) {
		// foodID 0 to 16 selects FoodLoader.food0 to food16 and passes only element 0 of that
		// array as a single image rather than an ImageSet. Any other foodID adds nothing.
		switch (foodID) {
		case 0: {
			Sprite food0;
			// The bounds reach one TILE_SIZE (20) past the game's width and height, so for a width
			// of 240 the third RECT argument is 260. Every food kind is tagged FOOD_ID, so
			// collision handling treats all foods alike.
			food0 = new Sprite(FoodLoader.food0[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food0.SetPosition(x, y);
			food0.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food0);
		}
			break;
		case 1: {
			Sprite food1;
			food1 = new Sprite(FoodLoader.food1[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food1.SetPosition(x, y);
			food1.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food1);
		}
			break;
		case 2: {
			Sprite food2;
			food2 = new Sprite(FoodLoader.food2[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food2.SetPosition(x, y);
			food2.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food2);
		}
			break;
		case 3: {
			Sprite food3;
			food3 = new Sprite(FoodLoader.food3[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food3.SetPosition(x, y);
			food3.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food3);
		}
			break;
		case 4: {
			Sprite food4;
			food4 = new Sprite(FoodLoader.food4[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food4.SetPosition(x, y);
			food4.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food4);
		}
			break;
		case 5: {
			Sprite food5;
			food5 = new Sprite(FoodLoader.food5[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food5.SetPosition(x, y);
			food5.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food5);
		}
			break;
		case 6: {
			Sprite food6;
			food6 = new Sprite(FoodLoader.food6[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food6.SetPosition(x, y);
			food6.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food6);
		}
			break;
		case 7: {
			Sprite food7;
			food7 = new Sprite(FoodLoader.food7[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food7.SetPosition(x, y);
			food7.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food7);
		}
			break;
		case 8: {
			Sprite food8;
			food8 = new Sprite(FoodLoader.food8[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food8.SetPosition(x, y);
			food8.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food8);
		}
			break;
		case 9: {
			Sprite food9;
			food9 = new Sprite(FoodLoader.food9[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food9.SetPosition(x, y);
			food9.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food9);
		}
			break;
		case 10: {
			Sprite food10;
			food10 = new Sprite(FoodLoader.food10[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food10.SetPosition(x, y);
			food10.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food10);
		}
			break;
		case 11: {
			Sprite food11;
			food11 = new Sprite(FoodLoader.food11[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food11.SetPosition(x, y);
			food11.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food11);
		}
			break;
		case 12: {
			Sprite food12;
			food12 = new Sprite(FoodLoader.food12[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food12.SetPosition(x, y);
			food12.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food12);
		}
			break;
		case 13: {
			Sprite food13;
			food13 = new Sprite(FoodLoader.food13[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food13.SetPosition(x, y);
			food13.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food13);
		}
			break;
		case 14: {
			Sprite food14;
			food14 = new Sprite(FoodLoader.food14[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food14.SetPosition(x, y);
			food14.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food14);
		}
			break;
		case 15: {
			Sprite food15;
			food15 = new Sprite(FoodLoader.food15[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food15.SetPosition(x, y);
			food15.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food15);
		}
			break;
		case 16: {
			Sprite food16;
			food16 = new Sprite(FoodLoader.food16[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
			food16.SetPosition(x, y);
			food16.SetVelocity(0, 0);
			Ted._pGame.AddSprite(food16);
		}
			break;
		}
	}

	// collisions---------------------------------------------------
	public static boolean handleCollision(Sprite hitterSprite, Sprite hitteeSprite) {
		boolean bSubjectDead = false;
		// Each test accepts the pair in either order, and the ternary swaps the arguments so the
		// player sprite is always the first parameter of the handler. Pairs other than the player
		// with food or with one of the four enemies, such as enemy with enemy, skip every branch
		// and return false.
		if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == FOOD_ID) || (hitterSprite.m_iID == FOOD_ID && hitteeSprite.m_iID == PLAYER_ID)) {
			bSubjectDead = hitterSprite.m_iID == PLAYER_ID ? collision_Player_Food(hitterSprite, hitteeSprite) : collision_Player_Food(hitteeSprite, hitterSprite);
		} else if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY0_ID) || (hitterSprite.m_iID == ENEMY0_ID && hitteeSprite.m_iID == PLAYER_ID)) {
			bSubjectDead = hitterSprite.m_iID == PLAYER_ID ? collision_Player_Enemy(hitterSprite, hitteeSprite) : collision_Player_Enemy(hitteeSprite, hitterSprite);
		} else if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY1_ID) || (hitterSprite.m_iID == ENEMY1_ID && hitteeSprite.m_iID == PLAYER_ID)) {
			bSubjectDead = hitterSprite.m_iID == PLAYER_ID ? collision_Player_Enemy(hitterSprite, hitteeSprite) : collision_Player_Enemy(hitteeSprite, hitterSprite);
		} else if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY2_ID) || (hitterSprite.m_iID == ENEMY2_ID && hitteeSprite.m_iID == PLAYER_ID)) {
			bSubjectDead = hitterSprite.m_iID == PLAYER_ID ? collision_Player_Enemy(hitterSprite, hitteeSprite) : collision_Player_Enemy(hitteeSprite, hitterSprite);
		} else if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY3_ID) || (hitterSprite.m_iID == ENEMY3_ID && hitteeSprite.m_iID == PLAYER_ID)) {
			bSubjectDead = hitterSprite.m_iID == PLAYER_ID ? collision_Player_Enemy(hitterSprite, hitteeSprite) : collision_Player_Enemy(hitteeSprite, hitterSprite);
		}
		// Both handlers return false, so this method returns false for every pair it is given.
		return bSubjectDead;
	}

	public static boolean collision_Player_Enemy(Sprite pPlayer, Sprite pEnemy) {
		// The Ted.dead guard lets only the first enemy contact play the sound and spawn the death
		// effect; later contacts, such as a second enemy overlapping in the same frame, do nothing
		// while the flag stays set.
		if (!Ted.dead) {
			GameMIDlet.playSound(DEAD_SOUND);
			// The death effect is placed at the player's top-left corner, and createEffect chooses
			// its strip from Ted.playerAngle.
			createEffect(EFFECT_ID + 3, pPlayer.m_rcPosition.left, pPlayer.m_rcPosition.top);
			Ted.dead = true;
			Ted.myCanvas.disable = true;
		}
		return false;
	}

	public static boolean collision_Player_Food(Sprite pPlayer, Sprite pFood) {
		GameMIDlet.playSound(EAT_SOUND);
		// The collect effect takes the food's top-left corner before the food is removed.
		createEffect(EFFECT_ID + 1, pFood.m_rcPosition.left, pFood.m_rcPosition.top);
		Ted._pGame.removeSprite(pFood);
		// Each food eaten lowers the count by one and adds 100 points. With foodCount at 1, this
		// bite brings it to 0, so the level number rises, fresh foods and enemies are added
		// through Ted, and Ted.log is set to the new level number.
		Ted.foodCount--;
		Ted.playerScore += 100;
		if (Ted.foodCount <= 0) {
			Ted._iNumLevel++;
			Ted.addFoods();
			Ted.addEnemies();
			Ted.log = Ted._iNumLevel;
		}
		// Runs for every food eaten, after any level change: sets playerOpenCounter to 5 and puts
		// the player sprite into state 1.
		Ted.playerOpenCounter = 5;
		Ted.playerSprite.setState(1, false, -1);
		return false;
	}
}
