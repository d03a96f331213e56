package com.alsalio.wormfree.WXGA_720;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.RECT;

/*
 * Actor factory
 */
public class Actor implements Constant
{
    /*
     * Creates an internal effect in Game class
     * 
     * @param effectID Effect ID, determines the effect type
     * @param x Effect x location
     * @param y Effect y location
     * 
     * @return void 
     */
    public static void createEffect(int effectID, int x, int y)
    {
    	
    	// Each case builds a one-state ImageSet, places a stationary sprite at (x, y) behind other
    	// sprites (z-order -1) and hands it to the game engine; an effectID matching no case
    	// creates nothing.
    	switch (effectID) {
		case COLLECT_EFFECT: {
			// generate an ImageSet with one state with 400ms animation
			ImageSet is = new ImageSet(1);
			is.addState(EffectLoader.collect, 400);
			// set sprite bounds
			RECT bounds = Ted.rcGameBounds;
			// create sprite with default position
			Sprite s = new Sprite(is, 0, 0, bounds, BA_DIE,
					Constant.EFFECT_ID);
			// activate state 0
			s.setState(0, true, 1);
			// set effect position
			s.SetPosition(x, y);
			// set zero velocity since this effect is stationary
			s.SetVelocity(0, 0);
			// set the effect's z-order
			s.m_iZOrder = -1;
			// add the sprite to game engine so that this sprite would be
			// animated and rendered
			Ted._pGame.AddSprite(s);
			break;
		}
		case Constant.FOODSPAWN_EFFECT: {
			// generate an ImageSet with one state with 500ms animation
			ImageSet is = new ImageSet(1);
			is.addState(EffectLoader.grow, 500);
			// set sprite bounds
			RECT bounds = Ted.rcGameBounds;
			// create sprite with default position
			Sprite s = new Sprite(is, 0, 0, bounds, BA_DIE,
					Constant.EFFECT_ID);
			// activate state 0
			s.setState(0, true, 1);
			// set effect position
			s.SetPosition(x, y);
			// set zero velocity since this effect is stationary
			s.SetVelocity(0, 0);
			// set the effect's z-order
			s.m_iZOrder = -1;
			// add the sprite to game engine so that this sprite would be
			// animated and rendered
			Ted._pGame.AddSprite(s);
			break;
		}
		// Only the heading matters here: playerAngle is read from Ted, not passed in, so it must
		// already hold the heading at the moment of death.
		case Constant.PLAYERDIE_EFFECT: {
			// pick the death animation matching the player's heading
			if (Ted.playerAngle >= 45 && Ted.playerAngle <= 135) {
				// generate an ImageSet with one state with 200ms animation
				ImageSet is = new ImageSet(1);
				// Angles 45 through 135 use the right-facing frames; the boundary values 45 and
				// 135 are caught by this branch first, because the else-if chain stops at the
				// first match.
				is.addState(EffectLoader.playerDie_r, 200);
				// set sprite bounds
				RECT bounds = Ted.rcGameBounds;
				// create sprite with default position
				Sprite s = new Sprite(is, 0, 0, bounds, BA_DIE,
						Constant.EFFECT_ID + 3);
				// activate state 0
				s.setState(0, true, 15);
				// set effect position
				s.SetPosition(x, y);
				// set zero velocity since this effect is stationary
				s.SetVelocity(0, 0);
				// set the effect's z-order
				s.m_iZOrder = -1;
				// add the sprite to game engine so that this sprite would be
				// animated and rendered
				Ted._pGame.AddSprite(s);
			} else if (Ted.playerAngle >= -45 && Ted.playerAngle <= 45) {
				// generate an ImageSet with one state with 200ms animation
				ImageSet is = new ImageSet(1);
				// The up-facing frames are drawn 13 pixels higher than the given point, so for y =
				// 200 the sprite top is at 187.
				is.addState(EffectLoader.playerDie_u, 200);
				// set sprite bounds
				RECT bounds = Ted.rcGameBounds;
				// create sprite with default position
				Sprite s = new Sprite(is, 0, 0, bounds, BA_DIE,
						Constant.EFFECT_ID + 3);
				// activate state 0
				s.setState(0, true, 15);
				// set effect position
				s.SetPosition(x, y - 13);
				// set zero velocity since this effect is stationary
				s.SetVelocity(0, 0);
				// set the effect's z-order
				s.m_iZOrder = -1;
				// add the sprite to game engine so that this sprite would be
				// animated and rendered
				Ted._pGame.AddSprite(s);
			} else if (Ted.playerAngle >= -135 && Ted.playerAngle <= -45) {
				// generate an ImageSet with one state with 200ms animation
				ImageSet is = new ImageSet(1);
				// The left-facing frames are shifted 13 pixels left, so for x = 100 the sprite
				// starts at 87.
				is.addState(EffectLoader.playerDie_l, 200);
				// set sprite bounds
				RECT bounds = Ted.rcGameBounds;
				// create sprite with default position
				Sprite s = new Sprite(is, 0, 0, bounds, BA_DIE,
						Constant.EFFECT_ID + 3);
				// activate state 0
				s.setState(0, true, 15);
				// set effect position
				s.SetPosition(x - 13, y);
				// set zero velocity since this effect is stationary
				s.SetVelocity(0, 0);
				// set the effect's z-order
				s.m_iZOrder = -1;
				// add the sprite to game engine so that this sprite would be
				// animated and rendered
				Ted._pGame.AddSprite(s);
			} else if ((Ted.playerAngle >= -180 && Ted.playerAngle <= -135)
					|| (Ted.playerAngle >= 135 && Ted.playerAngle <= 180)) {
				// generate an ImageSet with one state with 200ms animation
				ImageSet is = new ImageSet(1);
				// Both -180..-135 and 135..180 mean facing down; 135 and -135 never reach here
				// because earlier branches take them. An angle outside -180..180 matches no branch
				// and no death effect is shown.
				is.addState(EffectLoader.playerDie_d, 200);
				// set sprite bounds
				RECT bounds = Ted.rcGameBounds;
				// create sprite with default position
				Sprite s = new Sprite(is, 0, 0, bounds, BA_DIE,
						Constant.EFFECT_ID + 3);
				// activate state 0
				s.setState(0, true, 15);
				// set effect position
				s.SetPosition(x, y);
				// set zero velocity since this effect is stationary
				s.SetVelocity(0, 0);
				// set the effect's z-order
				s.m_iZOrder = -1;
				// add the sprite to game engine so that this sprite would be
				// animated and rendered
				Ted._pGame.AddSprite(s);
			}
			break;
		}
		// The spawn sprite records the current enemy ID in contextValue, so whatever handles the
		// finished effect can tell which enemy type it announced.
		case Constant.ENEMYSPAWN_EFFECT: {
			// generate an ImageSet with one state with 400ms animation
			ImageSet is = new ImageSet(1);
			is.addState(EffectLoader.enemySpawn, 400);
			// set sprite bounds
			RECT bounds = Ted.rcGameBounds;
			// create sprite with default position
			Sprite s = new Sprite(is, 0, 0, bounds, BA_DIE,
					Constant.EFFECT_ID + 4);
			// activate state 0
			s.setState(0, true, 10);
			// set effect position
			s.SetPosition(x, y);
			// set zero velocity since this effect is stationary
			s.SetVelocity(0, 0);
			// set the effect's z-order
			s.m_iZOrder = -1;
			// remember which enemy this spawn effect is for
			s.contextValue = Ted.getEnemyID();
			// add the sprite to game engine so that this sprite would be
			// animated and rendered
			Ted._pGame.AddSprite(s);
			break;
		}
		}
    	
    }
    
