/*
 * Spawns the game's sprites and settles collisions between them. Effects, food and enemies are
 * each built as a Sprite with frames, a bounding rectangle, a bounds action and an m_iID, then
 * handed to Ted._pGame through AddSprite. handleCollision checks the two sprites' m_iID values in
 * either order and always passes the player first to the food or enemy handler. Those handlers
 * change shared static state in Ted (score, food count, level, death flag, canvas flag, player
 * sprite state) and call back into createEffect. Effect frames come from EffectLoader's static
 * arrays, which stay null until EffectLoader.load runs and become null again after freeMemory.
 */
package com.alsalio.wormfree.HVGA;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.RECT;

/**
 * Implements Constant only to use its IDs and codes without qualification; every member is static
 * and the class keeps no state of its own.
 */
public class Actor implements Constant {
    /**
     * Adds a one-off effect sprite at (x, y) on the game. It is stationary, with z-order -1, and
     * bounded by Ted.rcGameBounds. An unknown effectID adds nothing.
     */
    public static void createEffect(int effectID, int x, int y) {

        switch (effectID) {
            case COLLECT_EFFECT:
                ImageSet pImageSet;
                Sprite effect;
                pImageSet = new ImageSet(1);
                pImageSet.addState(EffectLoader.collect, 400);
                RECT rcBound = Ted.rcGameBounds;
                // This sprite's m_iID is EFFECT_ID (2000), not effectID, so collect and food-spawn
                // sprites share one ID, while the death and enemy-spawn cases below pass effectID
                // (2003, 2004) and can be told apart by m_iID.
                effect = new Sprite(pImageSet, 0, 0, rcBound, BA_DIE, EFFECT_ID);
                effect.setState(0, true, 1);
                effect.SetPosition(x, y);
                effect.SetVelocity(0, 0);
                effect.m_iZOrder = -1;
                Ted._pGame.AddSprite(effect);
                break;
            case PLAYERDIE_EFFECT:
                // The branch comes from Ted.playerAngle, tested in order, so shared edges go to
                // the first match: 90 and the edges 45 and 135 give the right frames at (x, y); 0
                // and -45 give up; -90 and -135 give left; 180 and -180 give down. An angle
                // outside -180..180 matches no branch and adds no death effect.
                if (Ted.playerAngle >= 45 && Ted.playerAngle <= 135) {
                    pImageSet = new ImageSet(1);
                    pImageSet.addState(EffectLoader.playerDie_r, 200);
                    rcBound = Ted.rcGameBounds;
                    // Keeps effectID (PLAYERDIE_EFFECT) as the sprite's m_iID, unlike the collect
                    // case.
                    effect = new Sprite(pImageSet, 0, 0, rcBound, BA_DIE, effectID);
                    effect.setState(0, true, 15);
                    effect.SetPosition(x, y);
                    effect.SetVelocity(0, 0);
                    effect.m_iZOrder = -1;
                    Ted._pGame.AddSprite(effect);
                } else if (Ted.playerAngle >= -45 && Ted.playerAngle <= 45) {
                    pImageSet = new ImageSet(1);
                    pImageSet.addState(EffectLoader.playerDie_u, 200);
                    rcBound = Ted.rcGameBounds;
                    effect = new Sprite(pImageSet, 0, 0, rcBound, BA_DIE, effectID);
                    effect.setState(0, true, 15);
                    // Only the up and left variants are moved, 13 pixels up or 13 pixels left; the
                    // right and down variants sit at (x, y) as given.
                    effect.SetPosition(x, y - 13);
                    effect.SetVelocity(0, 0);
                    effect.m_iZOrder = -1;
                    Ted._pGame.AddSprite(effect);
                } else if (Ted.playerAngle >= -135 && Ted.playerAngle <= -45) {
                    pImageSet = new ImageSet(1);
                    pImageSet.addState(EffectLoader.playerDie_l, 200);
                    rcBound = Ted.rcGameBounds;
                    effect = new Sprite(pImageSet, 0, 0, rcBound, BA_DIE, effectID);
                    effect.setState(0, true, 15);
                    effect.SetPosition(x - 13, y);
                    effect.SetVelocity(0, 0);
                    effect.m_iZOrder = -1;
                    Ted._pGame.AddSprite(effect);
                } else if (Ted.playerAngle >= -180 && Ted.playerAngle <= -135 || Ted.playerAngle >= 135 && Ted.playerAngle <= 180) {
                    pImageSet = new ImageSet(1);
                    pImageSet.addState(EffectLoader.playerDie_d, 200);
                    rcBound = Ted.rcGameBounds;
                    effect = new Sprite(pImageSet, 0, 0, rcBound, BA_DIE, effectID);
                    effect.setState(0, true, 15);
                    effect.SetPosition(x, y);
                    effect.SetVelocity(0, 0);
                    effect.m_iZOrder = -1;
                    Ted._pGame.AddSprite(effect);
                }
                break;
            case FOODSPAWN_EFFECT:
                pImageSet = new ImageSet(1);
                pImageSet.addState(EffectLoader.grow, 500);
                rcBound = Ted.rcGameBounds;
                effect = new Sprite(pImageSet, 0, 0, rcBound, BA_DIE, EFFECT_ID);
                effect.setState(0, true, 1);
                effect.SetPosition(x, y);
                effect.SetVelocity(0, 0);
                effect.m_iZOrder = -1;
                Ted._pGame.AddSprite(effect);
                break;
            case ENEMYSPAWN_EFFECT:
                pImageSet = new ImageSet(1);
                pImageSet.addState(EffectLoader.enemySpawn, 400);
                rcBound = Ted.rcGameBounds;
                // The sprite carries ENEMYSPAWN_EFFECT as its m_iID, and the next lines store the
                // spawning enemy in contextValue, so the effect sprite itself records which enemy
                // belongs at (x, y).
                effect = new Sprite(pImageSet, 0, 0, rcBound, BA_DIE, effectID);
                effect.setState(0, true, 10);//repeat 10 times
                effect.SetPosition(x, y);
                effect.SetVelocity(0, 0);
                effect.m_iZOrder = -1;
                effect.contextValue = Ted.getEnemyID(); //which enemy is spawning @ (x,y)
                Ted._pGame.AddSprite(effect);
                break;
        }

    }

