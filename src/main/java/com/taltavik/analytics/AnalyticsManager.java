/*
 * Wraps the Flurry analytics agent in static calls that all pass the shared Constants.context.
 * init configures the agent, startSession and endSession bracket a session, and logEvent and
 * endTimedEvent record events, with a timed event closed by endTimedEvent under the same name.
 * logEvent reuses one static map, clearing and refilling it on each call.
 */
package com.taltavik.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.taltavik.Constants;
import com.taltavik.utilities.Debug;
import com.taltavik.utilities.DictionaryKeyValue;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager 
{
	private static String FLURRY_KEY	= Constants.FLURRY_ANALYTICS_KEY;
	
    private static Map<String, String> params = new HashMap<String, String>();
    
	public static void init()
	{
		Debug.print("Analytics Manager init");
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init((Context)Constants.context, FLURRY_KEY); 
	}
	
	public static void startSession()
	{
		Debug.print("Analytics Manager startSession");
		FlurryAgent.onStartSession((Context)Constants.context); 
	}
	
	public static void endSession()
	{
		Debug.print("Analytics Manager endSession");
		FlurryAgent.onEndSession((Context)Constants.context); 
	}
	
	/**
	 * Keys and values are sent as their toString() forms; a null value in parameters makes the
	 * params.put below throw.
	 */
	public static void logEvent(String eventName, DictionaryKeyValue parameters, boolean isTimedEvent)
	{
		Debug.print("Analytics Manager logEvent:" + eventName);
		// Clearing first keeps the parameters of the previous event out of this one.
		params.clear();
		if(parameters != null)
		{
			Object[] keys = parameters.getAllKeys();
			
			// This only prints a warning; every key is still copied and sent.
			if(keys.length > 10)
				Debug.print("WARNING!!! MORE THAN 10 PARAMETERS SENT WITH EVENT (MAX 10 PARAMETERS SUPPORTED WITH EACH EVENT)");
			
			for(int i=0;i<keys.length;i++)
			{
				Object key = keys[i];
				params.put(key.toString(), parameters.get(key).toString());
			}
		}
		FlurryAgent.logEvent(eventName, params, isTimedEvent);
	}
	public static void endTimedEvent(String eventName)
	{
		Debug.print("Analytics Manager endTimedEvent");
		FlurryAgent.endTimedEvent(eventName);
	}
}
