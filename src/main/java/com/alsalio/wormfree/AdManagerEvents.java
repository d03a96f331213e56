/*
 * Sends the app to its next step when an ad closes. Callers set nextCall before showing an ad, and
 * onReturnFromAdEvent then starts the game or shows the main canvas.
 */
package com.alsalio.wormfree;

import com.taltavik.admanager.AdManager;

public class AdManagerEvents extends AdManager { 
	
	/**
	 * Holds -1 until a caller picks a step. Any value other than the two constants makes the
	 * return from an ad do nothing.
	 */
	public static int nextCall=-1;
	public static final int CALL_TO_START_GAME=1;
	public static final int CALL_TO_SET_MAIN=2;
	public void onReturnFromAdEvent() 
	{
		if(nextCall==CALL_TO_START_GAME){
			GameMIDlet.instance.startGame2();
			
		}else if(nextCall==CALL_TO_SET_MAIN){
			GameMIDlet.instance.setMain_canvas();
		}
		
	}
	public void onAdShownEvent() 
	{
		
	}
		
	
	
}
