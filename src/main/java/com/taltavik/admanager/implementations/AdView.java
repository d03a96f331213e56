/*
 * Shows a server-side ad full screen: an optional image centred in the game area, optional text, a
 * "yes" image at bottom right and a "no" image at bottom left. Drawing works in game-screen units,
 * and a matrix scales them up to the real screen. onTouch scales touch points back down to the
 * same units and passes presses to pointerPressed. A press on the "no" image closes the ad. Any
 * other press opens the click URL and then closes it. The first draw reports the ad as shown to
 * AdManager.
 */
package com.taltavik.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.taltavik.admanager.AdManager;
import com.taltavik.utilities.Debug;
import com.taltavik.utilities.Utility;

import java.io.InputStream;

class AdView extends View implements View.OnTouchListener{
	Context context;
	
	Bitmap bitmap;
	Bitmap yesBitmap;
	Bitmap noBitmap;
	
	String text;
	String clickUrl;
	String [] beacons;
	
	/**
	 * The caller supplies the ad image, which may be null. The yes/no images are read from app
	 * assets here. Either can come back null, and then it is simply not drawn.
	 */
	public AdView(Context context,String text,String clickUrl,String[] beacons,Bitmap bitmap) {
        super(context);
        
        this.context=context;
        
        this.text=text;
        
        this.clickUrl=clickUrl;
        this.bitmap=bitmap;
        
        setOnTouchListener(this);
        
		yesBitmap=loadBitmap("/donotdelete/yes.png");
		noBitmap=loadBitmap("/donotdelete/no.png");
        
    }
	
	Matrix matrix=new Matrix();
	/**
	 * Ensures AdManager.onAdShown runs once per view, on the first onDraw, not on every redraw.
	 */
	boolean isDrawn=false;
	
    @Override
	protected void onDraw(Canvas canvas){
		
    	if(isDrawn==false){
    		isDrawn=true;
    		AdManager.onAdShown();
    	}
    	
    	matrix.reset();
    		// Scales game units to pixels on each axis separately. Example: a 1080-px screen with
    		// a 540-unit game width gives x scale 2.0, so game x 150 lands on pixel 300.
    		matrix.preScale((float)Utility.getScreenWidth()/Utility.getGameScreenWidth(), (float)Utility.getScreenHeight()/Utility.getGameScreenHeight());
    	canvas.setMatrix(matrix);
    	
		canvas.drawRGB( 0,0,0 );
		Paint paint=new Paint(Paint.FILTER_BITMAP_FLAG);
			
    	if(bitmap!=null){
    		
    		// Centres the image. With game width 800 and image width 200, x = 400 - 100 = 300.
    		canvas.drawBitmap(bitmap, Utility.getGameScreenWidth()/2-bitmap.getWidth()/2, Utility.getGameScreenHeight()/2-bitmap.getHeight()/2, paint);
    	}
    	
    	if(text!=null){
    		Paint myPaint=new Paint(Paint.FILTER_BITMAP_FLAG);
			myPaint.setColor(Color.WHITE);
			myPaint.setTypeface(Typeface.DEFAULT_BOLD);
			// The text size is in game units, like everything the matrix scales: 1/32 of the
			// longer game-screen side.
			myPaint.setTextSize(Math.max(Utility.getGameScreenWidth(), Utility.getGameScreenHeight())/32);
			
			if(bitmap==null){
				canvas.drawText(text, Utility.getGameScreenWidth()/2-myPaint.measureText(text)/2, Utility.getGameScreenHeight()/2-myPaint.getTextSize()/2,myPaint);
			}else{
				// With an image, the baseline sits one text height below the image's bottom edge,
				// so the text lies under the picture. Without one, the text is roughly centred.
				canvas.drawText(text, Utility.getGameScreenWidth()/2-myPaint.measureText(text)/2, Utility.getGameScreenHeight()/2+bitmap.getHeight()/2+myPaint.getTextSize(),myPaint);
			}
    	}
    	
    	if(yesBitmap!=null){
			canvas.drawBitmap(yesBitmap,Utility.getGameScreenWidth()-yesBitmap.getWidth(),Utility.getGameScreenHeight()-yesBitmap.getHeight(),paint);
    	}
    	if(noBitmap!=null){
			// This rectangle (x from 0 to the image width, at the bottom edge) is the same area
			// pointerPressed tests to detect a "no" tap.
			canvas.drawBitmap(noBitmap, 0, Utility.getGameScreenHeight()-noBitmap.getHeight(), paint);
    	}

	}

	public void pointerPressed(int x,int y,int pointerID){
		// x and y are in game-screen units. A touch after the ad has closed is dropped.
		// Any touch outside the "no" area, or with no "no" image, counts as an ad click.
		if(((Activity) context).isFinishing()) return;
		if(noBitmap!=null && x<noBitmap.getWidth() && y>Utility.getGameScreenHeight()-noBitmap.getHeight()){
			returnToGame();
		}else{
			Utility.openURL(clickUrl);
			returnToGame();
		}
	}
	
