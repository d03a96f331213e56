/*
 * Gives the program app, device, screen and network helpers, most of them reading the shared
 * Constants.context. getStringResponseFromServer sends a GET through getRequestToServer when
 * postParams is null and a form-encoded POST otherwise; both set the custom user agent, follow a
 * 301 or 302 by calling themselves again on the last Location header, and return the body as
 * newline-joined lines, or null on failure. The HTTP calls and getDeviceUID block the calling
 * thread until they finish.
 */
package com.taltavik.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.taltavik.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Utility
{
	public static String getAppName()
	{
		// labelRes is the string resource id of the app label; getString turns it into text.
		int stringId = ((Context)Constants.context).getApplicationInfo().labelRes;
	    return ((Context)Constants.context).getString(stringId);      
	}
	
	public static String getAppVersion()
	{
		// When the package lookup throws, -1 stays, so the result is "-1".
		int version = -1;
		try 
		{
			PackageInfo pInfo = ((Context)Constants.context).getPackageManager().getPackageInfo(
				((Context)Constants.context).getPackageName(), 
				0
			);
			version = pInfo.versionCode;
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return "" + version;
	}
	
	public static int getGameScreenWidth()
	{
		// Design size is 480 by 800 in portrait and 800 by 480 in every other orientation.
		if(((Activity)Constants.context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			return 480;
		return 800;
	}
	
	public static int getGameScreenHeight()
	{
		if(((Activity)Constants.context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			return 800;
		return 480;
	}
		
	public static int getScreenWidth() {
		int width  = getGameScreenWidth();
				
        // The result comes from the default display's metrics, for example 1080 on a screen 1080
        // pixels wide.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)Constants.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
				
        return width;
    }
	
	public static int getScreenHeight() {
		int height = getGameScreenHeight();		
		
		DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)Constants.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
		
        return height;
    }
	
	public static String getCustomUA() 
	{
		// With model M, brand B, device D and manufacturer F the result is "M; BAndroid; D; F".
		return Build.MODEL + "; " + Build.BRAND + "Android; " + Build.DEVICE + "; " + Build.MANUFACTURER ;
	}

	public static String getDeviceUID()
	{
		AdvertisingIdClient.Info adInfo = null;
		try
		{
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo((Context) Constants.context);
		}
		catch (IOException e)
		{
		}
		catch (GooglePlayServicesNotAvailableException e) 
		{
		}
		catch (GooglePlayServicesRepairableException e)
        {
			e.printStackTrace();
        }

		// Any of the exceptions caught above leaves adInfo null, so the result is then the empty
		// string.
		return (adInfo != null) ? adInfo.getId() : "";
	}
     
    public static void reportError(String tag, Exception exp)
    {   
    	// The tag becomes the Flurry error id and the exception's message its text.
    	FlurryAgent.onError(tag, exp.getMessage(), exp);
    }
	
	public static void sleepThread(int milliSeconds)
	{
		try
		{
			Thread.sleep(milliSeconds);
		} 
		catch (InterruptedException e)
		{
			// Thread.sleep clears the interrupt flag when it throws, and here the exception is
			// only printed.
			e.printStackTrace();
		}
	}

	private static String getRequestToServer(String urlString)
	{
	    try
        {  
            HttpClient httpClient = new DefaultHttpClient();
		    HttpGet httpGet = new HttpGet(urlString);
		   
		    // A new request carries no headers yet, so the custom user agent is set every time.
		    if (httpGet.getHeaders("User-Agent").length == 0)
		    {
			    httpGet.setHeader("User-Agent", getCustomUA());
		    }
		    
		    HttpResponse response = httpClient.execute(httpGet); 
		    int responseCode = response.getStatusLine().getStatusCode();
		    
		    // Only 301 and 302 are followed; each hop adds one level of recursion.
		    if(responseCode == HttpStatus.SC_MOVED_PERMANENTLY || responseCode == HttpStatus.SC_MOVED_TEMPORARILY)
		    {
		    	Header[] headers = response.getHeaders("Location");
		    	if(headers != null && headers.length != 0)
		    	{
		    		String newUrl = headers[headers.length-1].getValue(); 
		    		if(newUrl != null)
		    			return getRequestToServer(newUrl);
		    	}
		    	// A redirect without a usable Location header yields null.
		    	return null;
		    }
		    else
			{
				// Any other status, errors included, is read as a body; readLine drops line
				// endings, so "a\r\nb" comes back as "a\nb\n".
				InputStream in = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				
				StringBuilder str = new StringBuilder();
				String line = null;
				while((line = reader.readLine()) != null)
				    str.append(line + "\n");
				in.close();
				
				String serverResponse = str.toString();
				Debug.print("Server response: " + serverResponse);
				
				return serverResponse;
			}
         } 
         catch(Exception e) 
         {
        	// Any exception, from the network or from reading, makes the result null.
        	System.out.println("error in conn0:" + e);
     		e.printStackTrace();
        	
			return null;
         }
	}
	
	public static String getStringResponseFromServer(String urlString, String postParams)
	{
		Debug.print("connection server: " + urlString);
		// Only null picks GET; an empty string still sends a POST, with no form fields.
		if (postParams == null)
		{
			return getRequestToServer(urlString);
		}
		
		String serverResponse = null;
		try 
        {  
            HttpClient httpClient = new DefaultHttpClient();
		    HttpPost httpPost = new HttpPost(urlString);
		    
		    if (httpPost.getHeaders("User-Agent").length == 0)
		    {
			    httpPost.setHeader("User-Agent", getCustomUA());
		    }
		    
		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();			
		    // "a=1&b=2" becomes the pairs (a,1) and (b,2), each value URL-decoded; a part with no "="
		    // or an empty value is dropped.
		    String[] pairs = postParams.split("&");
		    
		    Debug.print("postParameters:  (count: " + pairs.length + ")");
		    
		    for(int i=0;i<pairs.length;i++)
			{
				if(pairs[i].contains("="))
				{
					// Only the first "=" separates, so in "k=a=b" the value is "a=b".
					String[] keyvalue = pairs[i].split("=", 2);
					if(keyvalue.length >= 2 && keyvalue[1].length() > 0)
					{
						nameValuePairs.add(new BasicNameValuePair(keyvalue[0], Uri.decode(keyvalue[1])));
						Debug.print(keyvalue[0] + " ==> " + keyvalue[1]);
					}
				}
			}
		    
			// Values decoded above are encoded again here as UTF-8 form data.
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
	        httpPost.setEntity(ent);  
	        HttpResponse rp = httpClient.execute(httpPost); 
	        
	        int responseCode = rp.getStatusLine().getStatusCode();
	        
	        if(responseCode == HttpStatus.SC_MOVED_PERMANENTLY || responseCode == HttpStatus.SC_MOVED_TEMPORARILY)
		    {
		    	Header[] headers = rp.getHeaders("Location");
		    	if(headers != null && headers.length != 0)
		    	{
		    		// The redirect repeats the POST with the same parameters at the new URL.
		    		String newUrl = headers[headers.length-1].getValue(); 
		    		if(newUrl != null)
		    			return getStringResponseFromServer(newUrl, postParams);
		    	}
		    	return null;
		    }
	        else
			{
	        
		        InputStream in = rp.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				
				StringBuilder str = new StringBuilder();
				String line = null;
				while((line = reader.readLine()) != null)
				    str.append(line + "\n");
				in.close();
				
				serverResponse = str.toString();
				
				Debug.print("Server response: " + serverResponse);
			}
         } 
         catch(Exception e) 
         {
        	System.out.println("error in conn1:" + e);
     		e.printStackTrace();
         }
         
         // Stays null when an exception was caught before the body was read.
         return serverResponse;
	}
	
		
	public static int nextInt()
	{
		// A new Random each call; the result may be any int, negative included.
		Random r = new Random();
		return r.nextInt();
	}
	
	public static void openURL(String url)
	{
		try
		{	
			// If no app handles the URL's scheme, the ActivityNotFoundException is printed and
			// nothing opens.
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        ((Context)Constants.context).startActivity(myIntent);
		}
		catch (ActivityNotFoundException e)
		{
            e.printStackTrace();
        }
	}
}
