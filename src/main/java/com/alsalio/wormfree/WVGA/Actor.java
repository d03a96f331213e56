/*
 * Builds the game's sprites (one-shot effects, food pickups and bouncing enemies), adds each to
 * the shared game object Ted._pGame, and resolves collisions involving the player. handleCollision
 * matches a sprite pair by m_iID, puts the player first, and hands the pair to a food or enemy
 * handler. Those handlers change static state on Ted: score, remaining food count, level number,
 * mouth-open counter, death flag and the canvas disable flag. Effect frames come from
 * EffectLoader's static arrays and food frames from FoodLoader's, so those arrays must be filled
 * before any sprite is made from them. When the last food is eaten, the food handler starts the
 * next level by calling Ted.addFoods and Ted.addEnemies.
 */
package com.alsalio.wormfree.WVGA;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.RECT;

/**
 * Implements Constant only so that the sprite IDs, effect IDs, sound IDs and bounds actions can be
 * used without qualification.
 */
public class Actor implements Constant {
    /**
     * Each effect is a sprite with a single animation state, zero velocity, z-order -1 and bounds
     * action BA_DIE, placed at (x, y) and added to the game. The third setState argument differs
     * by effect: 1 for collect and food spawn, 15 for player death, 10 for enemy spawn. An
     * effectID that matches no case adds nothing.
     */
    public static void createEffect(int effectID, int x, int y) {
        switch (effectID) {
            case COLLECT_EFFECT:
            Sprite collectSprite;
            ImageSet collectImages = new ImageSet(1);
            collectImages.addState(EffectLoader.collect, 400);
            // The collect sprite's ID is the generic EFFECT_ID, not COLLECT_EFFECT, so
            // handleCollision matches no branch for it and returns false.
            collectSprite = new Sprite(collectImages, 0, 0, Ted.rcGameBounds, BA_DIE, EFFECT_ID);
            collectSprite.setState(0, true, 1);
            collectSprite.SetPosition(x, y);
            collectSprite.SetVelocity(0, 0);
            collectSprite.m_iZOrder = -1;
            Ted._pGame.AddSprite(collectSprite);
            break;
            case FOODSPAWN_EFFECT:
            Sprite spawnSprite;
            ImageSet spawnImages = new ImageSet(1);
            // The food-spawn effect uses the "grow" frames with a 400-style state timing of 500,
            // and it also takes the generic EFFECT_ID as its sprite ID.
            spawnImages.addState(EffectLoader.grow, 500);
            spawnSprite = new Sprite(spawnImages, 0, 0, Ted.rcGameBounds, BA_DIE, EFFECT_ID);
            spawnSprite.setState(0, true, 1);
            spawnSprite.SetPosition(x, y);
            spawnSprite.SetVelocity(0, 0);
            spawnSprite.m_iZOrder = -1;
            Ted._pGame.AddSprite(spawnSprite);
            break;
            case PLAYERDIE_EFFECT:
            Sprite deadSprite;
            ImageSet deadImages;
            // The frame set is chosen from Ted.playerAngle, and the branches are tested in order,
            // so shared boundaries go to the earlier branch. 45 and 135 give the right-facing
            // frames, -45 gives up, and -135 gives left. An angle outside -180..180 matches no
            // branch and creates no death effect.
            if (Ted.playerAngle >= 45 && Ted.playerAngle <= 135) {
                deadImages = new ImageSet(1);
                deadImages.addState(EffectLoader.playerDie_r, 200);
                deadSprite = new Sprite(deadImages, 0, 0, Ted.rcGameBounds, BA_DIE, PLAYERDIE_EFFECT);
                deadSprite.setState(0, true, 15);
                deadSprite.SetPosition(x, y);
                deadSprite.SetVelocity(0, 0);
                deadSprite.m_iZOrder = -1;
                Ted._pGame.AddSprite(deadSprite);
            } else if (Ted.playerAngle >= -45 && Ted.playerAngle <= 45) {
                deadImages = new ImageSet(1);
                deadImages.addState(EffectLoader.playerDie_u, 200);
                deadSprite = new Sprite(deadImages, 0, 0, Ted.rcGameBounds, BA_DIE, PLAYERDIE_EFFECT);
                deadSprite.setState(0, true, 15);
                // The up-facing frames are drawn with y reduced by 13. Per EffectLoader these
                // frames are 50 by 73, while the left and right frames are 73 by 50.
                deadSprite.SetPosition(x, y - 13);
                deadSprite.SetVelocity(0, 0);
                deadSprite.m_iZOrder = -1;
                Ted._pGame.AddSprite(deadSprite);
            } else if (Ted.playerAngle >= -135 && Ted.playerAngle <= -45) {
                deadImages = new ImageSet(1);
                deadImages.addState(EffectLoader.playerDie_l, 200);
                deadSprite = new Sprite(deadImages, 0, 0, Ted.rcGameBounds, BA_DIE, PLAYERDIE_EFFECT);
                deadSprite.setState(0, true, 15);
                // The left-facing frames are shifted by reducing x by 13. The right-facing and
                // down-facing cases use (x, y) unchanged.
                deadSprite.SetPosition(x - 13, y);
                deadSprite.SetVelocity(0, 0);
                deadSprite.m_iZOrder = -1;
                Ted._pGame.AddSprite(deadSprite);
            } else if ((Ted.playerAngle >= -180 && Ted.playerAngle <= -135) || (Ted.playerAngle >= 135 && Ted.playerAngle <= 180)) {
                deadImages = new ImageSet(1);
                deadImages.addState(EffectLoader.playerDie_d, 200);
                deadSprite = new Sprite(deadImages, 0, 0, Ted.rcGameBounds, BA_DIE, PLAYERDIE_EFFECT);
                deadSprite.setState(0, true, 15);
                deadSprite.SetPosition(x, y);
                deadSprite.SetVelocity(0, 0);
                deadSprite.m_iZOrder = -1;
                Ted._pGame.AddSprite(deadSprite);
            }
            break;
            case ENEMYSPAWN_EFFECT:
            Sprite enemyspawnSprite;
            ImageSet enemyspawnImages = new ImageSet(1);
            enemyspawnImages.addState(EffectLoader.enemySpawn, 400);
            enemyspawnSprite = new Sprite(enemyspawnImages, 0, 0, Ted.rcGameBounds, BA_DIE, ENEMYSPAWN_EFFECT);
            enemyspawnSprite.setState(0, true, 10);
            enemyspawnSprite.SetPosition(x, y);
            enemyspawnSprite.SetVelocity(0, 0);
            enemyspawnSprite.m_iZOrder = -1;
            // The spawn effect stores the value returned by Ted.getEnemyID in its contextValue.
            // Enemy sprites made by createEnemy set this field to 0 instead.
            enemyspawnSprite.contextValue = Ted.getEnemyID();
            Ted._pGame.AddSprite(enemyspawnSprite);
            break;
        }
    }

