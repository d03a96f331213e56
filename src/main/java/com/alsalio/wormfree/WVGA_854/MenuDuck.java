/*
 * Animates the menu's duck on its own thread. About every 33 ms it reads the next point of the
 * menu's xArray/yArray path and turns it into a direction of length 8. It then moves the duck
 * sprite, keeps it on screen, rotates its drawing matrix to face that direction and moves the
 * particle emitter to its centre. It shares index, duckMatrix and particleEngine with MenuCanvas
 * and stops when menu.runFlag becomes false. The thread starts in the constructor, so the menu's
 * fields must be ready before a MenuDuck is built.
 */
package com.alsalio.wormfree.WVGA_854;

public class MenuDuck implements Runnable {

	int period;
	int framePeriod;
	boolean duck_Right,duck_Left,duck_Up,duck_Down;

	MenuCanvas menu;
	Thread thread;

	MenuDuck(MenuCanvas menu){
		this.menu = menu;
		period = 33;
		framePeriod = 0;
		duck_Right=true;
		duck_Left=false;
		duck_Up=true;
		duck_Down=false;
		
		thread=new Thread(this);
		thread.start();
	}
	
	public void updatePlayer(){
	 // menu.index goes back to 0 after the last entry, so the path repeats.
	 Vector2 lerpedPos= new Vector2(menu.xArray[menu.index],menu.yArray[menu.index]);
	  menu.index++;
	 if(menu.index>=menu.yArray.length)
	  menu.index=0;
	    
	  	// A zero vector is not normalized and stays zero, so the duck stays still on that step.
	  	if(!Vector2.isVector2Zero(lerpedPos))    
		   lerpedPos.Normalize();    
	   float dx=lerpedPos.X;
	   // Y is negated for atan2(dx,dy), which measures the angle from the vertical. For example, a
	   // direction of (1,0) gives 90 degrees.
	   float dy=-lerpedPos.Y;
	   // Scaling by 8 gives a step of up to 8 pixels, and the cast truncates: (0.6,0.8) becomes
	   // (4,6).
	   lerpedPos=Vector2.Multiply(8.0F, lerpedPos);
	   move((int)lerpedPos.X, (int)lerpedPos.Y);
	   
	   menu.duckMatrix.reset();
	   menu.duckMatrix.postTranslate(menu.duckSprite1.m_rcPosition.left,menu.duckSprite1.m_rcPosition.top);
	   menu.duckMatrix.postRotate((float) Math.toDegrees(Math.atan2(dx,dy)),menu.duckSprite1.m_rcPosition.left
	    + menu.duckSprite1.GetWidth()/2,menu.duckSprite1.m_rcPosition.top + menu.duckSprite1.GetHeight()/2);
	   
       menu.particleEngine.emitterLocation.X = menu.duckSprite1.m_rcPosition.left+menu.duckSprite1.GetWidth()/2-menu.particleEngine.particleTexture.getWidth()/2;
       menu.particleEngine.emitterLocation.Y = menu.duckSprite1.m_rcPosition.top+menu.duckSprite1.GetHeight()/2-menu.particleEngine.particleTexture.getHeight()/2;
	   menu.particleEngine.Update(true);
	  }
	  
		public void move(int spdX,int spdY){
		   menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left+spdX, menu.duckSprite1.m_rcPosition.top+spdY);
		   // Each axis is clamped after the move, so the sprite stays inside the selected device's
		   // width and height.
		   if(menu.duckSprite1.m_rcPosition.left<0){
		      menu.duckSprite1.SetPosition(0,menu.duckSprite1.m_rcPosition.top);
		   }
		   else if(menu.duckSprite1.m_rcPosition.right>menu.gamemidlet.getSelectedDeviceTypeWidth()){
		      menu.duckSprite1.SetPosition(menu.gamemidlet.getSelectedDeviceTypeWidth()-menu.duckSprite1.GetWidth(),menu.duckSprite1.m_rcPosition.top);
		   }
		   if(menu.duckSprite1.m_rcPosition.top<0){
		      menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left,0);
		   }
		   else if(menu.duckSprite1.m_rcPosition.bottom>menu.gamemidlet.getSelectedDeviceTypeHeight()){
		      menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left,menu.gamemidlet.getSelectedDeviceTypeHeight()-menu.duckSprite1.GetHeight());
		   }
		}
		
		@Override
		public void run() {
		 while(menu.runFlag){
		  long beforeTime=System.currentTimeMillis();
		  updatePlayer();
		  menu.postInvalidate();
		  long timeDiff=System.currentTimeMillis()-beforeTime;
		  // The sleep fills the rest of the 33 ms period. If the work ran over, a 5 ms pause still
		  // gives up the CPU.
		  long sleepTime=period-timeDiff;
	      if(sleepTime<=0){
	       sleepTime =5;
	      } 
	       try{
	       Thread.sleep(sleepTime);
	      }
	      catch(Exception e){
	      System.out.println("thread sleep error");
	      }
		 }
		}
}
