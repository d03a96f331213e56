/*
 * Holds the integer codes and resource names shared by the game's classes: sprite IDs,
 * bounds-action and sprite-action codes, image names, map and tile sizes, and effect, sound,
 * screen, ad and key IDs. Sprite IDs are compared through m_iID, so any value used as a sprite ID
 * must differ from the others. PLAYERDIE_EFFECT and ENEMYSPAWN_EFFECT are used as sprite IDs as
 * well as effect selectors.
 */
package com.alsalio.wormfree.WVGA;

interface Constant
{
    //Sprite IDs
    int PLAYER_ID = 99;

    int FOOD_ID = 100;

    /**
     * Each enemy constant both chooses the case in createEnemy and becomes that enemy sprite's
     * m_iID.
     */
    int ENEMY0_ID = 3000;
    int ENEMY1_ID = 3001;
    int ENEMY2_ID = 3002;
    int ENEMY3_ID = 3003;

    int EFFECT_ID = 2000;
    int FOODSPAWN_EFFECT = 2002;
    int ENEMYSPAWN_EFFECT = 2004;

    //states IDs
    int BA_STOP 	= 0;
    /**
     * The BA_ codes are bounds actions passed to the Sprite constructor. Actor uses BA_STOP for
     * food, BA_BOUNCE for enemies and BA_DIE for effects.
     */
    int BA_WRAP 	= 1;
    int BA_BOUNCE 	= 2;
    int BA_DIE 		= 3;
    int BA_WRAP_Y	= 4;
    int BA_NONE		= 5;
    int BA_BOUNCE_Y     = 6;
    int BA_BOUNCE_X = 7;

    int SA_NONE = 1001;
    int SA_KILL = 1002;
    int SA_KILL_PERMANENT = 1003;

    //IDL Resources
    String IDB_BLOCKS = "blocks.png";
    String IDB_PLAYER = "player.png";
    String IDB_FONTS  = "font.png";
    String IDB_SPLASH = "splash";
    String IDB_ACTORS = "actors";

    //Maximum tile map X
    int MAX_MAP_X = 500;

    //Maximum tile map Y
    int MAX_MAP_Y = 12;

    //Tile size
    int TILE_SIZE = 20;
    /**
     * Actor.createFood uses TILE_SIZE to widen food bounds by one tile past the game width and
     * height.
     */
    int TILE_WIDTH = 20;
    int TILE_HEIGHT = 20;

    //All Effect IDs
    int COLLECT_EFFECT = 2001;
    int PLAYERDIE_EFFECT = 2003;

    //All Sound IDs
    int MUSIC1_SOUND = 301;
    int MUSIC2_SOUND = 302;

    int EAT_SOUND = 306;
    int DEAD_SOUND = 305;

	//All Screens IDs
    int RUN_SCREEN = 0;
    int PAUSEMENU_SCREEN = 201;
    int LOADING_SCREEN = 202;
    int GAMEOVER_SCREEN = 203;
    int CONTINUE_SCREEN = 204;
    int MENU_SCREEN = 205;
    int BLACK_SCREEN = 206;
    int	STATS_SCREEN = 207;
    int	CLEARSTATS_SCREEN = 208;
    int INSTRUCTIONS_SCREEN = 209;
    int DIFFICULTY_SCREEN = 210;
    int CONGRATS_SCREEN = 211;
	int DEAD_SCREEN = 212;
    int RESTART_SCREEN = 213;
	int SPLASH_SCREEN = 214;
	int STORY1_SCREEN = 215;
	int STORY2_SCREEN = 216;

    //Others
    int BANNER_AD = 501;
    int TEXT_AD = 502;
    int UNKNOWN_AD = 503;
    int KEY_NUM1 = 801;
    int KEY_NUM2 = 802;
    int KEY_NUM3 = 803;
    int KEY_NUM4 = 804;
    int KEY_NUM5 = 805;
    int KEY_NUM6 = 806;
    int KEY_NUM7 = 807;
    int KEY_NUM8 = 808;
    int KEY_NUM9 = 809;
}
