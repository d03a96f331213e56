/*
 * Wraps a Google Mobile Ads interstitial in the Ad contract. cacheAd builds and loads the
 * interstitial on the UI thread, then blocks its own caller until a listener callback records
 * success or failure. showAd displays the loaded interstitial. Listener callbacks forward "opened"
 * to AdManager.onAdShown and "closed" to AdManager.onReturnFromAd.
 */
package com.taltavik.admanager.implementations;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.taltavik.Constants;
import com.taltavik.admanager.Ad;
import com.taltavik.admanager.AdManager;
import com.taltavik.utilities.Debug;
import com.taltavik.utilities.Utility;

public class AdmobAd extends Ad{

	
	public static void init(){
		Debug.print("admob init");
	}

	public String getAdSpotID(String adSpot) {
		// Maps "start", "end" and "middle" to unit IDs. Any other spot, e.g. "bonus", falls back
		// to the start unit. A null spot throws.
		return adSpot.equals("start")
				? Constants.ADMOB_ADSPOT_START
				: adSpot.equals("end") ? Constants.ADMOB_ADSPOT_END
						: adSpot.equals("middle") ? Constants.ADMOB_ADSPOT_MIDDLE
								: Constants.ADMOB_ADSPOT_START;
	}

	private InterstitialAd interstitial;

	/**
	 * Volatile because the UI-thread callbacks write these flags while the thread waiting in
	 * cacheAd reads them.
	 */
	private volatile boolean isLoading = false;
	private volatile boolean isFailedToLoad = false;
	private boolean isAdShown = false;

	public boolean cacheAd(final String adSpot) {
		// Set before the runnable is posted, so the wait loop below cannot see a stale false and
		// return early.
		isLoading = true;
		Debug.print("cache admob ad");
		((Activity) Constants.context).runOnUiThread(new Runnable() {
			public void run() {
				
				try {
					interstitial = new InterstitialAd((Activity) Constants.context);
					interstitial.setAdUnitId(getAdSpotID(adSpot));

					AdListener adListener = new AdListener() {
						public void onAdClosed() {
							super.onAdClosed();
							handleAdClosed();
						}

						public void onAdFailedToLoad(int errorCode) {
							super.onAdFailedToLoad(errorCode);
							handleAdFailedToLoad();
						}

						public void onAdOpened() {
							super.onAdOpened();
							handleAdShown();

						}

						public void onAdLoaded() {
							super.onAdLoaded();
							

							handleAdLoaded();

						}

					};

					interstitial.setAdListener(adListener);
					
					AdRequest adRequest=new AdRequest.Builder().addTestDevice("AAA581EB995836C16346DC2E15EA7465").build();
					interstitial.loadAd(adRequest);
				} catch (Exception e) {
					// A setup exception takes the same path as a failed load, which also releases
					// the wait loop.
					handleAdFailedToLoad();
				}
			}

		});

		// Block until the listener reports the load result
		while (isLoading) {

			// Only handleAdLoaded or handleAdFailedToLoad clear isLoading. If neither runs, this
			// loop never ends. Each check sleeps 500 ms.
			Utility.sleepThread(500);

		}

		return !isFailedToLoad;
	}

	public void showAd() {

		// Reset here and set again when the interstitial reports it has opened.
		isAdShown = false;
		
		Debug.print("display admob ad");
		
		try {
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
		Debug.print("Admob ad shown");
		
		isAdShown = true;
		adShown();
	}

	private void handleAdClosed() {
		Debug.print("Admob ad closed");
		returnFromAd();
	}

	private void handleAdClick() {
		Debug.print("Admob ad click");

	}

	private void handleAdFailedToLoad() {
		Debug.print("Admob ad failed to load");
		isLoading = false;
		isFailedToLoad = true;

	}

	private void handleAdLoaded() {
		Debug.print("Admob ad loaded");

		isLoading = false;
		isFailedToLoad = false;

	}

}
