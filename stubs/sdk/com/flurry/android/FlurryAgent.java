/*
 * Stand-in for the Flurry analytics agent (the served one lacks init and setLogEnabled): it
 * sends nothing and keeps what it is told in memory.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
	public static boolean logEnabled = true;
	public static String apiKey;
	/** Sessions started less sessions ended. */
	public static int openSessions;
	/** Each event as "name", or "name (timed)", with its parameters. */
	public static final List<String> events = new ArrayList<String>();
	public static final List<Map<String, String>> eventParameters = new ArrayList<Map<String, String>>();
	public static final List<String> endedTimedEvents = new ArrayList<String>();
	/** Each error as "errorId: message", with its exception. */
	public static final List<String> errors = new ArrayList<String>();
	public static final List<Throwable> errorExceptions = new ArrayList<Throwable>();

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void init(Context context, String key) {
		apiKey = key;
	}

	public static void onStartSession(Context context) {
		openSessions++;
	}

	public static void onEndSession(Context context) {
		openSessions--;
	}

	public static synchronized void logEvent(String eventName, Map<String, String> parameters, boolean timed) {
		events.add(timed ? eventName + " (timed)" : eventName);
		eventParameters.add(new HashMap<String, String>(parameters));
	}

	public static synchronized void endTimedEvent(String eventName) {
		endedTimedEvents.add(eventName);
	}

	public static synchronized void onError(String errorId, String message, Throwable exception) {
		errors.add(errorId + ": " + message);
		errorExceptions.add(exception);
	}
}
