package com.taltavik.misc;

import android.app.Activity;
import android.net.Uri;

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
		// The text is URL-encoded, so characters such as & or # stay part of it.
		Utility.openURL("whatsapp://send?text=" + Uri.encode(text));
	}
}
