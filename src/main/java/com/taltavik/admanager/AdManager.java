/*
 * Downloads an ad per named spot by trying providers in a per-spot order, each with its own
 * timeout, and shows a cached ad on the UI thread. init fills the default orders and provider
 * bindings. A background thread then replaces orders from the server and sets isInitialized
 * whether or not that succeeds, and downloadAd waits for that flag. adsDictionary holds each
 * spot's state: no entry, an empty String while downloading, or the ready Ad. Events reach the
 * subclass instance created last, through onReturnFromAdEvent and onAdShownEvent.
 */
package com.taltavik.admanager;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.taltavik.Constants;
import com.taltavik.utilities.Debug;
import com.taltavik.utilities.DictionaryKeyValue;
import com.taltavik.utilities.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdManager
{
    public abstract void onReturnFromAdEvent();

    public abstract void onAdShownEvent();

	private static DictionaryKeyValue adsDictionary;
    private static DictionaryKeyValue orderDictionary;
    private static DictionaryKeyValue bindingDictionary;
    /**
     * init's background thread sets this once the server order fetch ends, on success or failure;
     * it is volatile so waiting download threads see the change.
     */
    private static volatile boolean isInitialized = false;
    /**
     * Receives the event hooks; each constructor call replaces it, so the subclass built last
     * wins.
     */
    public static AdManager instance;
    
    public AdManager() {
		instance = this;
	}

    /**
     * This must run before the other init steps, which write into these dictionaries; calling it
     * again drops every cached ad and order.
     */
    public static void initStatics() {
		isInitialized = false;
        adsDictionary = new DictionaryKeyValue();    	
    	orderDictionary = new DictionaryKeyValue();
    	bindingDictionary = new DictionaryKeyValue();
	}
    
    /**
     * These are local defaults; a server response replaces the entry for any spot it names. "end"
     * is empty, so that spot downloads nothing unless the server gives it an order.
     */
    private static void initOrders(){
    	orderDictionary.put("start", 	new AdServerProperties[] { 
    		new AdServerProperties("admob", 120),
    		new AdServerProperties("facebook", 120),
    		new AdServerProperties("serverside", 120),
    	});
    	
    	orderDictionary.put("middle", 	new AdServerProperties[] { 
    		new AdServerProperties("facebook", 120), 	
    		new AdServerProperties("admob", 120),
    		new AdServerProperties("serverside", 120),
    	});
    	
    	orderDictionary.put("end", 		new AdServerProperties[] { 	});
    }
    
    protected static void initAdLibraries() {
    	com.taltavik.admanager.implementations.AdmobAd.init();
    	com.taltavik.admanager.implementations.ServersideAd.init();
    	com.taltavik.admanager.implementations.FacebookAd.init();
	}
    
	/**
	 * Maps a provider name from an order to the class that downloadAdByName instantiates; a name
	 * with no binding is skipped.
	 */
	protected static void setBindings() {
		bindingDictionary.put("admob", com.taltavik.admanager.implementations.AdmobAd.class);
		bindingDictionary.put("serverside", com.taltavik.admanager.implementations.ServersideAd.class);
		bindingDictionary.put("facebook", com.taltavik.admanager.implementations.FacebookAd.class);
	}
    
	public static void init() {
    	try {
    		AdManager.initStatics();
    		AdManager.initOrders();
    		initAdLibraries();
    		AdManager.setBindings();
    		
    		// The flag is set even on failure, so waiting downloads proceed with the default
    		// orders or with whatever part of the server orders was parsed.
    		Thread thread = new Thread() {
    			@Override
    			public void run(){
    				try {
    					AdManager.getOrdersFromServer();
    					AdManager.isInitialized = true;
    				} catch (Exception e) {
    					AdManager.isInitialized = true;
    					Debug.printException("AdManager->init->thread", e);
    					Utility.reportError("AdManager->init->thread", e);
    				}
    			}
    		};
    		thread.start();
     	} catch (Exception e) {
    		Debug.printException("AdManager->init", e);
    		Utility.reportError("AdManager->init", e);
    	}
    }
    
    /**
     * Returns at once; the spot reads as downloading until the thread stores the Ad or removes the
     * entry on failure, which is what showAdOnCache waits on.
     */
    public static void downloadAd(final String spot) {
	    try {
	        // an empty string marks the spot as still downloading
	        adsDictionary.put(spot, "");
	        Thread thread = new Thread() {
	    		@Override
	    		public void run(){
	    			try {
	    				// Polls once a second until init's thread finishes, with no upper bound on
	    				// the wait.
	    				if(!isInitialized) Debug.print("Admanager:"+spot+": (waiting for init to finish)");
	    				while(!isInitialized) Utility.sleepThread(1000);
	    				Debug.print("Admanager:"+spot+": (starting download)");
	    				// For a spot with no order this passes null, so downloadAdByOrder throws
	    				// and the catch below clears the entry.
	    				Ad ad = downloadAdByOrder(spot, (AdServerProperties[]) orderDictionary.get(spot));
	    				if(ad != null)
	    					adsDictionary.put(spot, 	ad);
	    				else{
	    					adsDictionary.remove(spot);
	    					Debug.print("Admanager:"+spot+": (download failed!!!)");
	    				}
	    			} catch (Exception e) {
	    				if(adsDictionary.get(spot) != null)
	    					adsDictionary.remove(spot);
	    				Debug.printException("AdManager->downloadAd->thread:"+spot, e);
	    				Utility.reportError("AdManager->downloadAd->thread:"+spot, e);
	    			}
	    		}
	    	};
	    	thread.start();
		} catch (Exception e) {
			if(adsDictionary.get(spot) != null)
				adsDictionary.remove(spot);
			Debug.printException("AdManager->downloadAd:"+spot, e);
			Utility.reportError("AdManager->downloadAd"+spot, e);
		}
    }
    
    /**
     * Waits on a background thread while the spot is downloading, then shows it. If the download
     * failed and the entry is gone, nothing is shown and no return event fires.
     */
    public static void showAdOnCache(final String spot){
    	try {
    		Thread thread = new Thread() {
    			@Override
    			public void run(){
    				try {
    					if(adsDictionary.get(spot) instanceof String) Debug.print("Admanager:"+spot+": (waiting for download to finish)");
    					while(adsDictionary.get(spot) != null && adsDictionary.get(spot) instanceof String) Utility.sleepThread(1000);
    					if(adsDictionary.get(spot) != null) showAd_callMeOnAnyThread(spot);
    				} catch (Exception e) {
    					AdManager.onReturnFromAd();
    					Debug.printException("AdManager->showAd->thread:"+spot, e);
    					Utility.reportError("AdManager->showAd->thread:"+spot, e);
    				}
    			}
    		};
    		thread.start();
    	} catch (Exception e) {
    		Debug.printException("AdManager->showAd->Dispatcher:"+spot, e);
    		Utility.reportError("AdManager->showAd->Dispatcher:"+spot, e);
    	}
    }
    
    /**
     * Non-blocking variant: shows only an Ad that is already downloaded, and does nothing while
     * the spot is downloading or has no entry.
     */
    public static void showAd(final String spot) {
		try {
			Object obj = adsDictionary.get(spot);
			if(!(obj instanceof String) && adsDictionary.get(spot) != null)
				showAd_callMeOnAnyThread(spot);
		} catch (Exception e) {
			AdManager.onReturnFromAd();
			Debug.printException("AdManager->showAd->thread:"+spot, e);
			Utility.reportError("AdManager->showAd->thread:"+spot, e);
		}
    }
    
    /**
     * When called off the main thread, Constants.context must be an Activity, because the call is
     * posted through runOnUiThread.
     */
    private static void showAd_callMeOnAnyThread(final String spot){
    	if( Looper.myLooper() == Looper.getMainLooper() ){	
			showAd_callMeOnUIThread(spot);
		}else
			((Activity)Constants.context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showAd_callMeOnUIThread(spot);
				}
			});	
    }
    
    /**
     * The entry is removed whether or not the app is in the foreground, so a cached ad is used
     * once; in the background it is discarded unshown. A missing Ad still fires the return event.
     */
    private static void showAd_callMeOnUIThread(String spot){
    	try {
    		Ad ad = (Ad) adsDictionary.get(spot);
    		if( ad != null) {
    			Debug.print("Admanager:"+spot+": (showAd)");
    			if(Constants.isAppInForeground) ad.showAd();
    			adsDictionary.remove(spot);
    		}
    		else AdManager.onReturnFromAd();
    	} catch (Exception e) {
    		AdManager.onReturnFromAd();
    		Debug.printException("AdManager->showAd:"+spot, e);
    		Utility.reportError("AdManager->showAd:"+spot, e);
    	}
    }
    
    public static boolean isDownloading(String spot){
    	return adsDictionary.get(spot) != null && adsDictionary.get(spot) instanceof String;
    }
    
    public static boolean isDownloaded(String spot){
    	return adsDictionary.get(spot) != null && adsDictionary.get(spot) instanceof Ad;
    }
    
    public static void onReturnFromAd(){
    	if(AdManager.instance != null) AdManager.instance.onReturnFromAdEvent();
    	else Debug.print("Admanager Instance not created!!! AdManager events will not be received");
    }
    
    public static void onAdShown(){
    	if(AdManager.instance != null) AdManager.instance.onAdShownEvent();
    	else Debug.print("Admanager Instance not created!!! AdManager events will not be received");
    }
    
	/**
	 * Each element of "ads" gives a spot name and an ordered provider list; the timeout arrives as
	 * a string, e.g. "30" parses to 30 seconds. A parse or JSON error stops the loop, and spots
	 * already replaced keep their new orders.
	 */
	private static void getOrdersFromServer() throws Exception {
		String url = "http://ads.example/adManager/adapi2.php";
		String requestParameters = getParametersAsString(prepareParameters());
		String stringFromServer = Utility.getStringResponseFromServer(url, requestParameters);
		JSONObject response = new JSONObject(stringFromServer);
		JSONArray ads = response.getJSONArray("ads");
		
		for(int j=0; j<ads.length(); j++){
			JSONObject adSpot = ads.getJSONObject(j);
			
			String spotName = adSpot.getString("spot");
			JSONArray orderArray = adSpot.getJSONArray("order");
			
			AdServerProperties[] order = new AdServerProperties[orderArray.length()];
			for (int i=0; i<order.length; i++) {
				String name = orderArray.getJSONObject(i).getString("name");
				int timeoutSecs = Integer.parseInt(orderArray.getJSONObject(i).getString("timeout"));
				order[i] = new AdServerProperties(name, timeoutSecs);
			}
			
			orderDictionary.put(spotName, order);
		}
    }
    
    private static DictionaryKeyValue prepareParameters(){
    	DictionaryKeyValue par = new DictionaryKeyValue();
    	par.put("platform",			"android");
    	par.put("appName",			Utility.getAppName()+"");
    	par.put("appVersion",		Utility.getAppVersion()+"");
    	par.put("screenWidth",		Utility.getScreenWidth()+"");
    	par.put("screenHeight",		Utility.getScreenHeight()+"");
    	par.put("gameScreenWidth",	Utility.getGameScreenWidth()+"");
    	par.put("gameScreenHeight",	Utility.getGameScreenHeight()+"");
    	// Math.abs keeps the ID non-negative for every value except the type's minimum.
    	par.put("sessionID",		Math.abs(Utility.nextInt())+"");
    	par.put("version",			"2");
    	par.put("customUA",			Utility.getCustomUA()+"");
    	par.put("deviceUID",		Utility.getDeviceUID()+"");
    	return par;
    }
    
    /**
     * Each pair gets a leading "&", so key "platform" with value "android" gives
     * "&platform=android". Values are percent-encoded by Uri.encode, keys are not, and an empty
     * dictionary gives "".
     */
    private static String getParametersAsString(DictionaryKeyValue dict) {
    	String str = "";
    	Object[] keys = dict.getAllKeys();
    	for(int i=0; i<keys.length; i++) {
    		String key = (String) keys[i];
    		str += "&" + key + "=" + Uri.encode(dict.get(key) + "");
    	}
		return str;
	}
    
    /**
     * Tries providers in sequence and returns the first Ad whose caching succeeds; an empty order
     * returns null.
     */
    private static Ad downloadAdByOrder(String spot, AdServerProperties[] order){
    	for(int i=0; i<order.length; i++){
    		Ad a = downloadAdByNameNewThread(spot, order[i]);
    		if(a != null)
    			return a;
    	}
    	return null;
    }

    /**
     * Runs the download on its own thread and polls once a second, up to timeoutSecs times. A
     * timeout of 120 waits at most about 120 seconds, and even an instant download costs one
     * second. On timeout it returns w.ad as it stands, and the worker is not stopped.
     */
    private static Ad downloadAdByNameNewThread(final String spot, final AdServerProperties adProvider){
    	final Wrapp w = new Wrapp();
    	Thread thread = new Thread() {
			@Override
			public void run() {
				 w.ad = downloadAdByName(spot, adProvider);
				 w.isFinished = true;
			}
		};
		thread.start();		
		for (int i = 0; i < adProvider.timeoutSecs; i++) {
			Utility.sleepThread(1000);
			if(w.isFinished)
				break;
		}
		if(!w.isFinished)
			Debug.print("Time out:"+adProvider.name+":"+spot);
		
		return w.ad;
    }
    
    /**
     * Instantiates the bound class through its no-argument constructor; a false cacheAd result or
     * any exception gives null, so the next provider is tried.
     */
    private static Ad downloadAdByName(String spot, AdServerProperties adProvider){
    	Class<?> c = (Class<?>) bindingDictionary.get(adProvider.name);
    	if(c == null) {
    		Debug.print("Ad implementation class not found for: " + adProvider.name);
    		return null;
    	}
    	try {
		    Ad ad = (Ad) c.newInstance();
			if(ad.cacheAd(spot))
				return ad;
			Debug.print("Ad caching failed for:" + adProvider.name);
		} catch (Exception e) {
			Debug.print("Ad caching failed with exception for:" + adProvider.name);
			Debug.printException("adManager->downloadbyName", e);
		}
    	return null;
    }
}
