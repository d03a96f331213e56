/*
 * Fetches a house ad from an ad server and shows it in ServerSideAdActivity. cacheAd posts device
 * and app details, parses a JSON reply of render, action and beacon arrays, and downloads the
 * image, returning true only for a usable ad. showAd fires the beacon URLs on a background thread
 * and starts the activity. The image passes to the activity through the static cacheImage field.
 * cacheAd does blocking network I/O and must finish before showAd.
 */
package com.taltavik.admanager.implementations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.taltavik.Constants;
import com.taltavik.admanager.Ad;
import com.taltavik.utilities.Debug;
import com.taltavik.utilities.DictionaryKeyValue;
import com.taltavik.utilities.Utility;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServersideAd extends Ad {
	/**
	 * Hand-off slot: launchServerSideAdActivity fills it, ServerSideAdActivity.onCreate reads it,
	 * and AdView.deallocate clears it.
	 */
	public static Bitmap cacheImage;
	public Bitmap bitmap=null;
	
	public String bitmapURL=null;
	public String text=null;
	public String clickUrl=null;
	public String[] beacons=null;	
	public boolean action=false;
	
	public static void init(){
		Debug.print("serversidead init");
	}
	
	public String getAdSpotID(String adSpot) {
		return null;
	}

	public boolean cacheAd(final String adSpot) throws JSONException {
	
		Debug.print("cache serversidead ad");
		String uri="https://www.adserver.example/adManager/serverside/ad.php?gaID="+0;
		
		String response=Utility.getStringResponseFromServer(uri,getParametersAsString(prepareParameters(adSpot)));
		
		// A null reply, or one shorter than 10 characters, means no ad. Malformed JSON or a
		// missing "render", "action" or "beacon" array throws JSONException to the caller.
		if(response==null || (response!=null && response.length()<10)){
			return false;
		} else {
			JSONObject jAds = new JSONObject(response);

			
			JSONArray renders=jAds.getJSONArray("render");
			
			for (int i = 0; i < renders.length(); i++) {
				JSONObject render=renders.getJSONObject(i);
				String type=render.getString("type");
				if(type.equals("image")){
					// If several entries share a type, the last one wins.
					bitmapURL=render.getString("url");
				}else if(type.equals("text")){
					text=render.getString("text");				
				}				
			}
			
			// Runs even when no image entry came back. A null URL makes the URL constructor throw,
			// so bitmap stays null and a text-only ad can still pass the next check.
			bitmap=getBitmapFromURL(bitmapURL);
			
			// Usable means a downloaded image or some text. An image URL whose download failed
			// alone is rejected.
			if((bitmapURL!=null && bitmap!=null) || text!=null){
				JSONArray actions=jAds.getJSONArray("action");
				
				for (int i = 0; i < actions.length(); i++) {
					JSONObject action=actions.getJSONObject(i);
					
					if(action.getString("type").equals("url"))
						clickUrl=action.getString("url");
					
					// The action flag is taken from the last entry that has it.
					if(action.optString("action", null)!=null)
						this.action=action.getString("action").equals("1")?true:false;
				}
				
				// A click target is required, because AdView opens this URL on any tap outside
				// "no".
				if(clickUrl==null)
					return false;
				
				JSONArray jBeacons=jAds.getJSONArray("beacon");				
				
				beacons=new String[jBeacons.length()];
				
				for (int i = 0; i < beacons.length; i++) {				
					beacons[i]=jBeacons.getString(i);
				}

				return true;
			}else {
				return false;
			}
		}
	}

	
	public void showAd() {
		hitAllBeacons();
		launchServerSideAdActivity();
	}

	
	public void returnFromAd() {
		
	}

	public void adShown() {
		
	}
	
	private static DictionaryKeyValue prepareParameters(String adSpot){
		DictionaryKeyValue dictionary=new DictionaryKeyValue();
		dictionary.put("platform", "android");
		dictionary.put("adLocation", adSpot);
		dictionary.put("appName", new StringBuilder().append(Utility.getAppName()).toString());
		dictionary.put("appVersion", new StringBuilder().append(Utility.getAppVersion()).toString());
		dictionary.put("screenWidth", new StringBuilder().append(Utility.getScreenWidth()).toString());
		dictionary.put("screenHeight",new StringBuilder().append(Utility.getScreenHeight()).toString());
		dictionary.put("gameScreenWidth", new StringBuilder().append(Utility.getGameScreenWidth()).toString());
		dictionary.put("gameScreenHeight", new StringBuilder().append(Utility.getGameScreenHeight()).toString());
		dictionary.put("sessionID", new StringBuilder().append(Math.abs(Utility.nextInt())).toString());
		dictionary.put("version","2");
		dictionary.put("customUA",new StringBuilder().append(Utility.getCustomUA()).toString());
		dictionary.put("deviceUID",new StringBuilder().append(Utility.getDeviceUID()).toString());
		return dictionary;
	}
	
	
	private static String getParametersAsString(DictionaryKeyValue dictionary){
		// Each pair is written as "&key=value", so the string starts with '&'. Values are
		// URL-encoded.
		String values="";
		Object[] array=dictionary.getAllKeys();
		for (int i = 0; i < array.length; i++) {
			String key=(String)array[i];
			// Example: keys platform and adLocation with values android and start give
			// "&platform=android&adLocation=start", in getAllKeys order. A null value becomes the
			// text "null".
			values=new StringBuilder().append(values).append("&").append(key).append("=").append(Uri.encode(dictionary.get(key)+"")).toString(); 
		}
		
		return values;
	
	}
			
	
	private Bitmap getBitmapFromURL(String bitmapURL) {
		Debug.print("Downloading bitmap:"+bitmapURL);
		Bitmap bitmap;
	    try {
	        URL url = new URL(bitmapURL);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        bitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;

	    }
	    return bitmap;
	}
	
	private void hitAllBeacons(){
		
		 new Thread() {
		        public void run() {
		            try {
		                // Beacons are requested one after another. An exception stops the
		                // remaining ones.
		                for (int i = 0; i < beacons.length; i++) {
		    	        	Utility.getStringResponseFromServer(beacons[i], null);
		    			}
		                } catch (Exception e) {
		                     e.printStackTrace();
		                }
		         }
		 }.start();
		 
		
	}
	
	private void launchServerSideAdActivity(){
		Intent intent=new Intent((Activity)Constants.context,ServerSideAdActivity.class);

		intent.putExtra("text", text);
		intent.putExtra("clickUrl",clickUrl);
		intent.putExtra("beacons",beacons);
		
		// After this the static slot holds the only reference this object had to the image.
		ServersideAd.cacheImage=bitmap;
		bitmap=null;
		
		((Activity)Constants.context).startActivity(intent);
	 }
}