    /**
     * Adds one static food sprite whose single image is the first frame of FoodLoader.foodN, for
     * foodID 0 through 16. Any other foodID adds nothing. Its bounds run from (0, 0) to the game
     * size plus one TILE_SIZE on each axis, so a 480 by 800 game gives RECT(0, 0, 500, 820). Every
     * food gets bounds action BA_STOP, zero velocity and sprite ID FOOD_ID, which is what
     * handleCollision tests for.
     */
    public static void createFood(int foodID, int x, int y) {
        switch (foodID) {
            case 0:
            Sprite food0 = new Sprite(FoodLoader.food0[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food0.SetPosition(x, y);
            food0.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food0);
            break;
            case 1:
            Sprite food1 = new Sprite(FoodLoader.food1[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food1.SetPosition(x, y);
            food1.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food1);
            break;
            case 2:
            Sprite food2 = new Sprite(FoodLoader.food2[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food2.SetPosition(x, y);
            food2.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food2);
            break;
            case 3:
            Sprite food3 = new Sprite(FoodLoader.food3[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food3.SetPosition(x, y);
            food3.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food3);
            break;
            case 4:
            Sprite food4 = new Sprite(FoodLoader.food4[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food4.SetPosition(x, y);
            food4.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food4);
            break;
            case 5:
            Sprite food5 = new Sprite(FoodLoader.food5[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food5.SetPosition(x, y);
            food5.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food5);
            break;
            case 6:
            Sprite food6 = new Sprite(FoodLoader.food6[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food6.SetPosition(x, y);
            food6.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food6);
            break;
            case 7:
            Sprite food7 = new Sprite(FoodLoader.food7[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food7.SetPosition(x, y);
            food7.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food7);
            break;
            case 8:
            Sprite food8 = new Sprite(FoodLoader.food8[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food8.SetPosition(x, y);
            food8.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food8);
            break;
            case 9:
            Sprite food9 = new Sprite(FoodLoader.food9[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food9.SetPosition(x, y);
            food9.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food9);
            break;
            case 10:
            Sprite food10 = new Sprite(FoodLoader.food10[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food10.SetPosition(x, y);
            food10.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food10);
            break;
            case 11:
            Sprite food11 = new Sprite(FoodLoader.food11[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food11.SetPosition(x, y);
            food11.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food11);
            break;
            case 12:
            Sprite food12 = new Sprite(FoodLoader.food12[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food12.SetPosition(x, y);
            food12.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food12);
            break;
            case 13:
            Sprite food13 = new Sprite(FoodLoader.food13[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food13.SetPosition(x, y);
            food13.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food13);
            break;
            case 14:
            Sprite food14 = new Sprite(FoodLoader.food14[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food14.SetPosition(x, y);
            food14.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food14);
            break;
            case 15:
            Sprite food15 = new Sprite(FoodLoader.food15[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food15.SetPosition(x, y);
            food15.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food15);
            break;
            case 16:
            Sprite food16 = new Sprite(FoodLoader.food16[0], new RECT(0, 0, Ted._pGame.GetWidth() + TILE_SIZE, Ted._pGame.GetHeight() + TILE_SIZE), BA_STOP, FOOD_ID);
            food16.SetPosition(x, y);
            food16.SetVelocity(0, 0);
            Ted._pGame.AddSprite(food16);
            break;
        }
    }

    /**
     * Each enemy kind gets one looping state (setState with -1), a starting velocity of (2, 2) and
     * BA_BOUNCE within Ted.rcGameBounds. Its sprite ID is the same ENEMYn_ID constant used to
     * choose the case, and handleCollision relies on that ID. An enemyID other than the four
     * constants adds nothing.
     */
    public static void createEnemy(int enemyID, int x, int y) {
        switch (enemyID) {
            case ENEMY0_ID:
            ImageSet enemy0Images = new ImageSet(1);
            enemy0Images.addState(EnemyLoader.e0, 1000);
            Sprite enemy0Sprite = new Sprite(enemy0Images, 0, 0, Ted.rcGameBounds, BA_BOUNCE, ENEMY0_ID);
            enemy0Sprite.setState(0, true, -1);
            enemy0Sprite.SetPosition(x, y);
            enemy0Sprite.SetVelocity(2, 2);
            enemy0Sprite.contextValue = 0;
            Ted._pGame.AddSprite(enemy0Sprite);
            break;
            case ENEMY1_ID:
            ImageSet enemy1Images = new ImageSet(1);
            enemy1Images.addState(EnemyLoader.e1, 1000);
            Sprite enemy1Sprite = new Sprite(enemy1Images, 0, 0, Ted.rcGameBounds, BA_BOUNCE, ENEMY1_ID);
            enemy1Sprite.setState(0, true, -1);
            enemy1Sprite.SetPosition(x, y);
            enemy1Sprite.SetVelocity(2, 2);
            enemy1Sprite.contextValue = 0;
            Ted._pGame.AddSprite(enemy1Sprite);
            break;
            case ENEMY2_ID:
            ImageSet enemy2Images = new ImageSet(1);
            enemy2Images.addState(EnemyLoader.e2, 1000);
            Sprite enemy2Sprite = new Sprite(enemy2Images, 0, 0, Ted.rcGameBounds, BA_BOUNCE, ENEMY2_ID);
            enemy2Sprite.setState(0, true, -1);
            enemy2Sprite.SetPosition(x, y);
            enemy2Sprite.SetVelocity(2, 2);
            enemy2Sprite.contextValue = 0;
            Ted._pGame.AddSprite(enemy2Sprite);
            break;
            case ENEMY3_ID:
            ImageSet enemy3Images = new ImageSet(1);
            enemy3Images.addState(EnemyLoader.e3, 1000);
            Sprite enemy3Sprite = new Sprite(enemy3Images, 0, 0, Ted.rcGameBounds, BA_BOUNCE, ENEMY3_ID);
            enemy3Sprite.setState(0, true, -1);
            enemy3Sprite.SetPosition(x, y);
            enemy3Sprite.SetVelocity(2, 2);
            enemy3Sprite.contextValue = 0;
            Ted._pGame.AddSprite(enemy3Sprite);
        }
    }

    public static void createActor(int actorID, int x, int y) {

    }

    /**
     * Either argument may be the player. Each branch swaps the pair when needed, so that the
     * handlers always receive (player, other). The result is whatever the handler returns, and
     * both handlers return false. Pairs without the player, and IDs that none of the branches
     * list, such as effects or two foods, also return false.
     */
    public static boolean handleCollision(Sprite hitterSprite, Sprite hitteeSprite) {
        //Player hittes with Food
        if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == FOOD_ID)
                || (hitterSprite.m_iID == FOOD_ID && hitteeSprite.m_iID == PLAYER_ID)) {
            if (hitterSprite.m_iID == PLAYER_ID) {
                return collision_Player_Food(hitterSprite, hitteeSprite); // hitterSprite = player, hitteeSprite = food
            } else {
                return collision_Player_Food(hitteeSprite, hitterSprite);
            }
        }//Player hitted with Enemy0
        else if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY0_ID)
                || (hitterSprite.m_iID == ENEMY0_ID && hitteeSprite.m_iID == PLAYER_ID)) {
            if (hitterSprite.m_iID == PLAYER_ID) {
                return collision_Player_Enemy(hitterSprite, hitteeSprite); // hitterSprite = player, hitteeSprite = enemy
            } else {
                return collision_Player_Enemy(hitteeSprite, hitterSprite);
            }
        }//Player hitted with Enemy1
        else if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY1_ID)
                || (hitterSprite.m_iID == ENEMY1_ID && hitteeSprite.m_iID == PLAYER_ID)) {
            if (hitterSprite.m_iID == PLAYER_ID) {
                return collision_Player_Enemy(hitterSprite, hitteeSprite); // hitterSprite = player, hitteeSprite = enemy
            } else {
                return collision_Player_Enemy(hitteeSprite, hitterSprite);
            }
        }//Player hitted with Enemy2
        else if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY2_ID)
                || (hitterSprite.m_iID == ENEMY2_ID && hitteeSprite.m_iID == PLAYER_ID)) {
            if (hitterSprite.m_iID == PLAYER_ID) {
                return collision_Player_Enemy(hitterSprite, hitteeSprite); // hitterSprite = player, hitteeSprite = enemy
            } else {
                return collision_Player_Enemy(hitteeSprite, hitterSprite);
            }
        }//Player hitted with Enemy3
        else if ((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY3_ID)
                || (hitterSprite.m_iID == ENEMY3_ID && hitteeSprite.m_iID == PLAYER_ID)) {
            if (hitterSprite.m_iID == PLAYER_ID) {
                return collision_Player_Enemy(hitterSprite, hitteeSprite); // hitterSprite = player, hitteeSprite = enemy
            } else {
                return collision_Player_Enemy(hitteeSprite, hitterSprite);
            }
        }
        return false;
    }

    /**
     * Plays the eat sound and places a collect effect at the food's top-left corner. It then
     * removes the food, decrements Ted.foodCount and adds 100 to the score.
     */
    public static boolean collision_Player_Food(Sprite player, Sprite food) {
        //remove the food, play the effect
        GameMIDlet.playSound(EAT_SOUND);
        Actor.createEffect(COLLECT_EFFECT, food.m_rcPosition.left, food.m_rcPosition.top);
        Ted._pGame.removeSprite(food);
        Ted.foodCount--;
        Ted.playerScore += 100;
        // Tests <= 0 rather than == 0, so a count that has gone below zero still advances the
        // level. For example, eating the last food takes foodCount from 1 to 0, and the level goes
        // from 3 to 4 before a new set of foods and enemies is added.
        if(Ted.foodCount<=0){
            Ted._iNumLevel++;
			Ted.addFoods();
			Ted.addEnemies();
			Ted.log = Ted._iNumLevel;
        }
        //the player opens his mouth
        Ted.playerOpenCounter = 5;
        Ted.playerSprite.setState(1, false, -1);
        return false;
    }

    /**
     * Because of the Ted.dead guard, later contacts with an enemy after the first do nothing more.
     * The death sound, the death effect at the player's top-left corner and the canvas disable
     * happen only once per death.
     */
    public static boolean collision_Player_Enemy(Sprite player, Sprite enemy) {
        if (!Ted.dead) {
            GameMIDlet.playSound(DEAD_SOUND);
            Actor.createEffect(PLAYERDIE_EFFECT, player.m_rcPosition.left, player.m_rcPosition.top);
            Ted.dead = true;
            Ted.myCanvas.disable = true;
        }
        return false;
    }
}
