/*
 * Holds process-wide settings (the app context, a foreground flag, and the ad-spot and analytics
 * IDs), which init fills once before starting the ad, analytics and share managers in that order.
 */
package com.taltavik;

import com.taltavik.admanager.AdManager;
import com.taltavik.analytics.AnalyticsManager;
import com.taltavik.misc.Share;
import com.taltavik.utilities.Debug;
import com.taltavik.utilities.DictionaryKeyValue;

public class Constants {
	public static Object context = null;
	
	public static boolean isAppInForeground = true;
	
	public static String ADMOB_ADSPOT_START = null;
	public static String ADMOB_ADSPOT_MIDDLE = null;
	public static String ADMOB_ADSPOT_END = null;
	
	public static String FACEBOOK_ADSPOT_START = null;
	public static String FACEBOOK_ADSPOT_MIDDLE = null;
	public static String FACEBOOK_ADSPOT_END = null;
	
	public static String FLURRY_ANALYTICS_KEY = null;
	
	/**
	 * A value that is not a String throws a ClassCastException, which is caught. The fields read
	 * before it keep their new values, the rest stay as they were, and startup continues.
	 */
	public static void init(Object context, DictionaryKeyValue extensionManagerIds){
		try {
			ADMOB_ADSPOT_START		= (String) extensionManagerIds.get("admob_start");
			ADMOB_ADSPOT_MIDDLE		= (String) extensionManagerIds.get("admob_middle");
			ADMOB_ADSPOT_END		= (String) extensionManagerIds.get("admob_end");
			FACEBOOK_ADSPOT_START	= (String) extensionManagerIds.get("facebook_start");
			FACEBOOK_ADSPOT_MIDDLE	= (String) extensionManagerIds.get("facebook_middle");
			FACEBOOK_ADSPOT_END		= (String) extensionManagerIds.get("facebook_end");
			FLURRY_ANALYTICS_KEY	= (String) extensionManagerIds.get("flurry_key");
		} catch (Exception e) {
			Debug.print("Error initializing extension manager IDs");
			e.printStackTrace();
		}
		
		// This is set even when reading the IDs failed, and before any manager's init runs.
		Constants.context = context;
		AdManager.init();
		AnalyticsManager.init();
		Share.init();
		isAppInForeground = true;
	}
}
