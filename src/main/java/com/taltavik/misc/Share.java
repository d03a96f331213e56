package com.taltavik.misc;

import android.app.Activity;

import com.taltavik.Constants;
import com.taltavik.utilities.Utility;

public class Share {
	/**
	 * The posted Runnable has an empty body, so this only queues a no-op on the UI thread.
	 */
	public static void init()
	{
		
		((Activity)Constants.context).runOnUiThread(
			new Runnable()
			{
				@Override
				public void run()
				{
				}
			}
		);
		
	}

	public static void shareOnFacebook(String title, String description, String shareURL, String bitmapURL) 
	{
		
		((Activity)Constants.context).runOnUiThread(
			new Runnable()
			{
				@Override
				public void run()
				{
				}
			}
		);
		
	}
	
	public static void shareOnWhatsApp(final String text)
	{
		// The text goes into the URL unencoded, so characters such as & or spaces pass through as
		// written.
		Utility.openURL("whatsapp://send?text=" + text);
	}
}