    /*
     * Creates a food in Game class
     * 
     * @param foodID Food ID, determines the food image
     * @param x Food x location
     * @param y Food y location
     * 
     * @return void 
     */
    public static void createFood(int foodID, int x, int y)
    {
    	// Every food uses the first frame of its FoodLoader array and a bounds rectangle 20 pixels
    	// larger than the screen in each direction, e.g. 740 x 1300 on a 720 x 1280 screen.
    	Sprite foodSprite = null;
        // foodID must be 0 to 16; any other value adds no food, and the caller's food count is not
        // adjusted here.
        switch (foodID) {
		case 0:
			// create a sprite with default position, the x and y coordinates
			// can be set later when needed
			foodSprite = new Sprite(FoodLoader.food0[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			// set the position
			foodSprite.SetPosition(x, y);
			// set the velocity, stationary to begin with
			foodSprite.SetVelocity(0, 0);
			// add the sprite to Game Engine so that it would be rendered and
			// animated.
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 1:
			foodSprite = new Sprite(FoodLoader.food1[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 2:
			foodSprite = new Sprite(FoodLoader.food2[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 3:
			foodSprite = new Sprite(FoodLoader.food3[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 4:
			foodSprite = new Sprite(FoodLoader.food4[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 5:
			foodSprite = new Sprite(FoodLoader.food5[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 6:
			foodSprite = new Sprite(FoodLoader.food6[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 7:
			foodSprite = new Sprite(FoodLoader.food7[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 8:
			foodSprite = new Sprite(FoodLoader.food8[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 9:
			foodSprite = new Sprite(FoodLoader.food9[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 10:
			foodSprite = new Sprite(FoodLoader.food10[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 11:
			foodSprite = new Sprite(FoodLoader.food11[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 12:
			foodSprite = new Sprite(FoodLoader.food12[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 13:
			foodSprite = new Sprite(FoodLoader.food13[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 14:
			foodSprite = new Sprite(FoodLoader.food14[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 15:
			foodSprite = new Sprite(FoodLoader.food15[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;
		case 16:
			foodSprite = new Sprite(FoodLoader.food16[0], new RECT(0, 0, Ted._pGame.GetWidth()+20, Ted._pGame.GetHeight()+20),
					BA_STOP, FOOD_ID);
			foodSprite.SetPosition(x, y);
			foodSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(foodSprite);
			break;

		}
    }
    
    /*
     * Creates an enemy in Game class
     * 
     * @param enemyID enemy ID, determines the enemy type
     * @param x enemy x location
     * @param y enemy y location
     * 
     * @return void 
     */
	public static void createEnemy(int enemyID, int x, int y) {

		// All four enemy types share one setup and differ only in frames and ID. The sprite ID
		// equals the enemy constant, which handleCollision relies on to detect player contact.
		switch (enemyID) {
		case ENEMY0_ID: {
			// generate an ImageSet with one state with 1000ms animation
			ImageSet is = new ImageSet(1);
			is.addState(EnemyLoader.e0, 1000);
			// set sprite bounds
			RECT bounds = Ted.rcGameBounds;
			// create sprite with default position
			Sprite s = new Sprite(is, 0, 0, bounds, BA_BOUNCE, ENEMY0_ID);
			// activate state 0
			s.setState(0, true, -1);
			// set enemy position
			s.SetPosition(x, y);
			// set the enemy moving
			s.SetVelocity(3, 3);
			// contextValue starts at 0 for every new enemy.
			s.contextValue = 0;
			// add the sprite to game engine so that this sprite would be
			// animated and rendered
			Ted._pGame.AddSprite(s);
			break;
		}
		case ENEMY1_ID: {
			// generate an ImageSet with one state with 1000ms animation
			ImageSet is = new ImageSet(1);
			is.addState(EnemyLoader.e1, 1000);
			// set sprite bounds
			RECT bounds = Ted.rcGameBounds;
			// create sprite with default position
			Sprite s = new Sprite(is, 0, 0, bounds, BA_BOUNCE, ENEMY1_ID);
			// activate state 0
			s.setState(0, true, -1);
			// set enemy position
			s.SetPosition(x, y);
			// set the enemy moving
			s.SetVelocity(3, 3);
			s.contextValue = 0;
			// add the sprite to game engine so that this sprite would be
			// animated and rendered
			Ted._pGame.AddSprite(s);
			break;
		}
		case ENEMY2_ID: {
			// generate an ImageSet with one state with 1000ms animation
			ImageSet is = new ImageSet(1);
			is.addState(EnemyLoader.e2, 1000);
			// set sprite bounds
			RECT bounds = Ted.rcGameBounds;
			// create sprite with default position
			Sprite s = new Sprite(is, 0, 0, bounds, BA_BOUNCE, ENEMY2_ID);
			// activate state 0
			s.setState(0, true, -1);
			// set enemy position
			s.SetPosition(x, y);
			// set the enemy moving
			s.SetVelocity(3, 3);
			s.contextValue = 0;
			// add the sprite to game engine so that this sprite would be
			// animated and rendered
			Ted._pGame.AddSprite(s);
			break;
		}
		case ENEMY3_ID: {
			// generate an ImageSet with one state with 1000ms animation
			ImageSet is = new ImageSet(1);
			is.addState(EnemyLoader.e3, 1000);
			// set sprite bounds
			RECT bounds = Ted.rcGameBounds;
			// create sprite with default position
			Sprite s = new Sprite(is, 0, 0, bounds, BA_BOUNCE, ENEMY3_ID);
			// activate state 0
			s.setState(0, true, -1);
			// set enemy position
			s.SetPosition(x, y);
			// set the enemy moving
			s.SetVelocity(3, 3);
			s.contextValue = 0;
			// add the sprite to game engine so that this sprite would be
			// animated and rendered
			Ted._pGame.AddSprite(s);
			break;
		}
		}
	
	}

    /*
     * Creates an internal actor in Game class; currently does nothing
     * 
     * @param actorID actor ID, determines the actor type
     * @param x actor x location
     * @param y actor y location
     * 
     * @return void 
     */
    public static void createActor(int actorID, int x, int y)
    {
    }

    /**
     * Handles collision between actors
     * 
     * @param hitterSprite hitter
     * @param hitteeSprite hittee
     * @return true if collision allowed, else false
     */
    public static boolean handleCollision(Sprite hitterSprite, Sprite hitteeSprite)
    {
    	// Each matching pair is handled in either order. The player sprite is always passed first
    	// to the collision helper.
    	if((hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == FOOD_ID)
    			|| (hitterSprite.m_iID == FOOD_ID && hitteeSprite.m_iID == PLAYER_ID)){
    		if(hitterSprite.m_iID == PLAYER_ID)
    			collision_Player_Food(hitterSprite, hitteeSprite);
    		else
    			collision_Player_Food(hitteeSprite, hitterSprite);
    	}else if(hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY0_ID
    			|| (hitterSprite.m_iID == ENEMY0_ID && hitteeSprite.m_iID == PLAYER_ID)){
    		if(hitterSprite.m_iID == PLAYER_ID)
    			collision_Player_Enemy(hitterSprite, hitteeSprite);
    		else
    			collision_Player_Enemy(hitteeSprite, hitterSprite);
    	}else if(hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY1_ID
    			|| (hitterSprite.m_iID == ENEMY1_ID && hitteeSprite.m_iID == PLAYER_ID)){
    		if(hitterSprite.m_iID == PLAYER_ID)
    			collision_Player_Enemy(hitterSprite, hitteeSprite);
    		else
    			collision_Player_Enemy(hitteeSprite, hitterSprite);
    	}else if(hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY2_ID
    			|| (hitterSprite.m_iID == ENEMY2_ID && hitteeSprite.m_iID == PLAYER_ID)){
    		if(hitterSprite.m_iID == PLAYER_ID)
    			collision_Player_Enemy(hitterSprite, hitteeSprite);
    		else
    			collision_Player_Enemy(hitteeSprite, hitterSprite);
    	}else if(hitterSprite.m_iID == PLAYER_ID && hitteeSprite.m_iID == ENEMY3_ID
    			|| (hitterSprite.m_iID == ENEMY3_ID && hitteeSprite.m_iID == PLAYER_ID)){
    		if(hitterSprite.m_iID == PLAYER_ID)
    			collision_Player_Enemy(hitterSprite, hitteeSprite);
    		else
    			collision_Player_Enemy(hitteeSprite, hitterSprite);
    	}
    	
        // Always returns false, whatever pair collided.
        return false;
    }

    /**
     * Eats one food: sound, collect effect at the food's top-left, removal, and 100 points.
     */
    public static boolean collision_Player_Food(Sprite player, Sprite food)
    {
    	GameMIDlet.playSound(EAT_SOUND);
		createEffect(COLLECT_EFFECT, food.m_rcPosition.left,food.m_rcPosition.top);
    	Ted._pGame.removeSprite(food);
    	Ted.foodCount--;
    	Ted.playerScore+=100;
    	// When the last food is eaten, the level number rises and a fresh set of food and enemies
    	// is added. The test uses <= 0 so an over-decremented count still starts the next level.
    	if(Ted.foodCount <= 0){
    		Ted._iNumLevel++;
    		Ted.addFoods();
    		Ted.addEnemies();
    		Ted.log = Ted._iNumLevel;
    	}
    	// This keeps the player sprite in its open-mouth state 1 for a short count; the counter is
    	// reset on every bite.
    	Ted.playerOpenCounter = 5;
    	Ted.playerSprite.setState(1, false, -1);
        return false;
    }
    
    /**
     * Kills the player once; the dead flag stops repeat sounds and death effects while enemies
     * keep overlapping the player.
     */
    public static boolean collision_Player_Enemy(Sprite player, Sprite enemy)
    {
    	if(!Ted.dead){
	    	GameMIDlet.playSound(DEAD_SOUND); 
			createEffect(PLAYERDIE_EFFECT, player.m_rcPosition.left,player.m_rcPosition.top);
			Ted.dead = true;
			// Turns off the player's movement input as soon as the player dies.
			Ted.myCanvas.disable = true;
    	}
    	return false;
    }

}