	/**
	 * Order matters: references are dropped, AdManager is told, then the activity finishes.
	 * Back-press and touch handling both end up here.
	 */
	public void returnToGame(){
		deallocate();
		AdManager.onReturnFromAd();
		((Activity) context).finish();
	}
	
	public void pointerReleased(int x,int y,int pointerID){}
	public void pointerDragged(int x,int y,int pointerID){}
	
	private void deallocate(){
		// Clears the static image slot that ServersideAd filled before launching the ad activity.
		ServersideAd.cacheImage=null;
		
		bitmap=null;
		noBitmap=null;
		yesBitmap=null;
	}

	public boolean onTouch(View v, MotionEvent event) {
		
		switch(event.getActionMasked()) {
	    
	        case MotionEvent.ACTION_DOWN:{
	        	int count=event.getPointerCount();
	        	for (int i = 0; i < count; i++) {
	        		int x=(int)event.getX(i);
	        		int y=(int)event.getY(i);
	        		event.getPointerId(i);
	        		// Inverse of the draw matrix. Pixel 300 / (1080/540) = game x 150.
	        		x=(int)(x/((float)(Utility.getScreenWidth())/Utility.getGameScreenWidth()));
	        		y=(int)(y/((float)(Utility.getScreenHeight())/Utility.getGameScreenHeight()));
	        		pointerPressed(x, y, 0);
				}
	        } 		
	        break; //ACTION_DOWN
	    
	        case MotionEvent.ACTION_MOVE:{
	        	
	        	int count=event.getPointerCount();
	        	for (int i = 0; i < count; i++) {
	        		int x=(int)event.getX(i);
	        		int y=(int)event.getY(i);
	        		int pointerId=event.getPointerId(i);
	        		x=(int)(x/((float)(Utility.getScreenWidth())/Utility.getGameScreenWidth()));
	        		y=(int)(y/((float)(Utility.getScreenHeight())/Utility.getGameScreenHeight()));
	        		
		        	pointerDragged(x, y, pointerId);	        		
				}
		        	
	        }break; //ACTION_MOVE
	    
	        case MotionEvent.ACTION_UP:{
	        	
	        	int count=event.getPointerCount();
	        	for (int i = 0; i < count; i++) {
		        	int x=(int)event.getX(i);
		        	int y=(int)event.getY(i);
	        		event.getPointerId(i);
	        		x=(int)(x/((float)(Utility.getScreenWidth())/Utility.getGameScreenWidth()));
	        		y=(int)(y/((float)(Utility.getScreenHeight())/Utility.getGameScreenHeight()));
	        		
	        		pointerReleased(x, y, 0);
				}
	        } 		
	        break; //ACTION_UP
	    
	        case MotionEvent.ACTION_POINTER_DOWN:{
	        	// Extracts which pointer index went down, because the primary pointer's
	        	// coordinates are not the new finger's. A second finger also counts as a press, so
	        	// the isFinishing guard in pointerPressed drops any press after the first.
	        	int pointerIndex=(event.getAction()&MotionEvent.ACTION_POINTER_INDEX_MASK)>>MotionEvent.ACTION_POINTER_INDEX_SHIFT;	        	
	        	int x=(int)event.getX(pointerIndex);
	        	int y=(int)event.getY(pointerIndex);
	        	x=(int)(x/((float)(Utility.getScreenWidth())/Utility.getGameScreenWidth()));
        		y=(int)(y/((float)(Utility.getScreenHeight())/Utility.getGameScreenHeight()));        		
        		pointerPressed(x, y, pointerIndex);
	        }	
			break; //ACTION_POINTER_DOWN
	
	        case MotionEvent.ACTION_POINTER_UP: {
	        	int pointerIndex=(event.getAction()&MotionEvent.ACTION_POINTER_INDEX_MASK)>>MotionEvent.ACTION_POINTER_INDEX_SHIFT;	        	
	        	int x=(int)event.getX(pointerIndex);
	        	int y=(int)event.getY(pointerIndex);
	        	x=(int)(x/((float)(Utility.getScreenWidth())/Utility.getGameScreenWidth()));
        		y=(int)(y/((float)(Utility.getScreenHeight())/Utility.getGameScreenHeight()));        		
        		pointerReleased(x, y, pointerIndex);
	        }
			break; //ACTION_POINTER_UP
	    }
	    
    	// Consumes every event so the view keeps receiving the rest of each gesture.
    	return true;
	}
	
	private Bitmap loadBitmap(String path) {
		Debug.print("Loding..."+path);
		Bitmap image=null;

		// Normalises to an asset-relative name: "/donotdelete/yes" becomes "donotdelete/yes.png".
		// A missing file or a decode error is printed and yields null.
		if (path.endsWith(".png") == false) {
			path += ".png";
		}
		if (path.startsWith("/")) {
			path = path.substring(1, path.length());
		}
		
		try {

			AssetManager am = context.getAssets();
			InputStream is;

			is = am.open(path);

			image = BitmapFactory.decodeStream(is);

			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}
	
}
