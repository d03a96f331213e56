package com.alsalio.wormfree.QVGA;

/**
 * Shared IDs. Player, food, effect, enemy and screen values sit in separate ranges, so a single
 * m_iID comparison tells the kind apart.
 */
interface Constant {
    // identifiers
    final public static String IDB_SPLASH = "splash";
    final public static String IDB_ACTORS = "actors";
    final public static String IDB_PLAYER = "player.png";
    final public static String IDB_BLOCKS = "blocks.png";
    final public static String IDB_FONTS = "font.png";    
    final public static int MAX_MAP_X = 500;
    final public static int MAX_MAP_Y = 12;
    /**
     * Tile edge in pixels. Actor adds it to the screen size for food bounds.
     */
    final public static int TILE_SIZE = 20;
    final public static int TILE_WIDTH = TILE_SIZE;
    final public static int TILE_HEIGHT = TILE_SIZE;
    //sprites
    final public static int PLAYER_ID = 99; 
    final public static int FOOD_ID = 100;
    // state of a sprite when it reaches boundry of the game window
    final public static int BA_STOP = 0;	// stop and dont do any thing when reach boundry
    final public static int BA_WRAP = 1;	// wrap around the window. like PACMAN
    final public static int BA_BOUNCE = 2;	// bounce back when reach boundry
    final public static int BA_DIE = 3;	// die when hit boundry
    final public static int BA_WRAP_Y = 4;	// wrap around only for y-axis (eg.Rally )
    final public static int BA_NONE = 5;	// do not check for boundry
    /**
     * The values are out of order: BOUNCE_X is 7 and BOUNCE_Y is 6. Code should compare against
     * the names, not the numbers.
     */
    final public static int BA_BOUNCE_X = 7;// bounce back only for x-axis (eg. Bricker )
    final public static int BA_BOUNCE_Y = 6;// bounce back only for y-axis (eg. Brickies )
    // screen heads
    final public static int RUN_SCREEN = 0;
    final public static int PAUSEMENU_SCREEN = 201;
    final public static int LOADING_SCREEN = 202;
    final public static int GAMEOVER_SCREEN = 203;
    final public static int CONTINUE_SCREEN = 204;
    final public static int MENU_SCREEN = 205;
    final public static int BLACK_SCREEN = 206;
    final public static int STATS_SCREEN = 207;
    final public static int CLEARSTATS_SCREEN = 208;
    final public static int INSTRUCTIONS_SCREEN = 209;
    final public static int DIFFICULTY_SCREEN = 210;
    final public static int CONGRATS_SCREEN = 211;
    final public static int DEAD_SCREEN = 212;
    final public static int RESTART_SCREEN = 213;
    final public static int SPLASH_SCREEN = 214;
    final public static int STORY1_SCREEN = 215;
    final public static int STORY2_SCREEN = 216;
    /**
     * Effect IDs are EFFECT_ID plus 1 to 4. They must match the cases in Actor.createEffect, or
     * the effect will not be created.
     */
    final public static int EFFECT_ID = 2000;
    final public static int COLLECT_EFFECT = EFFECT_ID + 1;
    final public static int FOODSPAWN_EFFECT = EFFECT_ID + 2;
    final public static int PLAYERDIE_EFFECT = EFFECT_ID + 3;
    final public static int ENEMYSPAWN_EFFECT = EFFECT_ID + 4;
    /**
     * These are the only enemy IDs handleCollision treats as deadly to the player.
     */
    final public static int ENEMY0_ID = 3000;
    final public static int ENEMY1_ID = 3001;
    final public static int ENEMY2_ID = 3002;
    final public static int ENEMY3_ID = 3003;
    final public static int SA_NONE = 1001;
    final public static int SA_KILL = 1002;	// kill the object that hit
    final public static int SA_KILL_PERMANENT = 1003;	// object will be removed from game
    // keys
    final public static int KEY_NUM1 = 801;
    final public static int KEY_NUM2 = 802;
    final public static int KEY_NUM3 = 803;
    final public static int KEY_NUM4 = 804;
    final public static int KEY_NUM5 = 805;
    final public static int KEY_NUM6 = 806;
    final public static int KEY_NUM7 = 807;
    final public static int KEY_NUM8 = 808;
    final public static int KEY_NUM9 = 809;
    // banner ad identifiers
    final public static int BANNER_AD = 501;
    final public static int TEXT_AD = 502;
    final public static int UNKNOWN_AD = 503;
    // music identifiers
    final public static int MUSIC1_SOUND = 301;
    final public static int MUSIC2_SOUND = 302;
    //sound identifiers
    final public static int DEAD_SOUND = 305;
    final public static int EAT_SOUND = 306;
}
