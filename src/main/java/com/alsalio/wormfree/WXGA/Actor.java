/*
 * Builds game sprites and resolves player collisions. createEffect, createFood and createEnemy
 * each wrap frames from EffectLoader, FoodLoader or EnemyLoader in a Sprite and add it to
 * Ted._pGame. handleCollision checks the m_iID of both sprites, puts the player first, and hands
 * the pair to a food or enemy handler. Those handlers update state held in static fields of Ted:
 * food count, score, level number, the dead flag and the player sprite state. A food handler can
 * add more food and enemies through Ted, so these methods run inside the game's update cycle.
 */
package com.alsalio.wormfree.WXGA;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.RECT;

public class Actor implements Constant
{
    /**
     * Each known effectID builds a one-state ImageSet from EffectLoader frames and wraps it in a
     * BA_DIE Sprite bounded by Ted.rcGameBounds. The sprite is placed at (x, y), given zero
     * velocity and z-order -1, then added to Ted._pGame. EffectLoader.load must have run first so
     * the frame arrays are set. An unknown effectID adds nothing.
     */
    public static void createEffect(int effectID, int x, int y)
    {
        switch(effectID)
        {
            case COLLECT_EFFECT:
            {
                ImageSet is = new ImageSet(1);
                is.addState(EffectLoader.collect, 400);
                // The collect and grow effects use the generic EFFECT_ID as their sprite ID.
                // handleCollision has no branch for that ID, so it returns false for them.
                Sprite e = new Sprite(is, 0, 0, Ted.rcGameBounds, BA_DIE, EFFECT_ID);
                e.setState(0, true, 1);
                e.SetPosition(x, y);
                e.SetVelocity(0, 0);
                e.m_iZOrder = -1;
                Ted._pGame.AddSprite(e);
            }
            break;
            case FOODSPAWN_EFFECT:
            {
               ImageSet is = new ImageSet(1);
                is.addState(EffectLoader.grow, 500);
                Sprite e = new Sprite(is, 0, 0, Ted.rcGameBounds, BA_DIE, EFFECT_ID);
                e.setState(0, true, 1);
                e.SetPosition(x, y);
                e.SetVelocity(0, 0);
                e.m_iZOrder = -1;
                Ted._pGame.AddSprite(e); 
            }
            break;
            case PLAYERDIE_EFFECT:
            {
                // The branches are tested in order, so shared edge angles go to the first match.
                // For example, 45 selects the right-facing frames, -45 the up frames, -135 the
                // left frames, and 135 the right frames again.
                if(Ted.playerAngle >= 45 && Ted.playerAngle <= 135)
                {
                    ImageSet is = new ImageSet(1);
                    is.addState(EffectLoader.playerDie_r, 200);
                    // Death effects use PLAYERDIE_EFFECT as their sprite ID, unlike the collect
                    // and grow effects.
                    Sprite e = new Sprite(is, 0, 0, Ted.rcGameBounds, BA_DIE, PLAYERDIE_EFFECT);
                    e.setState(0, true, 15);
                    e.SetPosition(x, y);
                    e.SetVelocity(0, 0);
                    e.m_iZOrder = -1;
                    Ted._pGame.AddSprite(e);
                }
                else if(Ted.playerAngle >= -45 && Ted.playerAngle <= 45)
                {
                    ImageSet is = new ImageSet(1);
                    is.addState(EffectLoader.playerDie_u, 200);
                    Sprite e = new Sprite(is, 0, 0, Ted.rcGameBounds, BA_DIE, PLAYERDIE_EFFECT);
                    e.setState(0, true, 15);
                    // Only the up and left frames are offset, by 13 pixels up or 13 pixels left of
                    // the given corner. The right and down frames sit exactly at (x, y).
                    e.SetPosition(x, y-13);
                    e.SetVelocity(0, 0);
                    e.m_iZOrder = -1;
                    Ted._pGame.AddSprite(e);
                }
                else if(Ted.playerAngle >= -135 && Ted.playerAngle <= -45)
                {
                    ImageSet is = new ImageSet(1);
                    is.addState(EffectLoader.playerDie_l, 200);
                    Sprite e = new Sprite(is, 0, 0, Ted.rcGameBounds, BA_DIE, PLAYERDIE_EFFECT);
                    e.setState(0, true, 15);
                    e.SetPosition(x-13, y);
                    e.SetVelocity(0, 0);
                    e.m_iZOrder = -1;
                    Ted._pGame.AddSprite(e);
                }
                else if((Ted.playerAngle >= -180 && Ted.playerAngle <= -135) || (Ted.playerAngle >= 135 && Ted.playerAngle <= 180))
                {
                    ImageSet is = new ImageSet(1);
                    is.addState(EffectLoader.playerDie_d, 200);
                    Sprite e = new Sprite(is, 0, 0, Ted.rcGameBounds, BA_DIE, PLAYERDIE_EFFECT);
                    e.setState(0, true, 15);
                    e.SetPosition(x, y);
                    e.SetVelocity(0, 0);
                    e.m_iZOrder = -1;
                    Ted._pGame.AddSprite(e);
                }
            }
            break;
            case ENEMYSPAWN_EFFECT:
            {
                ImageSet is = new ImageSet(1);
                is.addState(EffectLoader.enemySpawn, 400);
                Sprite e = new Sprite(is, 0, 0, Ted.rcGameBounds, BA_DIE, ENEMYSPAWN_EFFECT);
                e.setState(0, true, 10);
                e.SetPosition(x, y);
                e.SetVelocity(0, 0);
                e.m_iZOrder = -1;
                // The spawn sprite stores whatever Ted.getEnemyID() returns at the moment the
                // effect is created.
                e.contextValue = Ted.getEnemyID();
                Ted._pGame.AddSprite(e);
            }
            break;
        }
    }
    
