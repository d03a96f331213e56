/*
 * Animates the menu's duck on its own thread at roughly 30 ticks per second until the menu clears
 * runFlag. Each tick takes the next direction from the menu's x and y arrays and moves the duck 12
 * pixels that way, clamped to the screen. It then rotates the duck's drawing matrix to face the
 * move, re-centres the particle emitter on the duck and requests a redraw.
 */
package com.alsalio.wormfree.WXGA;

public class MenuDuck implements Runnable{
	MenuCanvas menu;
	int period;
	Thread thread;
	int framePeriod;
	boolean duck_Right = true;
	boolean duck_Left = false;
	boolean duck_Up = true;
	boolean duck_Down = false;
	MenuDuck(MenuCanvas menu){
		this.menu = menu;
		period = 33;
		framePeriod = 0;
		duck_Right = true;
		duck_Left = false;
		duck_Up = true;
		duck_Down = false;
		// The thread starts inside the constructor, so every menu field that updatePlayer reads
		// must be set before this object is built.
		thread = new Thread(this);
		thread.start();
	}
	public void updatePlayer(){
		Vector2 v1 = new Vector2(menu.xArray[menu.index],menu.yArray[menu.index]);
		menu.index++;
		// Wraps on yArray's length, so xArray must be at least as long.
		if(menu.index>=menu.yArray.length){
			menu.index = 0;
		}
		
		if (!Vector2.isVector2Zero(v1)) {
			v1.Normalize();
		}
		// A heading of (0,-1), straight up, gives atan2(0,1) = 0 degrees; a heading of (1,0) gives
		// 90 degrees, turning the duck clockwise.
		float yalpha = v1.X;
		float xalpha = -v1.Y;
		// The int casts truncate, so a diagonal of about (0.707, 0.707) scales to 8.48 and moves 8
		// pixels on each axis.
		v1 = Vector2.Multiply(12, v1);
		move((int) v1.X, (int) v1.Y);
		menu.duckMatrix.reset();
		menu.duckMatrix.postTranslate(menu.duckSprite1.m_rcPosition.left, menu.duckSprite1.m_rcPosition.top);
		menu.duckMatrix.postRotate((float) (Math.atan2(
				yalpha,xalpha) * (180 / Math.PI)),menu.duckSprite1.m_rcPosition.left+ menu.duckSprite1.GetWidth() / 2,menu.duckSprite1.m_rcPosition.top+ menu.duckSprite1.GetHeight() / 2);
		menu.particleEngine.emitterLocation.X = menu.duckSprite1.m_rcPosition.left + menu.duckSprite1.GetWidth() / 2
		- menu.particleEngine.particleTexture.getWidth() / 2;
		menu.particleEngine.emitterLocation.Y = menu.duckSprite1.m_rcPosition.top + menu.duckSprite1.GetHeight() / 2
				- menu.particleEngine.particleTexture.getHeight() / 2;
		menu.particleEngine.Update(true);
	}


	public void move(int speedX, int speedY) {
		menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left + speedX, menu.duckSprite1.m_rcPosition.top + speedY);
		if (menu.duckSprite1.m_rcPosition.left < 0) {
			menu.duckSprite1.SetPosition(0, menu.duckSprite1.m_rcPosition.top);
		} else if (menu.duckSprite1.m_rcPosition.right > menu.gamemidlet.getSelectedDeviceTypeWidth()) {
			menu.duckSprite1.SetPosition(menu.gamemidlet.getSelectedDeviceTypeWidth() - menu.duckSprite1.GetWidth(),
					menu.duckSprite1.m_rcPosition.top);
		}

		if (menu.duckSprite1.m_rcPosition.top < 0) {
			menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left, 0);
		} else if (menu.duckSprite1.m_rcPosition.bottom > menu.gamemidlet.getSelectedDeviceTypeHeight()) {
			menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left, menu.gamemidlet.getSelectedDeviceTypeHeight()
					- menu.duckSprite1.GetHeight());
		}
	}
	@Override
	public void run() {
		while(menu.runFlag){
			long beforeTime = System.currentTimeMillis();
			updatePlayer();
			menu.postInvalidate();
			long timeDiff = System.currentTimeMillis() - beforeTime;
			// With period 33, an update taking 10 ms sleeps 23 ms. Any update over budget still
			// sleeps 5 ms.
			long sleepTime = period - timeDiff;// time left in this loop
			if (sleepTime <= 0) // update crashed (its taking too long)
			{
				sleepTime = 5;
			}
			try {
				Thread.sleep(sleepTime);
			} catch (Exception ex) {
				System.out.println("thread sleep error");
			}
		}
		
	}
}
