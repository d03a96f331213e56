/*
 * Adapts an Audience Network interstitial to the Ad contract. It uses the same flow as the other
 * interstitial wrapper. cacheAd creates the ad and starts its load on the UI thread, while the
 * calling thread polls until the listener marks it loaded or failed. showAd presents it. Display
 * and dismissal callbacks are forwarded to AdManager so the game knows when the ad appeared and
 * when to resume.
 */
package com.taltavik.admanager.implementations;

import android.app.Activity;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.taltavik.Constants;
import com.taltavik.admanager.Ad;
import com.taltavik.admanager.AdManager;
import com.taltavik.utilities.Debug;
import com.taltavik.utilities.Utility;

public class FacebookAd extends Ad {

	public static void init(){
		Debug.print("facebook init");
	}
	public String getAdSpotID(String adSpot) {
		// Unknown spot names resolve to the start placement ID, so only "end" and "middle" select
		// other IDs.
		return adSpot.equals("start")
				? Constants.FACEBOOK_ADSPOT_START
				: adSpot.equals("end") ? Constants.FACEBOOK_ADSPOT_END
						: adSpot.equals("middle") ? Constants.FACEBOOK_ADSPOT_MIDDLE
								: Constants.FACEBOOK_ADSPOT_START;
	}


	private InterstitialAd interstitial;

	private volatile boolean isLoading = false;
	/**
	 * Written from listener callbacks on the UI thread and read by the polling caller, hence
	 * volatile.
	 */
	private volatile boolean isFailedToLoad = false;
	private boolean isAdShown = false;

	public boolean cacheAd(final String adSpot) {
		isLoading = true;
		Debug.print("cache facebook ad");
		((Activity) Constants.context).runOnUiThread(new Runnable() {
			public void run() {
				

				try {
					interstitial = new InterstitialAd((Activity) Constants.context,
							getAdSpotID(adSpot));

					InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
						public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

							handleAdShown();
						}

						public void onInterstitialDismissed(com.facebook.ads.Ad adView) {
							handleAdClosed();
						}

						public void onError(com.facebook.ads.Ad adView,AdError adError) {
							// Every onError call marks a failed load and ends the wait in cacheAd.
							handleAdFailedToLoad();
						}

						public void onAdLoaded(com.facebook.ads.Ad ad) {
							handleAdLoaded();
						}

						public void onAdClicked(com.facebook.ads.Ad ad) {
							

						}


					};

					interstitial.setAdListener(interstitialAdListener);

					AdSettings.addTestDevice("db1f241d387d03b0daf04a2e99cc4727");
					interstitial.loadAd();
				} catch (Exception e) {
					handleAdFailedToLoad();
				}
			}
		});

		// Block until the listener reports the load result
		while (isLoading) {
			// Returns only after a callback or the catch block clears isLoading. The result is the
			// inverse of the failure flag.
			Utility.sleepThread(500);
		}

		return !isFailedToLoad;
	}

	public void showAd() {

		isAdShown = false;

		
		Debug.print("display facebook ad");
		try {
			// Show errors are printed and swallowed, so showAd never throws to the caller.
			interstitial.show();
		} catch (Exception e) {

			e.printStackTrace();
			
		}

	}

	public void returnFromAd() {

		
		AdManager.onReturnFromAd();

	}

	public void adShown() {
		AdManager.onAdShown();
	}

	private void handleAdShown() {
		Debug.print("facebook ad shown");

		isAdShown = true;

		adShown();

	}

	private void handleAdClosed() {
		Debug.print("facebook ad closed");

		returnFromAd();

	}

	private void handleAdClick() {
		Debug.print("facebook ad click");

	}

	private void handleAdFailedToLoad() {
		Debug.print("facebook ad failed to load");

		isLoading = false;
		isFailedToLoad = true;

	}

	private void handleAdLoaded() {
		Debug.print("facebook ad loaded");

		isLoading = false;
		isFailedToLoad = false;

	}

}
