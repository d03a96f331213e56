/*
 * Shared integer and string codes used across this package: screen IDs, tile and map sizes, image
 * names, sprite m_iID values, bounds actions, ad results, key codes, animation checks, effect
 * types and sound IDs. Interface fields are implicitly public static final, and because the
 * interface is package-private, only classes in this package, such as Actor, can implement it and
 * read the codes unqualified.
 */
package com.alsalio.wormfree.HVGA;

interface Constant {
    // Game screens
    int RUN_SCREEN = 0;
    /**
     * Screen codes run 201 to 216 in order; only RUN_SCREEN stands apart at 0.
     */
    int PAUSEMENU_SCREEN = 201;
    int LOADING_SCREEN = 202;
    int GAMEOVER_SCREEN = 203;
    int CONTINUE_SCREEN = 204;
    int MENU_SCREEN = 205;
    int BLACK_SCREEN = 206;
    int STATS_SCREEN = 207;
    int CLEARSTATS_SCREEN = 208;
    int INSTRUCTIONS_SCREEN = 209;
    int DIFFICULTY_SCREEN = 210;
    int CONGRATS_SCREEN = 211;
    int DEAD_SCREEN = 212;
    int RESTART_SCREEN = 213;
    int SPLASH_SCREEN = 214;
    int STORY1_SCREEN = 215;
    int STORY2_SCREEN = 216;
    // Game map tile sizes
    int TILE_WIDTH = 20;
    int TILE_HEIGHT = 20;
    int TILE_SIZE = 20;
    // Game map dimensions
    int MAX_MAP_X = 500;
    int MAX_MAP_Y = 12;
    // Loaded images
    String IDB_PLAYER = "player.png";
    String IDB_BLOCKS = "blocks.png";
    String IDB_FONTS = "font.png";
    String IDB_ACTORS = "actors";
    String IDB_SPLASH = "splash";
    // Game actors/entities IDs
    int PLAYER_ID = 99;
    int FOOD_ID = 100;
    int ENEMY0_ID = 3000;
    int ENEMY1_ID = 3001;
    int ENEMY2_ID = 3002;
    int ENEMY3_ID = 3003;
    int EFFECT_ID = 2000;
    // Sprite Animation End actions
    int BA_STOP = 0;
    int BA_WRAP = 1;
    int BA_BOUNCE = 2;
    int BA_DIE = 3;
    int BA_WRAP_Y = 4;
    int BA_NONE = 5;
    /**
     * The last two are out of order, BA_BOUNCE_Y 6 and BA_BOUNCE_X 7; code compares the numbers,
     * so the order of the lines does not matter.
     */
    int BA_BOUNCE_X = 7;
    int BA_BOUNCE_Y = 6;
    // Ad Banner Results
    int BANNER_AD = 501;
    int TEXT_AD = 502;
    int UNKNOWN_AD = 503;
    // KEYS IDs
    int KEY_NUM1 = 801;
    int KEY_NUM2 = 802;
    int KEY_NUM3 = 803;
    int KEY_NUM4 = 804;
    int KEY_NUM5 = 805;
    int KEY_NUM6 = 806;
    int KEY_NUM7 = 807;
    int KEY_NUM8 = 808;
    int KEY_NUM9 = 809;
    //Sprite animation checker
    int SA_NONE = 1001;
    int SA_KILL = 1002;
    int SA_KILL_PERMANENT = 1003;
    //Effect types
    int COLLECT_EFFECT = 2001;
    int FOODSPAWN_EFFECT = 2002;
    int PLAYERDIE_EFFECT = 2003;
    int ENEMYSPAWN_EFFECT = 2004;
    //sounds
    int MUSIC1_SOUND = 301;
    int MUSIC2_SOUND = 302;
    int DEAD_SOUND = 305;
    int EAT_SOUND = 306;
}
