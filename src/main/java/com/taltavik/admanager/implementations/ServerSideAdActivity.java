/*
 * Full-screen, title-less activity that hosts AdView. It takes the ad text, click URL and beacons
 * from intent extras, and takes the image from the static ServersideAd.cacheImage slot. That slot
 * must therefore be filled before this activity starts.
 */
package com.taltavik.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class ServerSideAdActivity extends Activity{
	
	Context context;
	
	AdView adView=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		context=this;
		
		String text=(String)getIntent().getSerializableExtra("text");
		String clickUrl=(String)getIntent().getSerializableExtra("clickUrl");
		String[] beacons=(String[])getIntent().getSerializableExtra("beacons");
		
		Bitmap bmp=ServersideAd.cacheImage;
		adView=new AdView(this,text,clickUrl,beacons,bmp);
		
		setContentView(adView);
	}
	
	@Override
	public void onBackPressed() {
	   // The default back handling runs first. Then returnToGame informs AdManager and finishes
	   // the activity.
	   super.onBackPressed();
	   if(adView!=null){
		   adView.returnToGame();
	   }
	}
	
}
