/*
 * Animates the menu's duck on its own thread. The constructor starts the thread, and run loops
 * while menu.runFlag is set. Each pass steps the duck along the direction list in menu.xArray and
 * menu.yArray, turns its matrix to face that way, puts the particle emitter at its centre and asks
 * the view to redraw.
 */
package com.alsalio.wormfree.WVGA;

public class MenuDuck implements Runnable{

	 MenuCanvas menu;
	 int period;
	 int framePeriod;
	    
	 boolean duck_Right, duck_Left, duck_Up, duck_Down;
	 Thread thread;
		
	 MenuDuck(MenuCanvas menu){
			this.menu = menu;
			period = 33;
			framePeriod = 0;
			duck_Right = true;
	        duck_Left = false;
	        duck_Up = true;
	        duck_Down = false;
	       
			thread = new Thread(this);
			thread.start();	
	  }
	    
	    public void updatePlayer(){
	       
	    	// menu.index wraps to zero when it reaches the length of yArray, so xArray must be at
	    	// least as long.
	    	Vector2 m=new Vector2((menu.xArray[menu.index]),menu.yArray[menu.index]);
			menu.index++;
			if (menu.index>=menu.yArray.length)menu.index=0;
			 
			//Check the movement value and normalize it
			if (!Vector2.isVector2Zero( m )){ m.Normalize(); }
			//Components used for the heading angle
			 float angle = m.X;
			float angle2 = -m.Y;
			// A non-zero direction is scaled to length 8. For (3,4), normalised to (0.6,0.8), the
			// step is (4.8,6.4), which the int cast cuts to (4,6) pixels.
			m=Vector2.Multiply(8,m);
			move((int)m.X,(int)m.Y);
			
			menu.duckMatrix.reset();
			menu.duckMatrix.postTranslate(menu.duckSprite1.m_rcPosition.left, menu.duckSprite1.m_rcPosition.top);
			// atan2(x, -y) measures clockwise from straight up in screen coordinates: (0,-1) gives
			// 0 degrees and (1,0) gives 90. The rotation turns about the sprite's centre after the
			// move.
			menu.duckMatrix.postRotate((float) Math.toDegrees(Math.atan2(angle,angle2))
					,menu.duckSprite1.m_rcPosition.left + menu.duckSprite1.GetWidth()/2
					,menu.duckSprite1.m_rcPosition.top + menu.duckSprite1.GetHeight()/2);
	        
	        // Subtracting half the particle texture's size centres new particles on the duck.
	        menu.particleEngine.emitterLocation.X=
	        	menu.duckSprite1.m_rcPosition.left + menu.duckSprite1.GetWidth()/2 - menu.particleEngine.particleTexture.getWidth()/2;
	        menu.particleEngine.emitterLocation.Y=
	        	menu.duckSprite1.m_rcPosition.top + menu.duckSprite1.GetHeight()/2 - menu.particleEngine.particleTexture.getHeight()/2;
						
	        menu.particleEngine.Update(true);//particle engine           
	    }

	   
	    public void move(int speedX,int speedY){

	    menu.duckSprite1.SetPosition(	menu.duckSprite1.m_rcPosition.left 
	    										+ speedX,
	    									menu.duckSprite1.m_rcPosition.top 
	    										+ speedY);

	    if (menu.duckSprite1.m_rcPosition.left < 0) {
	    		menu.duckSprite1.SetPosition(0, menu.duckSprite1.m_rcPosition.top);
	        }
	    else if ( menu.duckSprite1.m_rcPosition.right> menu.gamemidlet.getSelectedDeviceTypeWidth()) {
	    		menu.duckSprite1.SetPosition(	menu.gamemidlet.getSelectedDeviceTypeWidth() -
	    											menu.duckSprite1.GetWidth()
	    											, 	menu.duckSprite1.m_rcPosition.top);
	                                            }

	            // Keep inside the screen vertically
	    		            
	    if (menu.duckSprite1.m_rcPosition.top < 0) {
	    		menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left, 0);
	        }
	    else if ( menu.duckSprite1.m_rcPosition.bottom > menu.gamemidlet.getSelectedDeviceTypeHeight()) {
	    		menu.duckSprite1.SetPosition(	menu.duckSprite1.m_rcPosition.left,
	    											menu.gamemidlet.getSelectedDeviceTypeHeight() -
	    											menu.duckSprite1.GetHeight()
	    											);
	                                            }

	    }

		public void run() {
			while(menu.runFlag){
				
			//get the initial time;
	    	long beforeTime = System.currentTimeMillis();
	    	
	    	updatePlayer();

	    	menu.postInvalidate();
	    	
	    	//getting the time this took;
	    	long timeDiff = System.currentTimeMillis() - beforeTime;
	    	// calculate sleep time
	    	long sleepTime = period - timeDiff;
	    	    
	    	// The loop aims for one pass every 33 ms. A 10 ms pass sleeps 23 ms, and a pass of 33
	    	// ms or longer still sleeps 5 ms.
	    	if (sleepTime <= 0){
	    	sleepTime = 5;
			}
	    		
	    	try {
	    	Thread.sleep(sleepTime);
	    	}catch (Exception e){System.out.println("thread sleep error");}
			}
		}

		
}
