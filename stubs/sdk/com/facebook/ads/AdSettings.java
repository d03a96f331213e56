/*
 * Stand-in for Facebook Audience Network's AdSettings (the SDK is not rebuilt here): keeps the
 * test devices it is given.
 */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
	static final Set<String> testDevices = new HashSet<String>();

	public static void addTestDevice(String deviceHash) {
		testDevices.add(deviceHash);
	}
}
