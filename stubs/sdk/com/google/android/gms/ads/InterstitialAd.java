/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here and ad services
 * are not rebuilt): there is never an ad to fill, so loadAd ends in onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public void show() {
		throw new IllegalStateException("No ad loaded for " + adUnitId);
	}
}
