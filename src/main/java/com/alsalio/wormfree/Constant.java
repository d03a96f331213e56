/*
 * Shared int codes for screen size classes, sounds and ad kinds, readable unqualified by any class
 * that implements this interface.
 */
package com.alsalio.wormfree;

interface Constant
{
	int QVGA_SCREEN=1;    //Device Type Information
	int HVGA_SCREEN=2;  
	int WVGA_SCREEN=3;
	int WVGA_854_SCREEN=4;
	int WXGA_720_SCREEN=5;
	int WXGA_SCREEN=6;
	
	int MUSIC1_SOUND=301;
	int MUSIC2_SOUND=302;
	
	int DEAD_SOUND=305;
	int EAT_SOUND=306;
	
	int BANNER_AD=501;
	int TEXT_AD=502;
	int UNKNOWN_AD=503;
}
