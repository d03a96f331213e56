/*
 * Shared numeric and string constants that Actor gets by implementing this interface. Each group
 * is a set of distinct codes: splash, screen and ad states, sprite bounds actions, key codes,
 * resource names, tile and map sizes, sprite and effect IDs, and sound IDs. Actor's switches and
 * collision checks match on these values, so changing one changes which branch runs.
 */
package com.alsalio.wormfree.WXGA_720;

/**
 * Provides global constants used by multiple classes
 *
 */
interface Constant
{

	//////////////////////////////////////
	// Constants

	// Splashes load state
	public final static int SA_NONE = 1001;
	public final static int SA_KILL = 1002;
	public final static int SA_KILL_PERMANENT = 1003;

	// Screens used in the game
	public final static int RUN_SCREEN = 0;
	/**
	 * Screen codes other than RUN_SCREEN run consecutively from 201 to 216.
	 */
	public final static int PAUSEMENU_SCREEN = 201;
	public final static int LOADING_SCREEN = 202;
	public final static int GAMEOVER_SCREEN = 203;
	public final static int CONTINUE_SCREEN = 204;
	public final static int MENU_SCREEN = 205;
	public final static int BLACK_SCREEN = 206;
	public final static int STATS_SCREEN = 207;
	public final static int CLEARSTATS_SCREEN = 208;
	public final static int INSTRUCTIONS_SCREEN = 209;
	public final static int DIFFICULTY_SCREEN = 210;
	public final static int CONGRATS_SCREEN = 211;
	public final static int DEAD_SCREEN = 212;
	public final static int RESTART_SCREEN = 213;
	public final static int SPLASH_SCREEN = 214;
	public final static int STORY1_SCREEN = 215;
	public final static int STORY2_SCREEN = 216;

	// Ad states
	public final static int BANNER_AD = 501;
	public final static int TEXT_AD = 502;
	public final static int UNKNOWN_AD = 503;

	// Sprite bounds actions
	public final static int BA_STOP = 0;
	/**
	 * Actor passes BA_DIE for effect sprites, BA_STOP for food and BA_BOUNCE for enemies to the
	 * Sprite constructor.
	 */
	public final static int BA_WRAP = 1;
	public final static int BA_BOUNCE = 2;
	public final static int BA_DIE = 3;
	public final static int BA_WRAP_Y = 4;
	public final static int BA_NONE = 5;
	public final static int BA_BOUNCE_Y = 6;
	public final static int BA_BOUNCE_X = 7;

	// Keypad
	public final static int KEY_NUM1 = 801;
	public final static int KEY_NUM2 = 802;
	public final static int KEY_NUM3 = 803;
	public final static int KEY_NUM4 = 804;
	public final static int KEY_NUM5 = 805;
	public final static int KEY_NUM6 = 806;
	public final static int KEY_NUM7 = 807;
	public final static int KEY_NUM8 = 808;
	public final static int KEY_NUM9 = 809;

	public final static String IDB_BLOCKS = "blocks.png";

	public final static String IDB_SPLASH = "splash";
	public final static String IDB_PLAYER = "player.png";
	public final static String IDB_ACTORS = "actors";
	public final static String IDB_FONTS = "font.png";

	public final static int TILE_WIDTH = 20;
	public final static int TILE_HEIGHT = 20;
	public final static int TILE_SIZE = 20;

	public final static int MAX_MAP_X = 500;
	public final static int MAX_MAP_Y = 12;

	// Sprite and effect IDs
	public final static int PLAYER_ID = 99;
	public final static int FOOD_ID = 100;
	public final static int ENEMY0_ID = 3000;
	public final static int ENEMY1_ID = 3001;
	public final static int ENEMY2_ID = 3002;
	public final static int ENEMY3_ID = 3003;
	/**
	 * Collect and food-spawn effect sprites carry EFFECT_ID itself; the death effect uses
	 * EFFECT_ID + 3 = 2003 and the enemy-spawn effect EFFECT_ID + 4 = 2004, the same numbers as
	 * PLAYERDIE_EFFECT and ENEMYSPAWN_EFFECT below.
	 */
	public final static int EFFECT_ID = 2000;
	/**
	 * These four select the case in Actor.createEffect.
	 */
	public final static int COLLECT_EFFECT = 2001;
	public final static int FOODSPAWN_EFFECT = 2002;
	public final static int PLAYERDIE_EFFECT = 2003;
	public final static int ENEMYSPAWN_EFFECT = 2004;

	public final static int MUSIC1_SOUND = 301;
	public final static int MUSIC2_SOUND = 302;
	/**
	 * Played through GameMIDlet.playSound: DEAD_SOUND on a player-enemy hit, EAT_SOUND when food
	 * is eaten.
	 */
	public final static int DEAD_SOUND = 305;
	public final static int EAT_SOUND = 306;
}