    /**
     * Adds a still food sprite at (x, y) from the first frame of FoodLoader.foodN, for foodID N in
     * 0..16; any other foodID adds nothing. Every kind gets m_iID FOOD_ID, so handleCollision
     * treats all food alike, and each uses BA_STOP with a rectangle built from (0, 0, width + 20,
     * height + 20) of the current game; for a 320 by 480 game that is RECT(0, 0, 340, 500).
     */
    public static void createFood(int foodID, int x, int y) {

        switch (foodID) {
            case 0:
                // Food builds a new RECT from GetWidth and GetHeight at the moment it is created,
                // unlike effects and enemies, which use Ted.rcGameBounds.
                Sprite pFood0 = new Sprite(FoodLoader.food0[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                pFood0.SetPosition(x, y);
                pFood0.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood0);
                break;

            case 1:
                Sprite pFood1 = new Sprite(FoodLoader.food1[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                pFood1.SetPosition(x, y);
                pFood1.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood1);
                break;

            case 2:
                Sprite pFood2 = new Sprite(FoodLoader.food2[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                pFood2.SetPosition(x, y);
                pFood2.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood2);
                break;

            case 3:
                Sprite pFood3 = new Sprite(FoodLoader.food3[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                pFood3.SetPosition(x, y);
                pFood3.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood3);
                break;

            case 4:
                Sprite pFood4 = new Sprite(FoodLoader.food4[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                pFood4.SetPosition(x, y);
                pFood4.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood4);
                break;

            case 5:
                Sprite pFood5 = new Sprite(FoodLoader.food5[0],
                    new RECT(0, 0, Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight() + 20), BA_STOP, FOOD_ID);
                pFood5.SetPosition(x, y);
                pFood5.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood5);
                break;

            case 6:
                Sprite pFood6 = new Sprite(FoodLoader.food6[0],
                        new RECT(0, 0, Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight() + 20), BA_STOP, FOOD_ID);
                pFood6.SetPosition(x, y);
                pFood6.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood6);
                break;

            case 7:
                Sprite pFood7 = new Sprite(FoodLoader.food7[0],
                        new RECT(0, 0, Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight() + 20), BA_STOP, FOOD_ID);
                pFood7.SetPosition(x, y);
                pFood7.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood7);
                break;

            case 8:
                Sprite pFood8 = new Sprite(FoodLoader.food8[0],
                        new RECT(0, 0, Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight() + 20), BA_STOP, FOOD_ID);
                pFood8.SetPosition(x, y);
                pFood8.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood8);
                break;

            case 9:
                Sprite pFood9 = new Sprite(FoodLoader.food9[0],
                        new RECT(0, 0, Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight() + 20), BA_STOP, FOOD_ID);
                pFood9.SetPosition(x, y);
                pFood9.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood9);
                break;

            case 10:
                Sprite pFood10 = new Sprite(FoodLoader.food10[0],
                        new RECT(0, 0, Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight() + 20), BA_STOP, FOOD_ID);
                pFood10.SetPosition(x, y);
                pFood10.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood10);
                break;

            case 11:
                Sprite pFood11 = new Sprite(FoodLoader.food11[0],
                        new RECT(0, 0, Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight() + 20), BA_STOP, FOOD_ID);
                pFood11.SetPosition(x, y);
                pFood11.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood11);
                break;

