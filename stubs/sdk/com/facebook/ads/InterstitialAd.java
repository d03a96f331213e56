/*
 * Stand-in for Facebook Audience Network's InterstitialAd (ad services are not rebuilt here):
 * there is never an ad to fill, so loadAd ends in onError with NO_FILL.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private final String placementId;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) listener.onError(this, AdError.NO_FILL);
	}

	public boolean show() {
		throw new IllegalStateException("No ad loaded for " + placementId);
	}
}
