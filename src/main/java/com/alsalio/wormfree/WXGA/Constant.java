/*
 * Shared integer codes and asset names, read unqualified by classes that implement this interface,
 * such as Actor. The codes are grouped into separate numeric ranges: screens in the 200s, sounds
 * in the 300s, ads in the 500s, keys in the 800s, sprite actions in the 1000s, effects in the
 * 2000s and enemies in the 3000s. Player and food IDs and the edge behaviours sit outside these
 * ranges. Values used as sprite IDs are compared against Sprite.m_iID in collision handling, so
 * they must stay distinct from each other.
 */
package com.alsalio.wormfree.WXGA;

interface Constant
{
    public static final int PAUSEMENU_SCREEN    = 201;
    public static final int LOADING_SCREEN      = 202;
    public static final int GAMEOVER_SCREEN     = 203;
    public static final int CONTINUE_SCREEN     = 204;
    public static final int MENU_SCREEN         = 205;
    public static final int BLACK_SCREEN        = 206;
    public static final int STATS_SCREEN        = 207;
    public static final int CLEARSTATS_SCREEN   = 208;
    public static final int INSTRUCTIONS_SCREEN = 209;
    public static final int DIFFICULTY_SCREEN   = 210;
    public static final int CONGRATS_SCREEN     = 211;
    public static final int DEAD_SCREEN         = 212;
    public static final int RESTART_SCREEN      = 213;
    public static final int SPLASH_SCREEN       = 214;
    public static final int STORY1_SCREEN       = 215;
    public static final int STORY2_SCREEN       = 216;
    
    /**
     * The run state uses 0 and stays outside the 201 to 216 screen range, so it cannot clash with
     * any screen code.
     */
    public static final int RUN_SCREEN         = 0;
    
    public static final int MUSIC1_SOUND     = 301;
    public static final int MUSIC2_SOUND     = 302;
    /**
     * Actor passes DEAD_SOUND and EAT_SOUND to GameMIDlet.playSound on enemy and food collisions.
     */
    public static final int DEAD_SOUND       = 305;
    public static final int EAT_SOUND        = 306;
    
    /**
     * These key codes map digits 1 to 9 onto 801 to 809, so the last digit equals the key number.
     */
    public static final int KEY_NUM1         = 801;
    public static final int KEY_NUM2         = 802;
    public static final int KEY_NUM3         = 803;
    public static final int KEY_NUM4         = 804;
    public static final int KEY_NUM5         = 805;
    public static final int KEY_NUM6         = 806;
    public static final int KEY_NUM7         = 807;
    public static final int KEY_NUM8         = 808;
    public static final int KEY_NUM9         = 809;
    
    public static final int BANNER_AD        = 501;
    public static final int TEXT_AD          = 502;
    public static final int UNKNOWN_AD       = 503;
    
    /**
     * At TILE_SIZE 20, a full map of 500 by 12 tiles spans 10000 by 240 pixels.
     */
    public static final int MAX_MAP_X        = 500; // in tiles
    public static final int MAX_MAP_Y        = 12; // in tiles

    public static final int TILE_SIZE       = 20; // tiles are square
    
    public static final int TILE_WIDTH       = 20;
    public static final int TILE_HEIGHT      = 20;

    
    public static final String IDB_PLAYER        = "player.png";
    public static final String IDB_FONTS         = "font.png";
    public static final String IDB_BLOCKS        = "blocks.png";
    
    public static final String IDB_ACTORS        = "actors";
    public static final String IDB_SPLASH        = "splash";
    
    /**
     * These edge behaviours are passed to the Sprite constructor; Actor uses BA_STOP for food,
     * BA_BOUNCE for enemies and BA_DIE for effects.
     */
    public static final int BA_STOP          = 0; // stop at edges
    public static final int BA_WRAP          = 1; // wrap at edges
    public static final int BA_BOUNCE        = 2; // bounce at edges
    public static final int BA_DIE           = 3; // die atedges
    public static final int BA_WRAP_Y        = 4; // wrap at top/bottom
    public static final int BA_NONE          = 5; // no boundary check
    public static final int BA_BOUNCE_Y      = 6; // bounce at top/bottom
    public static final int BA_BOUNCE_X      = 7; // bounce at left/right
    
    public static final int SA_NONE          = 1001; // no specific action
    public static final int SA_KILL          = 1002; // just die (remove sprite)
    public static final int SA_KILL_PERMANENT       = 1003; // kill actor and never restore it (lost forever)

    
    /**
     * handleCollision pairs PLAYER_ID with FOOD_ID or an enemy ID, so changing a value here
     * changes which pairs collide.
     */
    public static final int PLAYER_ID           = 99;
    public static final int FOOD_ID             = 100;
    
    /**
     * EFFECT_ID, PLAYERDIE_EFFECT and ENEMYSPAWN_EFFECT are also used as sprite IDs, so effect
     * codes and sprite IDs share one value space with the enemy IDs.
     */
    public static final int EFFECT_ID           = 2000;
    public static final int COLLECT_EFFECT      = 2001;
    public static final int FOODSPAWN_EFFECT    = 2002;
    public static final int PLAYERDIE_EFFECT    = 2003;
    public static final int ENEMYSPAWN_EFFECT   = 2004;
    
    public static final int ENEMY0_ID           = 3000;
    public static final int ENEMY1_ID           = 3001;
    public static final int ENEMY2_ID           = 3002;
    public static final int ENEMY3_ID           = 3003;
    
}