            case 12:
                Sprite pFood12 = new Sprite(FoodLoader.food12[0],
                        new RECT(0, 0, Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight() + 20), BA_STOP, FOOD_ID);
                pFood12.SetPosition(x, y);
                pFood12.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood12);
                break;

            case 13:
                Sprite pFood13 = new Sprite(FoodLoader.food13[0],
                        new RECT(0, 0, Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight() + 20), BA_STOP, FOOD_ID);
                pFood13.SetPosition(x, y);
                pFood13.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood13);
                break;

            case 14:
                Sprite pFood14 = new Sprite(FoodLoader.food14[0],
                        new RECT(0, 0, Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight() + 20), BA_STOP, FOOD_ID);
                pFood14.SetPosition(x, y);
                pFood14.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood14);
                break;

            case 15:
                Sprite pFood15 = new Sprite(FoodLoader.food15[0],
                        new RECT(0, 0, Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight() + 20), BA_STOP, FOOD_ID);
                pFood15.SetPosition(x, y);
                pFood15.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood15);
                break;

            case 16:
                Sprite pFood16 = new Sprite(FoodLoader.food16[0],
                        new RECT(0, 0, Ted._pGame.GetWidth() + 20, Ted._pGame.GetHeight() + 20), BA_STOP, FOOD_ID);
                pFood16.SetPosition(x, y);
                pFood16.SetVelocity(0, 0);
                Ted._pGame.AddSprite(pFood16);
                break;
        }


    }

    /**
     * Adds a bouncing enemy at (x, y) for the IDs ENEMY0_ID to ENEMY3_ID (3000 to 3003, not 0 to 3
     * as in createFood); any other value adds nothing. Each sprite keeps enemyID as its m_iID so
     * handleCollision can match it, uses BA_BOUNCE inside Ted.rcGameBounds, starts with velocity
     * (2, 2) and has contextValue 0.
     */
    public static void createEnemy(int enemyID, int x, int y) {

        switch (enemyID) {
            case ENEMY0_ID:
                ImageSet pImageSet = new ImageSet(1);
                pImageSet.addState(EnemyLoader.e0, 1000);
                RECT rcBound = Ted.rcGameBounds;
                Sprite enemy0 = new Sprite(pImageSet, 0, 0, rcBound, BA_BOUNCE, ENEMY0_ID);
                enemy0.setState(0, true, -1);
                enemy0.SetPosition(x, y);
                enemy0.SetVelocity(2, 2);
                enemy0.contextValue = 0;
                Ted._pGame.AddSprite(enemy0);
                break;

            case ENEMY1_ID:
                pImageSet = new ImageSet(1);
                pImageSet.addState(EnemyLoader.e1, 1000);
                rcBound = Ted.rcGameBounds;
                Sprite enemy1 = new Sprite(pImageSet, 0, 0, rcBound, BA_BOUNCE, ENEMY1_ID);
                enemy1.setState(0, true, -1);
                enemy1.SetPosition(x, y);
                enemy1.SetVelocity(2, 2);
                enemy1.contextValue = 0;
                Ted._pGame.AddSprite(enemy1);
                break;

            case ENEMY2_ID:
                pImageSet = new ImageSet(1);
                pImageSet.addState(EnemyLoader.e2, 1000);
                rcBound = Ted.rcGameBounds;
                Sprite enemy2 = new Sprite(pImageSet, 0, 0, rcBound, BA_BOUNCE, ENEMY2_ID);
                enemy2.setState(0, true, -1);
                enemy2.SetPosition(x, y);
                enemy2.SetVelocity(2, 2);
                enemy2.contextValue = 0;
                Ted._pGame.AddSprite(enemy2);
                break;

            case ENEMY3_ID:
                pImageSet = new ImageSet(1);
                pImageSet.addState(EnemyLoader.e3, 1000);
                rcBound = Ted.rcGameBounds;
                Sprite enemy3 = new Sprite(pImageSet, 0, 0, rcBound, BA_BOUNCE, ENEMY3_ID);
                enemy3.setState(0, true, -1);
                enemy3.SetPosition(x, y);
                enemy3.SetVelocity(2, 2);
                enemy3.contextValue = 0;
                Ted._pGame.AddSprite(enemy3);
                break;
        }

    }

    public static void createActor(int actorID, int x, int y) {
    }

    /**
     * Sends a pair of colliding sprites to a handler by their m_iID values, in either order.
     * Player with food goes to collision_Player_Food; player with any of the four enemy IDs goes
     * to collision_Player_Enemy; any other pair, such as food with an enemy or anything with an
     * effect, returns false. Both handlers also return false, so every path here returns false.
     */
    public static boolean handleCollision(Sprite hitterSprite, Sprite hitteeSprite) {

        if (hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == FOOD_ID ||
                hitterSprite.m_iID == FOOD_ID && hitteeSprite.m_iID == PLAYER_ID) {

            // Swaps the order when needed so the handler always gets the player first: with hitter
            // FOOD_ID and hittee PLAYER_ID, the else branch passes (hitteeSprite, hitterSprite).
            if (hitterSprite.m_iID == PLAYER_ID) {
                return collision_Player_Food(hitterSprite, hitteeSprite);
            } else {
                return collision_Player_Food(hitteeSprite, hitterSprite);
            }
        } else if (hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY0_ID ||
                hitterSprite.m_iID == ENEMY0_ID && hitteeSprite.m_iID == PLAYER_ID) {

            if (hitterSprite.m_iID == PLAYER_ID) {
                return collision_Player_Enemy(hitterSprite, hitteeSprite);
            } else {
                return collision_Player_Enemy(hitteeSprite, hitterSprite);
            }

        } else if (hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY1_ID ||
                hitterSprite.m_iID == ENEMY1_ID && hitteeSprite.m_iID == PLAYER_ID) {

            if (hitterSprite.m_iID == PLAYER_ID) {
                return collision_Player_Enemy(hitterSprite, hitteeSprite);
            } else {
                return collision_Player_Enemy(hitteeSprite, hitterSprite);
            }

        } else if (hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY2_ID ||
                hitterSprite.m_iID == ENEMY2_ID && hitteeSprite.m_iID == PLAYER_ID) {

            if (hitterSprite.m_iID == PLAYER_ID) {
                return collision_Player_Enemy(hitterSprite, hitteeSprite);
            } else {
                return collision_Player_Enemy(hitteeSprite, hitterSprite);
            }

        } else if (hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY3_ID ||
                hitterSprite.m_iID == ENEMY3_ID && hitteeSprite.m_iID == PLAYER_ID) {

            if (hitterSprite.m_iID == PLAYER_ID) {
                return collision_Player_Enemy(hitterSprite, hitteeSprite);
            } else {
                return collision_Player_Enemy(hitteeSprite, hitterSprite);
            }

        } else {
            return false;

        }

    }

    /**
     * Plays the eat sound, shows a collect effect at the food's top-left corner, removes the food
     * and adds 100 to the score. When the food count falls to zero or below, the level goes up and
     * new food and enemies are added. Last, it sets playerOpenCounter to 5 and switches the player
     * sprite to state 1, whether or not the level changed. Always returns false.
     */
    public static boolean collision_Player_Food(Sprite player, Sprite food) {
        GameMIDlet.playSound(EAT_SOUND);
        //create the eat effect @food position
        Actor.createEffect(COLLECT_EFFECT, food.m_rcPosition.left, food.m_rcPosition.top);
        Ted._pGame.removeSprite(food);
        Ted.foodCount -= 1;
        Ted.playerScore += 100;
        // Uses <= rather than == so a count that is already below zero still ends the level; for
        // example, foodCount 1 becomes 0 here and level 3 goes to 4.
        if (Ted.foodCount <= 0) {
            // Raised before the refill calls, so any read of _iNumLevel inside addFoods or
            // addEnemies sees the new level.
            Ted._iNumLevel++;
            Ted.addFoods();
            Ted.addEnemies();
            Ted.log = Ted._iNumLevel;

        }
        Ted.playerOpenCounter = 5;
        Ted.playerSprite.setState(1, false, -1); //show the open worm image

        return false;
    }

    /**
     * The Ted.dead guard makes death happen once: after the first contact, later enemy hits play
     * no sound and add no effect, but still return false.
     */
    public static boolean collision_Player_Enemy(Sprite player, Sprite enemy) {
        if (!Ted.dead) {
            GameMIDlet.playSound(DEAD_SOUND);
            //create dead effect @player position
            Actor.createEffect(PLAYERDIE_EFFECT, player.m_rcPosition.left, player.m_rcPosition.top);

            // Set inside the guard so that every later call skips this block.
            Ted.dead = true;
            // Sets the disable flag on Ted.myCanvas at the moment of death.
            Ted.myCanvas.disable = true;
        }

        return false;
    }
}
