/*
 * Runs the whole game activity: at start it measures the screen, picks one of six
 * resolution-specific layout packages, loads saved progress and sounds, starts ads and analytics,
 * and shows a sound prompt. Screens change by replacing the content view, from splash to menu to
 * game canvas, with score, name-entry, ad and web screens in between. Each change frees the
 * previous screen's bitmaps and nulls its field, and the lifecycle methods act on whichever
 * game-canvas field is still non-null. Tilt readings come from the accelerometer or from text
 * lines read on a local TCP port, and both sources write the same static fields. Other threads
 * reach the UI through mHandler string messages, and AdManagerEvents.nextCall decides what follows
 * a shown ad.
 */
package com.alsalio.wormfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alsalio.wormfree.HVGA.MenuCanvas;
import com.alsalio.wormfree.HVGA.MyCanvas;
import com.alsalio.wormfree.HVGA.Ted;
import com.taltavik.Constants;
import com.taltavik.admanager.AdManager;
import com.taltavik.analytics.AnalyticsManager;
import com.taltavik.utilities.DictionaryKeyValue;
import com.taltavik.utilities.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;

public class GameMIDlet extends Activity implements Constant, SensorEventListener, Runnable
{	
	/**
	 * Set in onCreate so code outside the activity can reach it through the class.
	 */
	static GameMIDlet instance;
	MyCanvas	myCanvasHVGA;
	com.alsalio.wormfree.QVGA.MyCanvas	myCanvasQVGA;
	com.alsalio.wormfree.WVGA.MyCanvas	myCanvasWVGA;
	com.alsalio.wormfree.WVGA_854.MyCanvas	myCanvasWVGA_854;
	com.alsalio.wormfree.WXGA_720.MyCanvas	myCanvasWXGA_720;
	com.alsalio.wormfree.WXGA.MyCanvas	myCanvasWXGA;
	
	MenuCanvas menuHVGA;
	com.alsalio.wormfree.QVGA.MenuCanvas menuQVGA;
	com.alsalio.wormfree.WVGA.MenuCanvas menuWVGA;
	com.alsalio.wormfree.WVGA_854.MenuCanvas menuWVGA_854;
	com.alsalio.wormfree.WXGA_720.MenuCanvas menuWXGA_720;
	com.alsalio.wormfree.WXGA.MenuCanvas menuWXGA;
	
	Splash splash;
	Score score;
	MyFont myFont;
	
	static Random 			random = new Random();
	public static SoundPool soundPool;
	
	public static int 	selectSound, deadSound, eatSound;
	public static boolean 	musicEnabled = true;
	
	public static int volume;
	public static int 	topScore;
	public static String 	topName ;
	static String inputName;
	
	public int			startLevel;
	public int			unlockedLevels;

	public int screenWidth;
	public int screenHeight;
	/**
	 * Fixed once in onCreate; every later branch that builds, shows, pauses or frees a screen
	 * switches on this value, so only the fields of that one layout package are ever filled.
	 */
	static int	deviceType;
	static int apiLevel;
	
	public static MediaPlayer music1,music2;
	
	public Bitmap loadingImage;
	boolean checkedIn;
		
	public int 				playerScore  ;
	int seekTime;

	WebView webView;
	ProgressDialog progressDialog;
	
	//sensors
	SensorManager sensorManager;
	/**
	 * Latest tilt reading, written by dataReceived from either the sensor callback or the socket
	 * thread, so the last writer wins.
	 */
	public static double xValue,yValue,zValue;
	public static boolean accelerometerSupported=false;
	Sensor accelerometerSensor;
	
	/**
	 * True only while a score screen opened from the game is showing; setMain_score reads it to
	 * decide between the game canvas and the menu, then resets it.
	 */
	public static boolean backToGameAfterScore = false;
	/**
	 * True when sensor x and y must be swapped before use; set once in openAccelerometer.
	 */
	boolean remapCoordinates=false;
	
	RelativeLayout rl;
	Display display;
	Dialog dlg;
	
	/**
	 * waitIfNotReady polls this flag and blocks until other code clears it.
	 */
	public boolean waitUIThread=false;
	
	/**
	 * Created in onCreate on the main thread, so messages posted from worker threads are handled
	 * on the UI thread.
	 */
	public Handler mHandler; 
	
	public boolean isLoadingScreen;
	
	static Thread adThread;
	public static AdManagerEvents adManagerEvents;
	
	static boolean multitouchSupported=false;

	Bitmap heyzapButton;
	Button	goButton,skipButton;
	
	boolean playSound,isAdAvailable=false;

