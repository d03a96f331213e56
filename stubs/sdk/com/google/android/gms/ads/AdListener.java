/*
 * Stand-in for Google Mobile Ads' AdListener (the SDK is not served here): the callbacks that
 * the ad library overrides, all empty.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdOpened() {}
	public void onAdLoaded() {}
}
