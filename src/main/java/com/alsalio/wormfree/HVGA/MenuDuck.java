/*
 * Animates the menu duck on its own thread at about 30 frames per second. Each tick reads the next
 * direction from the menu's xArray/yArray path, moves the duck up to 5 pixels that way, and clamps
 * it to the screen. It then rebuilds duckMatrix so the duck faces its heading, centres the
 * particle emitter on the duck, adds a particle, and asks the view to redraw. The loop ends once
 * menu.runFlag turns false.
 */
package com.alsalio.wormfree.HVGA;

public class MenuDuck implements Runnable{
	
	int period;
 	Thread thread;
   
 	MenuCanvas menu;
	int framePeriod;
   
	boolean duck_Right,duck_Left,duck_Up,duck_Down;
	
	
	MenuDuck(MenuCanvas menu)
	{
		this.menu = menu;
		// Target time per tick in milliseconds; run sleeps whatever part of it the update did not
		// use.
		period = 33;
		framePeriod = 0; 
		duck_Right = true;
		duck_Left = false;
		
		duck_Up = true;
		duck_Down = false;
		
	    thread = new Thread(this);
	    // The thread starts as soon as the object is built, so the menu's arrays, sprite and
	    // particle engine must already exist.
	    thread.start();
	}
	
	
	
	
	public void updatePlayer()
	{
		Vector2 v1 = new Vector2(menu.xArray[menu.index], menu.yArray[menu.index]);

		menu.index++;

		// The index wraps to 0 so the path repeats; the length of yArray is assumed to match
		// xArray.
		if(menu.index>=menu.yArray.length)
			menu.index=0;
	      
		//normalize the vector
		if(!Vector2.isVector2Zero(v1))
			v1.Normalize();
		
		float angle = v1.X;
		float angle1 = -v1.Y;
		// After normalising, the step is 5 pixels long, and the int casts in move truncate it,
		// e.g. (3,4) becomes (0.6,0.8)*5 = (3,4).
		v1 = Vector2.Multiply(5.0f, v1);
	      
		move( (int)(v1.X),  (int)(v1.Y));
		
		menu.duckMatrix.reset();
		menu.duckMatrix.postTranslate(menu.duckSprite1.m_rcPosition.left , menu.duckSprite1.m_rcPosition.top);
		// atan2(x, -y) gives 0 degrees for a step straight up and 90 for a step to the right,
		// turning the duck about its centre.
		menu.duckMatrix.postRotate((float)Math.toDegrees(Math.atan2(angle, angle1)), menu.duckSprite1.m_rcPosition.left + menu.duckSprite1.GetWidth()/2 , menu.duckSprite1.m_rcPosition.top + menu.duckSprite1.GetHeight()/2 );
		
		
		menu.particleEngine.emitterLocation.X = menu.duckSprite1.m_rcPosition.left + menu.duckSprite1.GetWidth()/2 - menu.particleEngine.particleTexture.getWidth()/2;
		menu.particleEngine.emitterLocation.Y = menu.duckSprite1.m_rcPosition.top + menu.duckSprite1.GetHeight()/2 - menu.particleEngine.particleTexture.getHeight()/2;
		
		menu.particleEngine.Update(true);
	}

	public void move(int x , int y)
	{
		// Each axis is clamped on its own, so the duck can slide along an edge instead of stopping
		// there.
		menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left + x, menu.duckSprite1.m_rcPosition.top + y);
		
		
		if(menu.duckSprite1.m_rcPosition.left < 0){
			menu.duckSprite1.SetPosition(0,menu.duckSprite1.m_rcPosition.top);
		}
		else if (menu.duckSprite1.m_rcPosition.right > menu.gamemidlet.getSelectedDeviceTypeWidth()){
			menu.duckSprite1.SetPosition(menu.gamemidlet.getSelectedDeviceTypeWidth() - menu.duckSprite1.GetWidth(),menu.duckSprite1.m_rcPosition.top);
		}
		
		if(menu.duckSprite1.m_rcPosition.top < 0){
			menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left, 0);
		}
		else if(menu.duckSprite1.m_rcPosition.bottom > menu.gamemidlet.getSelectedDeviceTypeHeight()){
			menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left,menu.gamemidlet.getSelectedDeviceTypeHeight() - menu.duckSprite1.GetHeight());
		}
		
	}

	@Override
	public void run() 
	{
		while(menu.runFlag)
		{
			long beforeTime = System.currentTimeMillis();
			updatePlayer();
			menu.postInvalidate();
			long timeDiff = System.currentTimeMillis() - beforeTime;
			long sleepTime = period - timeDiff;

	         // Even a slow frame sleeps 5 ms so the UI thread still gets time.
	         if (sleepTime <= 0) { 	// frame took longer than period
	            sleepTime = 5;			// sleep a bit anyway
	         }

	         try {
	         	 Thread.sleep(sleepTime);
	         } 
	         catch (Exception ex) {
	        	 System.out.println("thread sleep error");
	         }
	    }
    }


}