    /**
     * Food IDs 0 to 16 each take frame 0 of the matching FoodLoader.foodN array. The food is a
     * still BA_STOP sprite whose bounds reach 20 pixels past the game size; on a 480x800 game the
     * rectangle is (0, 0, 500, 820). Any other foodID adds nothing.
     */
    public static void createFood(int foodID, int x, int y)
    {
        switch(foodID)
        {
            case 0:
            {
                Sprite food = new Sprite(FoodLoader.food0[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 1:
            {
                Sprite food = new Sprite(FoodLoader.food1[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 2:
            {
                Sprite food = new Sprite(FoodLoader.food2[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 3:
            {
                Sprite food = new Sprite(FoodLoader.food3[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 4:
            {
                Sprite food = new Sprite(FoodLoader.food4[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 5:
            {
                Sprite food = new Sprite(FoodLoader.food5[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 6:
            {
                Sprite food = new Sprite(FoodLoader.food6[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 7:
            {
                Sprite food = new Sprite(FoodLoader.food7[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 8:
            {
                Sprite food = new Sprite(FoodLoader.food8[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 9:
            {
                Sprite food = new Sprite(FoodLoader.food9[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 10:
            {
                Sprite food = new Sprite(FoodLoader.food10[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 11:
            {
                Sprite food = new Sprite(FoodLoader.food11[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 12:
            {
                Sprite food = new Sprite(FoodLoader.food12[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 13:
            {
                Sprite food = new Sprite(FoodLoader.food13[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 14:
            {
                Sprite food = new Sprite(FoodLoader.food14[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 15:
            {
                Sprite food = new Sprite(FoodLoader.food15[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
            case 16:
            {
                Sprite food = new Sprite(FoodLoader.food16[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20), BA_STOP, FOOD_ID);
                food.SetPosition(x, y);
                food.SetVelocity(0, 0);
                Ted._pGame.AddSprite(food);
            }
            break;
        }
    }
    
    /**
     * Enemies bounce inside Ted.rcGameBounds at velocity (3, 3), so they all start moving
     * diagonally the same way; unknown IDs create nothing.
     */
    public static void createEnemy(int enemyID, int x, int y)
    {
        switch(enemyID)
        {
            case ENEMY0_ID:
            {
                ImageSet is = new ImageSet(1);
                is.addState(EnemyLoader.e0, 1000);
                Sprite e = new Sprite(is, 0, 0, Ted.rcGameBounds, BA_BOUNCE, ENEMY0_ID);
                e.setState(0, true, -1);
                e.SetPosition(x, y);
                e.SetVelocity(3, 3);
                // Every enemy starts with contextValue 0, while the spawn effect carries the ID
                // from Ted.getEnemyID().
                e.contextValue = 0;
                Ted._pGame.AddSprite(e);
            }
            break;
            case ENEMY1_ID:
            {
                ImageSet is = new ImageSet(1);
                is.addState(EnemyLoader.e1, 1000);
                Sprite e = new Sprite(is, 0, 0, Ted.rcGameBounds, BA_BOUNCE, ENEMY1_ID);
                e.setState(0, true, -1);
                e.SetPosition(x, y);
                e.SetVelocity(3, 3);
                e.contextValue = 0;
                Ted._pGame.AddSprite(e);
            }
            break;
            case ENEMY2_ID:
            {
                ImageSet is = new ImageSet(1);
                is.addState(EnemyLoader.e2, 1000);
                Sprite e = new Sprite(is, 0, 0, Ted.rcGameBounds, BA_BOUNCE, ENEMY2_ID);
                e.setState(0, true, -1);
                e.SetPosition(x, y);
                e.SetVelocity(3, 3);
                e.contextValue = 0;
                Ted._pGame.AddSprite(e);
            }
            break;
            case ENEMY3_ID:
            {
                ImageSet is = new ImageSet(1);
                is.addState(EnemyLoader.e3, 1000);
                Sprite e = new Sprite(is, 0, 0, Ted.rcGameBounds, BA_BOUNCE, ENEMY3_ID);
                e.setState(0, true, -1);
                e.SetPosition(x, y);
                e.SetVelocity(3, 3);
                e.contextValue = 0;
                Ted._pGame.AddSprite(e);
            }
            break;
        }
    }
    
    public static void createActor(int actorID, int x, int y)
    {
    }
    
    /**
     * Only pairs of PLAYER_ID with FOOD_ID or with one of ENEMY0_ID to ENEMY3_ID reach a handler,
     * whichever sprite is the hitter. Every shown path returns false, including the handlers' own
     * results.
     */
    public static boolean handleCollision(Sprite hitterSprite, Sprite hitteeSprite)
    {
        if((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == FOOD_ID) || (hitterSprite.m_iID == FOOD_ID && hitteeSprite.m_iID == PLAYER_ID))
        {
            // The two sprites are swapped when needed so the handlers always receive the player
            // first, whichever sprite is the hitter.
            if(hitterSprite.m_iID == PLAYER_ID)
                return collision_Player_Food(hitterSprite, hitteeSprite);
            else
                return collision_Player_Food(hitteeSprite, hitterSprite);
        }
        else if((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY0_ID) || (hitterSprite.m_iID == ENEMY0_ID && hitteeSprite.m_iID == PLAYER_ID))
        {
            if(hitterSprite.m_iID == PLAYER_ID)
                return collision_Player_Enemy(hitterSprite, hitteeSprite);
            else
                return collision_Player_Enemy(hitteeSprite, hitterSprite);
        }
        else if((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY1_ID) || (hitterSprite.m_iID == ENEMY1_ID && hitteeSprite.m_iID == PLAYER_ID))
        {
            if(hitterSprite.m_iID == PLAYER_ID)
                return collision_Player_Enemy(hitterSprite, hitteeSprite);
            else
                return collision_Player_Enemy(hitteeSprite, hitterSprite);
        }
        else if((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY2_ID) || (hitterSprite.m_iID == ENEMY2_ID && hitteeSprite.m_iID == PLAYER_ID))
        {
            if(hitterSprite.m_iID == PLAYER_ID)
                return collision_Player_Enemy(hitterSprite, hitteeSprite);
            else
                return collision_Player_Enemy(hitteeSprite, hitterSprite);
        }
        else if((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY3_ID) || (hitterSprite.m_iID == ENEMY3_ID && hitteeSprite.m_iID == PLAYER_ID))
        {
            if(hitterSprite.m_iID == PLAYER_ID)
                return collision_Player_Enemy(hitterSprite, hitteeSprite);
            else
                return collision_Player_Enemy(hitteeSprite, hitterSprite);
        }
        else
        {
            // Any other pairing returns false with no side effects, for example food with enemy,
            // enemy with enemy, or any effect sprite.
            return false;
        }
    }
    
    /**
     * Plays the eat sound, spawns a collect effect at the food's top-left corner, removes the food
     * and adds 100 to the score. When the last food is eaten, it moves to the next level and
     * repopulates the field.
     */
    public static boolean collision_Player_Food(Sprite player, Sprite food)
    {
        GameMIDlet.playSound(EAT_SOUND);
        // The effect position is read from the food sprite before removeSprite is called.
        createEffect(COLLECT_EFFECT, food.m_rcPosition.left, food.m_rcPosition.top);
        Ted._pGame.removeSprite(food);
        Ted.foodCount--;
        Ted.playerScore+=100;
        // Using <= rather than == still triggers the level-up if the count has already gone below
        // zero. For example, a foodCount of 1 becomes 0 here, and the level goes from n to n+1.
        if(Ted.foodCount <= 0)
        {
            // The level number is raised before addFoods and addEnemies run, so those calls see
            // the new level.
            Ted._iNumLevel++;
            Ted.addFoods();
            Ted.addEnemies();
            Ted.log = Ted._iNumLevel;
        }
        Ted.playerOpenCounter = 5; // show person with mouth open for 5 frames
        Ted.playerSprite.setState(1, false, -1); // set state to eating player
        return false;
    }
    
    public static boolean collision_Player_Enemy(Sprite player, Sprite enemy)
    {
        // The dead flag makes the sound and death effect happen once. Later frames where the
        // player still touches an enemy fall through and return false.
        if(Ted.dead == false)
        {
            GameMIDlet.playSound(DEAD_SOUND);
            createEffect(PLAYERDIE_EFFECT, player.m_rcPosition.left, player.m_rcPosition.top);
            Ted.dead = true;
            // Turning off Ted.myCanvas stops further player input while dead.
            Ted.myCanvas.disable = true;
        }
        return false;
    }
    
}