	// Handles the buttons of the quit confirmation dialog
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch(which)
			{
				case DialogInterface.BUTTON_NEGATIVE:
					playSelectSound();
					break;
				// Finishing makes onPause see isFinishing() and kill the process; the short sleep
				// comes after ending the analytics session and before finish().
				case DialogInterface.BUTTON_POSITIVE:
					playSelectSound();
					AnalyticsManager.endSession();
					Utility.sleepThread(100);
					finish();
					break;
			}
		}
	};

	@Override
    public void onCreate(Bundle savedInstanceState) 
	{ 
		 GameMIDlet.instance = this;
         playSound = false;
         super.onCreate(savedInstanceState);

         // Orientation is fixed to portrait here, and openAccelerometer assumes the same.
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
         display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
 		  screenWidth = display.getWidth();
 		  screenHeight = display.getHeight();
 		  
 		 System.out.println("w:"+screenWidth);
 		 System.out.println("h:"+screenHeight);
 		  
 		 try
	      {
	          // Raw size is preferred when Display has getRawWidth/getRawHeight; if reflection
	          // fails, the exception is dropped and the getWidth/getHeight values above are kept.
	          display = this.getWindowManager().getDefaultDisplay();             
	          Method mGetRawH = Display.class.getMethod("getRawHeight");
	          Method mGetRawW = Display.class.getMethod("getRawWidth");
	          screenWidth = (Integer) mGetRawW.invoke(display);            
	          screenHeight = (Integer) mGetRawH.invoke(display);
	      } 
		  catch (Exception e) 
		  {
	      }
         
         // Ad network and analytics keys
         DictionaryKeyValue keys = new DictionaryKeyValue();
         //Keys for admob
         keys.put("admob_start", "YOUR_ADMOB_START_UNIT_ID");
         keys.put("admob_middle", "YOUR_ADMOB_MIDDLE_UNIT_ID");
         keys.put("admob_end", "YOUR_ADMOB_END_UNIT_ID");
         //Keys for facebook
         keys.put("facebook_start", "YOUR_FACEBOOK_START_PLACEMENT_ID");
         keys.put("facebook_middle", "YOUR_FACEBOOK_MIDDLE_PLACEMENT_ID");
         keys.put("facebook_end", "YOUR_FACEBOOK_END_PLACEMENT_ID");
         //Keys for flurry
         keys.put("flurry_key", "YOUR_FLURRY_API_KEY");
         
         // Ad and analytics setup runs before any screen exists; the "start" ad begins downloading
         // now so startGame can show it later.
         Constants.init(GameMIDlet.this, keys);
         adManagerEvents=new AdManagerEvents();
         AnalyticsManager.startSession();
         AdManager.downloadAd("start");
         
         System.out.println("w:"+screenWidth);
		 System.out.println("h:"+screenHeight);
         // Each exact size is accepted in either orientation; 672x1280 and 752x1280 reuse the 720
         // and 800 wide layouts, and any other size goes to the nearest-size search, which
         // compares only against portrait sizes.
         if (  (screenWidth == 320 && screenHeight == 240) || (screenWidth == 240 && screenHeight == 320) )
             deviceType = QVGA_SCREEN;
           else	 if( (screenWidth == 480 && screenHeight == 320) || (screenWidth == 320 && screenHeight == 480)  )
         		  deviceType = HVGA_SCREEN;
           else if(  (screenWidth == 800 && screenHeight == 480) || (screenWidth == 480 && screenHeight == 800)  )
        		   deviceType = WVGA_SCREEN;
           else if(  (screenWidth == 854 && screenHeight == 480) || (screenWidth == 480 && screenHeight == 854)  )
        		  deviceType = WVGA_854_SCREEN;
           else if(  (screenWidth == 720 && screenHeight == 1280) || (screenWidth == 1280 && screenHeight == 720)  )
        		  deviceType = WXGA_720_SCREEN;
           else if(  (screenWidth == 800 && screenHeight == 1280) || (screenWidth == 1280 && screenHeight == 800)  )
        		  deviceType = WXGA_SCREEN;
           else if(  (screenWidth == 672 && screenHeight == 1280) || (screenWidth == 1280 && screenHeight == 672)  )
     		      deviceType = WXGA_720_SCREEN;
           else if(  (screenWidth == 752 && screenHeight == 1280) || (screenWidth == 1280 && screenHeight == 752)  )
 		          deviceType = WXGA_SCREEN;
           else	 
        	      deviceType = getClosestDeviceType(screenWidth, screenHeight); 
         
         apiLevel = Build.VERSION.SDK_INT;
         // ImageLoader gets the device type so later image loads come from the matching resolution
         // set.
         new ImageLoader(deviceType);
         myFont=new MyFont(this);
         
         startLevel=1;
         unlockedLevels=1;
         
         volume = 100;
         instance=this;
         topScore=100;
         
         topName="Player";
         inputName="";
         loadingImage=ImageLoader.loadImage("loading.png", this);
         
       	 // Saved values override the defaults just set; a missing key keeps the default, so a
       	 // first run starts with one unlocked level, a top score of 100 and the name "Player".
       	 SharedPreferences settings = getPreferences(MODE_PRIVATE);
       	 unlockedLevels=settings.getInt("unlockedLevels",1);
       	 topScore=settings.getInt("topScore",topScore);
       	 topName=settings.getString("topName",topName);
         
       	 setVolumeControlStream(AudioManager.STREAM_MUSIC);
       	 // Up to 10 sounds may play at once on the music stream; the returned IDs are what
       	 // playSound and playSelectSound pass to play().
       	 soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);	
       	 selectSound=soundPool.load(this, R.raw.select, 1);
       	 deadSound=soundPool.load(this, R.raw.die, 1);
       	 eatSound=soundPool.load(this, R.raw.eat, 1);
       	
       	 //Handles requests posted from other threads
       	 mHandler = new Handler() 
		 {
			   @Override
			   public void handleMessage(Message msg)
		       {
				  // Posted messages must carry a String in obj; a null obj would throw here, and
				  // any other text is ignored.
				  String message = (String)msg.obj;
				  if(message.equals("showFullScreenAd"))
				  showFullScreenAd();
				  else if(message.equals("setNameBox"))
				  setNameBox();
			   }
		 };
		
         myFont=new MyFont(this);
         
         // The sound prompt comes first; its answer goes to Go, which shows the menu.
         splash = new Splash(this);
         setContentView(splash);
         
         // Both tilt sources start here: the sensor listener, and the socket reader on its own
         // thread.
         openAccelerometer();
         startReadingSocketData();
	
	}

	public void startReadingSocketData() 
	{
		// Each call starts another listener thread; a second one fails to bind port 4444 and ends
		// after logging.
		Thread t = new Thread( this);
	    t.start();
	  }
	
	public void openAccelerometer()
	{
		// Because orient is always portrait, remapCoordinates comes out true only when the display
		// rotation is 90 or 270 degrees.
		int orient = Configuration.ORIENTATION_PORTRAIT;
		 
		 int ro = display.getRotation();
		 remapCoordinates = orient == Configuration.ORIENTATION_LANDSCAPE && ro == Surface.ROTATION_0 
						|| orient == Configuration.ORIENTATION_LANDSCAPE && ro == Surface.ROTATION_180  
						|| orient == Configuration.ORIENTATION_PORTRAIT && ro == Surface.ROTATION_90  
						|| orient == Configuration.ORIENTATION_PORTRAIT && ro == Surface.ROTATION_270;
		 
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometerSensor = sensorManager.getDefaultSensor (Sensor.TYPE_ACCELEROMETER);
	    // Without a sensor no listener is registered, and the tilt fields change only through the
	    // socket feed.
	    if (accelerometerSensor == null)
	    {
	         System.out.println("NO ACCELEROMETER SENSOR DETECTED!!!!");
	         accelerometerSupported=false;
	    }
	    else
	    { 
	        sensorManager.registerListener (this,accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
	        accelerometerSupported=true;
	    }
	}
	
	@Override
	public void onStart() 
	{ 
		super.onStart(); 
	}

	@Override
	protected void onResume() 
	{ 
		super.onResume(); 
		// Re-registers the listener that onPause removed; sensorManager is null only if
		// openAccelerometer never ran.
		if(sensorManager!=null)
		 sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
		
		// The canvases are tested in a fixed order and only the first non-null one is resumed and
		// shown; with no game canvas, such as on the menu, only the paused music is restarted.
		if(myCanvasWVGA!=null)
		{
			myCanvasWVGA.resume();
			this.setContentView(myCanvasWVGA);
			myCanvasWVGA.requestFocus(); 
		}
		else if(myCanvasWVGA_854!=null)
		{
			myCanvasWVGA_854.resume();
			this.setContentView(myCanvasWVGA_854);
			myCanvasWVGA_854.requestFocus();
		}
		else if(myCanvasQVGA!=null)
		{
			myCanvasQVGA.resume();
			this.setContentView(myCanvasQVGA);
			myCanvasQVGA.requestFocus(); 
		}
		else if(myCanvasHVGA!=null)
		{
			myCanvasHVGA.resume();
			this.setContentView(myCanvasHVGA);
			myCanvasHVGA.requestFocus(); 
		}
		else if(myCanvasWXGA_720!=null)
		{
			myCanvasWXGA_720.resume();
			this.setContentView(myCanvasWXGA_720);
			myCanvasWXGA_720.requestFocus(); 
		}
		else if(myCanvasWXGA!=null)
		{
			myCanvasWXGA.resume();
			this.setContentView(myCanvasWXGA);
			myCanvasWXGA.requestFocus(); 
		}
		else
			resumeMusic();
	}

    @Override
    protected void onPause() 
    { 
    	super.onPause();
    	
    	// Stopping sensor updates while paused; onResume registers again.
    	if(sensorManager!=null)
    	sensorManager.unregisterListener(this);
    	
    	pauseMusic();
    	
    	if(myCanvasWVGA!=null)
    		myCanvasWVGA.pause();
    	else if(myCanvasWVGA_854!=null)
    		myCanvasWVGA_854.pause();
    	else if(myCanvasQVGA!=null)
    		myCanvasQVGA.pause();
    	else if(myCanvasHVGA!=null)
    		myCanvasHVGA.pause(); 	
    	else if(myCanvasWXGA_720!=null)
    		myCanvasWXGA_720.pause(); 	
    	else if(myCanvasWXGA!=null)
    		myCanvasWXGA.pause();
    	
    	// Only unlockedLevels is saved here; topScore and topName are written through
    	// saveScoreToRMS.
    	SharedPreferences settings = getPreferences(MODE_PRIVATE);
    	Editor editor = settings.edit();
    	editor.putInt("unlockedLevels",unlockedLevels);
    	editor.commit();
    	
    	// When the activity is finishing, as after the quit dialog, the process is ended outright,
    	// which also resets every static field for the next launch.
    	if (isFinishing()) 
    	{ 
    		android.os.Process.killProcess(android.os.Process.myPid());
    	}
    	
    	
    }
	
	public void Go(boolean soundOn)
	{ 
		try
		{
	    // Drops the splash and its image so they can be collected before the menu bitmaps load.
	    splash.image=null;
	    splash = null;
	    System.gc();
		}
		catch(Exception e)
		{ System.out.println("Error:93jc8"+e);
		}
		// Declining sound sets volume to 0, which mutes playSelectSound and playSound; music is
		// governed separately by musicEnabled.
		if(!soundOn)
		  volume=0;
		
	    setMain();
	}

	public void setMain()
	{ try
	  {
		  // A new menu canvas is built each call; if construction throws, the exception is dropped
		  // and the previous content view stays.
		  if(deviceType==HVGA_SCREEN)
			 {
			  menuHVGA= new MenuCanvas(this);
			  setContentView(menuHVGA);
			 }
			 else if(deviceType==QVGA_SCREEN)
			 {
				menuQVGA= new com.alsalio.wormfree.QVGA.MenuCanvas(this);
				setContentView(menuQVGA);
			 }
			 else if(deviceType==WVGA_SCREEN)
			 {
			   menuWVGA= new com.alsalio.wormfree.WVGA.MenuCanvas(this);
			   setContentView(menuWVGA);
			 }
			 else if(deviceType==WVGA_854_SCREEN)
			 {
			   menuWVGA_854= new com.alsalio.wormfree.WVGA_854.MenuCanvas(this);
			   setContentView(menuWVGA_854);
			 }
			 else if(deviceType==WXGA_720_SCREEN)
			 {
			   menuWXGA_720= new com.alsalio.wormfree.WXGA_720.MenuCanvas(this);
			   setContentView(menuWXGA_720);
			 }
			 else if(deviceType==WXGA_SCREEN)
			 {
			   menuWXGA= new com.alsalio.wormfree.WXGA.MenuCanvas(this);
			   setContentView(menuWXGA);		
			 }
	  }catch(Exception e)   { }
	}
	
	public void waitIfNotReady()
	{
		// Clears the run flags of the current layout's game canvas and Ted; if that canvas is
		// null, the resulting exception escapes to the caller.
		if(deviceType==HVGA_SCREEN)
		{
		 Ted.running=false;
		 myCanvasHVGA.running =false;
		 myCanvasHVGA.runningLoop =false;
		}
		else if(deviceType==QVGA_SCREEN)
		{
		 com.alsalio.wormfree.QVGA.Ted.running=false;
		 myCanvasQVGA.running =false;
		 myCanvasQVGA.runningLoop =false;
		}
		else if(deviceType==WVGA_SCREEN)
		{
		  com.alsalio.wormfree.WVGA.Ted.running=false;
		   myCanvasWVGA.running =false;
			myCanvasWVGA.runningLoop =false;
		  
		}
		else if(deviceType==WVGA_854_SCREEN)
		{
		  com.alsalio.wormfree.WVGA_854.Ted.running=false;
		   myCanvasWVGA_854.running =false;
		   myCanvasWVGA_854.runningLoop =false;
		}
		else if(deviceType==WXGA_720_SCREEN)
		{
		  com.alsalio.wormfree.WXGA_720.Ted.running=false;
		   myCanvasWXGA_720.running =false;
		   myCanvasWXGA_720.runningLoop =false;
		}
		else if(deviceType==WXGA_SCREEN)
		{
		  com.alsalio.wormfree.WXGA.Ted.running=false;
		   myCanvasWXGA.running =false;
		   myCanvasWXGA.runningLoop =false;
		}
		
		// Spins in 50 ms sleeps until another thread sets waitUIThread to false; if it never does,
		// this call never returns.
		while(waitUIThread==true)
		{
			try 
			{
				Thread.sleep(50);
			} catch (Exception e){}
		} 
	}
	
    public void setMain_canvas()
	{
    try
    {
    	// An exception in waitIfNotReady skips freeCanvas but not setMain, so the menu still
    	// appears.
    	waitIfNotReady();
    	freeCanvas();
    }catch(Exception e){}
	setMain();
	}

    public void freeCanvas()
	{ 
	try 
		{
			// Each branch stops the game, frees its memory and bitmaps, then nulls the static
			// images and the canvas field; nulling the field is what lets onResume, onPause and
			// setNameBox skip it. A throw partway through logs the error and leaves the remaining
			// references set.
			if(deviceType==HVGA_SCREEN)
			{ try{
				Ted.running=false;
				myCanvasHVGA.running =false;
				Ted._pGame.freeMemory();
				MyCanvas.ted.freeBitmap();
					
				MyCanvas.pauseMenuImage=null;
				MyCanvas.pauseImage=null;
				myCanvasHVGA.pauseIconImage=null;
					
				MyCanvas.loadingScreen=null;
				MyCanvas.gameoverScreen=null;
				MyCanvas.continueScreen=null;
					MyCanvas.statsScreen=null;
					MyCanvas.ted=null;
					myCanvasHVGA=null;
			  }catch(Exception e){System.out.println("error dellocating game:"+e);}
			}
			else if(deviceType==QVGA_SCREEN)
			{ try{
				com.alsalio.wormfree.QVGA.Ted.running=false;
				myCanvasQVGA.running =false;
				com.alsalio.wormfree.QVGA.Ted._pGame.freeMemory();
				com.alsalio.wormfree.QVGA.MyCanvas.ted.freeBitmap();
							
				com.alsalio.wormfree.QVGA.MyCanvas.pauseMenuImage=null;
				
				myCanvasQVGA.pauseIconImage=null;
							
				com.alsalio.wormfree.QVGA.MyCanvas.loadingScreen=null;
				com.alsalio.wormfree.QVGA.MyCanvas.gameoverScreen=null;
				com.alsalio.wormfree.QVGA.MyCanvas.continueScreen=null;
						com.alsalio.wormfree.QVGA.MyCanvas.statsScreen=null;
						com.alsalio.wormfree.QVGA.MyCanvas.ted=null;
						myCanvasQVGA=null;
			  }catch(Exception e){System.out.println("error dellocating game:"+e);}
		}
		else if(deviceType==WVGA_SCREEN)
		{ try{
				com.alsalio.wormfree.WVGA.Ted.running=false;
				myCanvasWVGA.running =false;
				com.alsalio.wormfree.WVGA.Ted._pGame.freeMemory();
				com.alsalio.wormfree.WVGA.MyCanvas.ted.freeBitmap();
							
				com.alsalio.wormfree.WVGA.MyCanvas.pauseMenuImage=null;
				myCanvasWVGA.pauseIconImage=null;
							
				com.alsalio.wormfree.WVGA.MyCanvas.loadingScreen=null;
				com.alsalio.wormfree.WVGA.MyCanvas.gameoverScreen=null;
				com.alsalio.wormfree.WVGA.MyCanvas.continueScreen=null;
						com.alsalio.wormfree.WVGA.MyCanvas.statsScreen=null;
						com.alsalio.wormfree.WVGA.MyCanvas.ted=null;
						myCanvasWVGA=null;
			 }catch(Exception e){System.out.println("error dellocating game:"+e);}
			}
			else if(deviceType==WVGA_854_SCREEN)
			{ try{
				com.alsalio.wormfree.WVGA_854.Ted.running=false;
				myCanvasWVGA_854.running =false;
				com.alsalio.wormfree.WVGA_854.Ted._pGame.freeMemory();
				com.alsalio.wormfree.WVGA_854.MyCanvas.ted.freeBitmap();
							
				com.alsalio.wormfree.WVGA_854.MyCanvas.pauseMenuImage=null;
				myCanvasWVGA_854.pauseIconImage=null;
							
				com.alsalio.wormfree.WVGA_854.MyCanvas.loadingScreen=null;
				com.alsalio.wormfree.WVGA_854.MyCanvas.gameoverScreen=null;
				com.alsalio.wormfree.WVGA_854.MyCanvas.continueScreen=null;
						com.alsalio.wormfree.WVGA_854.MyCanvas.statsScreen=null;
						com.alsalio.wormfree.WVGA_854.MyCanvas.ted=null;
						myCanvasWVGA_854=null;
			 }catch(Exception e){System.out.println("error dellocating game:"+e);}
			}
			else if(deviceType==WXGA_720_SCREEN)
			{ try{
				com.alsalio.wormfree.WXGA_720.Ted.running=false;
				myCanvasWXGA_720.running =false;
				com.alsalio.wormfree.WXGA_720.Ted._pGame.freeMemory();
				com.alsalio.wormfree.WXGA_720.MyCanvas.ted.freeBitmap();
							
				com.alsalio.wormfree.WXGA_720.MyCanvas.pauseMenuImage=null;
				myCanvasWXGA_720.pauseIconImage=null;
							
				com.alsalio.wormfree.WXGA_720.MyCanvas.loadingScreen=null;
				com.alsalio.wormfree.WXGA_720.MyCanvas.gameoverScreen=null;
				com.alsalio.wormfree.WXGA_720.MyCanvas.continueScreen=null;
						com.alsalio.wormfree.WXGA_720.MyCanvas.statsScreen=null;
						com.alsalio.wormfree.WXGA_720.MyCanvas.ted=null;
						myCanvasWXGA_720=null;
			 }catch(Exception e){System.out.println("error dellocating game:"+e);}
			}
			else if(deviceType==WXGA_SCREEN)
			{ try{
				com.alsalio.wormfree.WXGA.Ted.running=false;
				myCanvasWXGA.running =false;
				com.alsalio.wormfree.WXGA.Ted._pGame.freeMemory();
				com.alsalio.wormfree.WXGA.MyCanvas.ted.freeBitmap();
							
				com.alsalio.wormfree.WXGA.MyCanvas.pauseMenuImage=null;
				myCanvasWXGA.pauseIconImage=null;
							
				com.alsalio.wormfree.WXGA.MyCanvas.loadingScreen=null;
				com.alsalio.wormfree.WXGA.MyCanvas.gameoverScreen=null;
				com.alsalio.wormfree.WXGA.MyCanvas.continueScreen=null;
						com.alsalio.wormfree.WXGA.MyCanvas.statsScreen=null;
						com.alsalio.wormfree.WXGA.MyCanvas.ted=null;
						myCanvasWXGA=null;
			 }catch(Exception e){System.out.println("error dellocating game:"+e);}
			}
				
			System.gc();
	  } catch(Exception e){System.out.println(e);}
	}

	public void freeMenu()
	{
		if(deviceType==HVGA_SCREEN)
		{
			 try
			 {
						// Clearing runFlag stops the menu's loop before its images are dropped; if
						// the menu field is already null, the exception is dropped and only
						// System.gc runs.
						menuHVGA.runFlag=false;
						menuHVGA.menuDuck=null;
						menuHVGA.background=null;
						
						menuHVGA.noMusicImage=null;
						
						menuHVGA.duck1=null;
						menuHVGA.duck2=null;
						menuHVGA.duckSprite1=null;
						
						menuHVGA.aboutImage=null;
						menuHVGA.helpImage=null;
						
						menuHVGA.noSoundImage=null;
						menuHVGA.backImage=null;
						
						// The particles are emptied before the engine reference is dropped.
						menuHVGA.particleEngine.empty();
						menuHVGA.particleEngine=null;
						
						menuHVGA=null;
							
				   }catch(Exception e){}
				   System.gc();
		}
		else if(deviceType==QVGA_SCREEN)
			{
				
			 try{
				 menuQVGA.runFlag=false;
				 menuQVGA.menuDuck=null;
					menuQVGA.background=null;
					
					menuQVGA.noMusicImage=null;
					
					menuQVGA.duck1=null;
					menuQVGA.duck2=null;
					menuQVGA.duckSprite1=null;
					
					menuQVGA.aboutImage=null;
					menuQVGA.helpImage=null;
					
					menuQVGA.noSoundImage=null;
					menuQVGA.backImage=null;
					
					menuQVGA.particleEngine.empty();
					menuQVGA.particleEngine=null;
					
					menuQVGA=null;
				    				
			 }catch(Exception e){}
			 System.gc();
		}
		else if(deviceType==WVGA_SCREEN)
		{
		 try
		 {
					menuWVGA.runFlag=false;
					menuWVGA.menuDuck=null;
					menuWVGA.background=null;
					
					menuWVGA.noMusicImage=null;
					
					menuWVGA.duck1=null;
					menuWVGA.duck2=null;
					menuWVGA.duckSprite1=null;
					
					menuWVGA.aboutImage=null;
					menuWVGA.helpImage=null;
					
					menuWVGA.noSoundImage=null;
					menuWVGA.backImage=null;
					
					menuWVGA.particleEngine.empty();
					menuWVGA.particleEngine=null;
					
					menuWVGA=null;
				
			}catch(Exception e){}
			 System.gc();
		}
		else if(deviceType==WVGA_854_SCREEN)
		{
		 try
		 {
					menuWVGA_854.runFlag=false;
					menuWVGA_854.menuDuck=null;
					menuWVGA_854.background=null;
					
					menuWVGA_854.noMusicImage=null;
					
					menuWVGA_854.duck1=null;
					menuWVGA_854.duck2=null;
					menuWVGA_854.duckSprite1=null;
					
					menuWVGA_854.aboutImage=null;
					menuWVGA_854.helpImage=null;
					
					menuWVGA_854.noSoundImage=null;
					menuWVGA_854.backImage=null;
					
					menuWVGA_854.particleEngine.empty();
					menuWVGA_854.particleEngine=null;
					
					menuWVGA_854=null;
				
			}catch(Exception e){}
			 System.gc();
		}
		else if(deviceType==WXGA_720_SCREEN)
		{
		 try
		 {
					menuWXGA_720.runFlag=false;
					menuWXGA_720.menuDuck=null;
					menuWXGA_720.background=null;
					
					menuWXGA_720.noMusicImage=null;
					
					menuWXGA_720.duck1=null;
					menuWXGA_720.duck2=null;
					menuWXGA_720.duckSprite1=null;
					
					menuWXGA_720.aboutImage=null;
					menuWXGA_720.helpImage=null;
					
					menuWXGA_720.noSoundImage=null;
					menuWXGA_720.backImage=null;
					
					menuWXGA_720.particleEngine.empty();
					menuWXGA_720.particleEngine=null;
					
					menuWXGA_720=null;
				
			}catch(Exception e){}
			 System.gc();
		}
		else if(deviceType==WXGA_SCREEN)
		{
		 try
		 {
					menuWXGA.runFlag=false;
					menuWXGA.menuDuck=null;
					menuWXGA.background=null;
					
					menuWXGA.noMusicImage=null;
					
					menuWXGA.duck1=null;
					menuWXGA.duck2=null;
					menuWXGA.duckSprite1=null;
					
					menuWXGA.aboutImage=null;
					menuWXGA.helpImage=null;
					
					menuWXGA.noSoundImage=null;
					menuWXGA.backImage=null;
					
					menuWXGA.particleEngine.empty();
					menuWXGA.particleEngine=null;
					
					menuWXGA=null;
				
			}catch(Exception e){}
			 System.gc();
		}
		
	}

	public void startGame()
	{
		// When the start ad is ready, the game is not started here: nextCall records
		// CALL_TO_START_GAME for AdManagerEvents, and the middle ad starts downloading for
		// showFullScreenAd to use later.
		if(AdManager.isDownloaded("start")){
			AdManagerEvents.nextCall=AdManagerEvents.CALL_TO_START_GAME;
		    AdManager.showAd("start");
		    AdManager.downloadAd("middle");
		}else{
			startGame2();
		}
	}
	
	public void startGame2()
	{
		System.out.println("startgame2");
		// The menu is released first so its bitmaps are gone before the game canvas loads its own.
		freeMenu();
		
		if(volume==0) {}
	    
	    if(deviceType==HVGA_SCREEN)
        {
	        myCanvasHVGA= new MyCanvas(this,true);
	        setContentView(myCanvasHVGA);
        }  
      else if(deviceType==QVGA_SCREEN)
      {
		   myCanvasQVGA= new com.alsalio.wormfree.QVGA.MyCanvas(this,true);
		   setContentView(myCanvasQVGA);
      }
      else if(deviceType==WVGA_SCREEN)
      {
    	   myCanvasWVGA= new com.alsalio.wormfree.WVGA.MyCanvas(this,true);
		   setContentView(myCanvasWVGA);
      }
      else if(deviceType==WVGA_854_SCREEN)
      {
	       myCanvasWVGA_854= new com.alsalio.wormfree.WVGA_854.MyCanvas(this,true);
		   setContentView(myCanvasWVGA_854);
      }
      else if(deviceType==WXGA_720_SCREEN)
      {
	       myCanvasWXGA_720= new com.alsalio.wormfree.WXGA_720.MyCanvas(this,true);
		   setContentView(myCanvasWXGA_720);
      }
      else if(deviceType==WXGA_SCREEN)
      {
	       myCanvasWXGA= new com.alsalio.wormfree.WXGA.MyCanvas(this,true);
		   setContentView(myCanvasWXGA);
      }
	}

	public void resumeGameCanvas()
	{
		// Shows the existing game canvas again without rebuilding it, so the game must not have
		// been freed; a null canvas field makes setContentView fail.
		if(deviceType==HVGA_SCREEN)
		{
			setContentView(myCanvasHVGA);
			myCanvasHVGA.requestFocus();
		}
		else if(deviceType==QVGA_SCREEN)
		{
			setContentView(myCanvasQVGA);
			myCanvasQVGA.requestFocus();
		}
		else if(deviceType==WVGA_SCREEN)
		{
			setContentView(myCanvasWVGA);
			myCanvasWVGA.requestFocus();
		}
		else if(deviceType==WVGA_854_SCREEN)
		{
			setContentView(myCanvasWVGA_854);
			myCanvasWVGA_854.requestFocus();
		}
		else if(deviceType==WXGA_720_SCREEN)
		{
			setContentView(myCanvasWXGA_720);
			myCanvasWXGA_720.requestFocus();
		}
		else if(deviceType==WXGA_SCREEN)
		{
			setContentView(myCanvasWXGA);
			myCanvasWXGA.requestFocus();
		}
	}

	public void quitApp()
	{
		// Both buttons use dialogClickListener, which tells them apart by the which argument.
		new AlertDialog.Builder(this).setMessage("Are you sure you want to quit?")
			.setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
	}

	public int loadSound(int name)
	{
		// soundID holds only the ID of the most recent load.
		soundID = soundPool.load(this, name, 1);
		return soundID;
	}
	int soundID;

	public void saveStringToRMS(String key,String value){
		try{
			// commit() writes synchronously; any failure is dropped, so the value may not be
			// stored.
			SharedPreferences settings = getPreferences(MODE_PRIVATE);
	    	Editor editor = settings.edit();
	    	editor.putString(key,value);
	    	editor.commit();
		}catch(Exception e){
		}
	}
	
	public void saveIntToRMS(String key,int value){
		try{
			SharedPreferences settings = getPreferences(MODE_PRIVATE);
	    	Editor editor = settings.edit();
	    	editor.putInt(key,value);
	    	editor.commit();
		}catch(Exception e){
		}
	}
	
	public void saveScoreToRMS(){
		// The two values are committed separately, so a failure in one does not stop the other.
		saveIntToRMS("topScore",topScore);
    	saveStringToRMS("topName",topName);
	}

	public void playMusic(int m)
	{	
		// Each call creates a fresh player for the chosen track; since a new player is not playing
		// yet, the isPlaying test passes, and the track loops from seekTime.
		if(musicEnabled){
		switch(m)
		{
			case MUSIC1_SOUND:
			music1=MediaPlayer.create(this,R.raw.music);
		if(!music1.isPlaying()){
	 	      music1.setLooping(true); // Set looping
	 	      music1.seekTo(seekTime);
	 	      music1.start();
	 	      music2=null;
	 	  }
		
		break;
			case MUSIC2_SOUND:
				music2=MediaPlayer.create(this,R.raw.music2);
			if(!music2.isPlaying()){
		 	      music2.setLooping(true); // Set looping
		 	      music2.seekTo(seekTime);
		 	      music2.start();
		 	      music1=null;
		 	  }
			
			break;
			
			
		}
		}
	}
	
	public static void stopMusic()
	{
		if(musicEnabled){
			try{
				
				// Both players are stopped, released and nulled, so pauseMusic and resumeMusic
				// afterwards find nothing to act on.
				if(music1!=null){
			         music1.stop();
			         music1.release();
			         music1 = null;
				}
				if(music2!=null){
			         music2.stop();
			         music2.release();
			         music2 = null;
				}
			}catch(Exception e){}
		}
	}
	
	public void showAd(){
	}
	
	public void playSelectSound()
	{
		// Arguments are left and right volume 1, priority 0, no loop and normal rate.
		if(volume!=0)
	  	  soundPool.play(selectSound, 1, 1, 0, 0, 1); 
	}
	
	public void pauseMusic()
	{
        if(musicEnabled){
        	try{
        		if(music1!=null){
				 music1.pause();
        		}
		 
        		if(music2!=null){
				 music2.pause();
        		}
       	}
        	catch(Exception e)
        	{
        		System.out.println("error:pauseMusic:"+e);
        	}
      }
	}


	public void resumeMusic()
	{
		if(musicEnabled){
	     	try{
		     	   if(music1!=null){
		           music1.start();
		     	   }
		     	  if(music2!=null){
		              music2.start();
		     	   }
		 	}catch(Exception e){}
		}
	}
    
	public static void playSound(int n)
	{
		if(volume!=0){
		 switch(n)
		 {
		   case DEAD_SOUND: 
			 soundPool.play(deadSound, 1, 1, 0, 0, 1);
			break;
			
		   case EAT_SOUND: 
				 // The rate varies each play: nextInt(50) gives 0 to 49, so the rate runs from
				 // 0.75 to 1.24; a draw of 20 gives 0.95. Sound numbers other than DEAD_SOUND and
				 // EAT_SOUND play nothing.
				 soundPool.play(eatSound, 1, 1, 0, 0, 0.75f+random.nextInt(50)/100f);
				break;
				
		   
		 }
		}
		
	}
	
	public void showFullScreenAd(){
		
		// nextCall is set before either ad is shown, so AdManagerEvents knows to continue to the
		// menu; with no ad ready the menu follows at once.
		AdManagerEvents.nextCall=AdManagerEvents.CALL_TO_SET_MAIN;
		
		if(AdManager.isDownloaded("start")){
			AdManager.showAd("start");
			
		}else if(AdManager.isDownloaded("middle")){
			AdManager.showAd("middle");
			
		}else{
			setMain_canvas();
		}
		
	}

    
	@Override
	public void onDestroy() 
	{ 	super.onDestroy(); 
	
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean keyDown = false;

		// Back is always consumed; it leaves the web page when one is open and otherwise does
		// nothing, so Back never closes the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(webView!=null){
				backToGameFromFbPost();
			}
			keyDown = true; // BACK key consumed
		}
		else
		{
			keyDown = super.onKeyDown(keyCode, msg);
		}
		
		return keyDown;
	}
    
	/**
	 * Calls onResume directly to restore the game view that postScoreToFacebook paused, then the
	 * music, which onResume leaves paused while a game canvas exists.
	 */
	private void backToGameFromFbPost(){
			onResume();
			resumeMusic();
			// Loading is stopped before the reference is dropped, and the progress dialog is
			// dismissed in case the page was still loading.
			webView.stopLoading();
			webView = null;
			progressDialog.dismiss();
	}
	
	/**
	 * Returns the layout whose reference size is nearest to dw by dh. Distance is |refW-dw| +
	 * |refH-dh|, compared against the portrait layout sizes. For 540x960: type 4 scores 60+106=166,
	 * type 3 scores 60+160=220 and type 5 scores 180+320=500, so 4 is chosen.
	 */
	public int getClosestDeviceType(int dw, int dh)
	{
		int[] lw = new int[10];
		int[] lh = new int[10];
		lw[2] = Math.abs(320-dw);
		lh[2] = Math.abs(480-dh);
		int sum = lw[2] + lh[2];
		
		lw[1] = Math.abs(240-dw);
		lh[1] = Math.abs(320-dh);

		
		lw[3] = Math.abs(480-dw);
		lh[3] = Math.abs(800-dh);

		
		lw[4] = Math.abs(480-dw);
		lh[4] = Math.abs(854-dh);

		
		lw[5] = Math.abs(720-dw);
		lh[5] = Math.abs(1280-dh);

		
		// Types 5 and 6 share the 1280 height, so only the width separates them here.
		lw[6] = Math.abs(800-dw);
		lh[6] = Math.abs(1280-dh);

		// HVGA is the starting candidate, and each later check needs a strictly smaller distance,
		// so on a tie the earlier type in this order wins.
		int deviceSelected = HVGA_SCREEN;
		
		if(lw[1]+lh[1] < sum)
		{
			sum = lw[1]+lh[1];
			deviceSelected = QVGA_SCREEN;
		}
		
		if(lw[3]+lh[3] < sum)
		{
			sum = lw[3]+lh[3];
			deviceSelected = WVGA_SCREEN;
		}
		
		if(lw[4]+lh[4] < sum)
		{
			sum = lw[4]+lh[4];
			deviceSelected = WVGA_854_SCREEN;
		}
		
		if(lw[5]+lh[5] < sum)
		{
			sum = lw[5]+lh[5];
			deviceSelected = WXGA_720_SCREEN;
		}
		
		if(lw[6]+lh[6] < sum)
		{
			sum = lw[6]+lh[6];
			deviceSelected = WXGA_SCREEN;
		}
		System.out.println("DeviceSelected:"+deviceSelected);
		return deviceSelected;
	}
	
	public int getSelectedDeviceTypeHeight()
	{
		// The default of 800 serves WVGA and any unlisted type; these are portrait reference
		// heights of each layout.
		int height = 800;
		switch(deviceType)
		{
			case QVGA_SCREEN:height = 320;break;
			case HVGA_SCREEN:height = 480;break;
			case WVGA_854_SCREEN:height = 854;break;
			case WXGA_720_SCREEN:height = 1280;break;
			case WXGA_SCREEN:height = 1280;break;
		}
		return height;
	}
	
	public int getSelectedDeviceTypeWidth()
	{
		// The default of 480 covers both WVGA and WVGA_854, which share that width.
		int width = 480;
		switch(deviceType)
		{
			case QVGA_SCREEN:width = 240;break;
			case HVGA_SCREEN:width = 320;break;
			case WXGA_720_SCREEN:width = 720;break;
			case WXGA_SCREEN:width = 800;break;
		}
		return width;
	}
	
		@Override
	public void onSensorChanged(SensorEvent event) 
	{
		// On a sideways display the axes are rotated: readings (1, 2, 3) become x 2, y -1, z 3.
		if(remapCoordinates)
		{
			dataReceived(event.values[1], -event.values[0], event.values[2]);
		}
		else
		{
			dataReceived(event.values[0], event.values[1], event.values[2]);
		}
	}
	
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) 
		{}
		
		public void dataReceived(double x, double y, double z) 
		{
			// Only stores the values; game code reads the static fields when it needs them.
			xValue = x;
			yValue = y;
			zValue = z;
		}
		
		public void showScores()
		{
		  // backToGameAfterScore stays false on this path, so leaving the score screen returns to
		  // the menu.
		  freeMenu();
		  setScore();
		}
		
		public void moreGames()
		{
			// startActivity throws if no installed app handles the market: scheme.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.alsalio.aot2"));
			startActivity(intent);
		}
		
		public void setScore_canvas()
		{
			// The game canvas is kept alive rather than freed, so setMain_score can show it again
			// through resumeGameCanvas.
			backToGameAfterScore = true;
			setScore();
		}
		
		
		
		public void setNameBox() 
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Hi-score");
			alert.setMessage("Enter name:");

			// Set an EditText view to get user input 
			final EditText input = new EditText(this);
			// The length filter caps typed names at 8 characters.
			int maxLength = 8;
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(maxLength);
			input.setFilters(FilterArray);
			
			alert.setView(input);
			alert.setCancelable(false);

			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
			{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// The dialog cannot be cancelled, so this handler is the only way out and always
				// saves and resumes.
				String value = input.getText().toString();
				value = value.trim();
				// Vertical bars are replaced with spaces, so a saved name never contains one.
				value = value.replace('|', ' ');
				inputName = value;
				// A blank entry or any casing of "Player" becomes exactly "Player".
				if(inputName.equalsIgnoreCase("Player") || inputName.equals(""))
				{ inputName="Player";}
				// The score is copied into topScore only when the name differs, ignoring case,
				// from the stored top name; with topName "Ann", an entry of " ann " trims to
				// "ann", so topScore keeps its old value.
				if(!inputName.equalsIgnoreCase(topName))
				{topScore = playerScore;}
				
				// "Player" is never stored as the top name; any other entry replaces it, casing
				// included.
				if(!inputName.equals("Player")) topName=inputName;
				saveScoreToRMS();
			 
				// Only the first non-null canvas in this order is resumed.
				if(myCanvasWVGA!=null)
					myCanvasWVGA.resume();
				else if(myCanvasWVGA_854!=null)
					myCanvasWVGA_854.resume();
				else if(myCanvasQVGA!=null)
					myCanvasQVGA.resume();
				else if(myCanvasHVGA!=null)
					myCanvasHVGA.resume();
				else if(myCanvasWXGA_720!=null)
					myCanvasWXGA_720.resume();
				else if(myCanvasWXGA!=null)
					myCanvasWXGA.resume();
			  
			}});

			alert.show();
		}
		
		public void setScore()
		{ try{
			// A new Score view is built each time; a construction failure is logged and the
			// current view stays.
			score= new Score(this);
			setContentView(score);
			}catch(Exception e)
			{System.out.println(e);
			}
		}


		public void postScoreToFacebook(int score) {
			// onPause is called directly to stop sensors, music and the game canvas;
			// backToGameFromFbPost undoes this by calling onResume.
			onPause();
			webView = new WebView(this);
			webView.requestFocus();
			
			progressDialog = ProgressDialog.show(this, "", "Loading...", true);
			progressDialog.setCancelable(true);
			
			// Inside this method the int parameter hides the Score field of the same name, so
			// score here is the number sent in the page address.
			webView.getSettings().setJavaScriptEnabled(true);
			final GameMIDlet activity = this;
			webView.setWebViewClient(new WebViewClient(){
				
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					progressDialog.dismiss();
					
					if(webView!=null){
						// The finished page's address decides when to leave; a page without either
						// marker keeps the web view up until Back is pressed.
						String currentPageURL = webView.getUrl();
						// The longer marker is tested first because it contains the shorter one;
						// in the other order every cancel would be reported as a success.
						if(currentPageURL.contains("closeyymmnnx")){
							Toast.makeText(activity, "Post Cancelled", Toast.LENGTH_SHORT).show();
							backToGameFromFbPost();
						}else if(currentPageURL.contains("closeyymmnn")){
							Toast.makeText(activity, "Posted Successfully", Toast.LENGTH_SHORT).show();
							backToGameFromFbPost();
						}
					}
				}	    
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// The dialog shown when the post starts is reused and shown again for each new
					// page, then dismissed in onPageFinished.
					progressDialog.show();
				}
			});

			// Errors only raise a toast in onReceivedError; the web view stays up until Back is
			// pressed.
			webView.loadUrl("http://scores.example/fbPost/worm_score_feed.php?id=YOUR_APP_ID&value="+score+"&user=YOUR_USER_KEY");
			setContentView(webView);
		}
		
		public void freeScore()
		{try
			{
				// Only drops references; a null score makes the first line throw, which is logged
				// and leaves the rest as they were.
				score.scoreThread = null;
				score.backgroundImage=null;
				score.backImage=null;
				score.yes=null;
				score.no=null;
				score.scores=null;
				score.names=null;
			} catch(Exception e) {System.out.println("Error deallocating Score:"+e);}
		}
		
		
		public void setMain_score()
		{
			freeScore();
			// The flag is cleared before leaving, so the next score screen opened from the menu
			// returns to the menu.
			if(backToGameAfterScore)
			{
				backToGameAfterScore = false;
				resumeGameCanvas();
			}
			else
			{
				setMain();
			}

		}
		
		public void openFbPage()
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.com/ExampleStudio"));
		    startActivity(intent);
		}
		
		
		
		// Reads "x,y,z," accelerometer lines from clients on port 4444
		public void getDataFromSocket()
		{
			// Runs forever on the thread started by startReadingSocketData, serving one client at
			// a time and reading only the first line of each.
			double x,y,z;
			
			 ServerSocket serverSocket = null;
			 		try 
			 		{
			 			// If binding port 4444 fails, there is no feed.
			 			serverSocket = new ServerSocket(4444);
			 		} 
			 		catch (IOException e)
			 		{
			 			System.out.println("Could not listen on port: 4444");
			 			return;
			 		}
			 		
			 		
			 		System.out.println("Server started. Listening to the port 4444");
			 		// The loop never ends, so the server socket stays bound while the process
			 		// lives.
			 		while(true)
			 		{
			 			// The client is closed however its line ends, and a bad line leaves the listener on.
			 			try (Socket clientSocket = serverSocket.accept())
			 			{
					 	
				 		 	//Receive Data here
				 		 	InputStreamReader isr = new InputStreamReader(clientSocket.getInputStream());
							BufferedReader reader = new BufferedReader(isr);
							// A client that closes without sending a line gives null, and the call
							// below throws; the exception is caught and the next client is
							// accepted.
							String dataFromMobile = reader.readLine();
				 		 			
				 		 	// Each value must end with a comma: for "0.5,-1.2,9.8," the commas sit
				 		 	// at 3, 8 and 12, giving x 0.5, y -1.2 and z 9.8. Text after the third
				 		 	// comma is ignored.
				 		 	int firstComma = dataFromMobile.indexOf(',');
				 		 			
				 		 	x = Double.parseDouble(dataFromMobile.substring(0, firstComma));
				 		 			
				 		 	int secondComma = dataFromMobile.indexOf(',', firstComma+1);
				 		 			
				 		 	y = Double.parseDouble(dataFromMobile.substring(firstComma+1, secondComma));
				 		 			
				 		 	int thirdComma = dataFromMobile.indexOf(',', secondComma+1);
				 		 			
				 		 	// Without a trailing comma after z, indexOf returns -1 and substring
				 		 	// throws, so the whole reading is dropped rather than partly applied.
				 		 	z = Double.parseDouble(dataFromMobile.substring(secondComma+1, thirdComma));
				 		 			
				 		 	dataReceived(x, y, z);
				 		 	System.out.println(dataFromMobile);
				 		 			
							// Closing the reader also closes the socket's stream; the try block
							// closes the socket again on exit.
							isr.close();
							clientSocket.close();
			           }
			 		   catch (IOException | RuntimeException e) 
			 		   {
			 		       System.out.println("Problem in message reading");
			 		   }
			 		}
		}
		
		
		
		@Override
		public void run() 
		{
			// Blocks inside the accept loop, so this thread never finishes unless binding the port
			// fails.
			getDataFromSocket();
			
		}

	
}
