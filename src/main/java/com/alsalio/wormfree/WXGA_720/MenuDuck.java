/*
 * Animates the menu duck on its own thread, about one tick every 33 ms. Each tick reads the next
 * step from the menu's xArray and yArray, with a wrapping index. It moves the duck 12 pixels that
 * way, clamped to the screen, and rotates duckMatrix to face the move. It then centres the
 * particle emitter on the duck, updates the particles and asks the view to redraw. The thread
 * starts in the constructor and loops while menu.runFlag is true; it shares index, sprite and
 * matrix state with MenuCanvas.
 */
package com.alsalio.wormfree.WXGA_720;

public class MenuDuck implements Runnable {

	MenuCanvas menu;
	Thread thread;
	int period, framePeriod;
	boolean duck_Right, duck_Left, duck_Up, duck_Down;

	MenuDuck(MenuCanvas menu) {
		this.menu = menu;
		period = 33;// frame period in milliseconds
		framePeriod = 0;
		duck_Right = true;
		duck_Left = false;
		duck_Up = true;
		duck_Down = false;
		thread = new Thread(this);
		thread.start();
	}

	public void updatePlayer() {
		// next precomputed step of the menu path, (change) in position in X,Y
		Vector2 vector = new Vector2(menu.xArray[menu.index], menu.yArray[menu.index]);
		menu.index++;
		// The wrap uses yArray's length, so xArray must be at least as long.
		if (menu.index >= menu.yArray.length) {
			menu.index = 0;
		}
		/*** Calculate the direction of the particle emitter ***/
		if (!Vector2.isVector2Zero(vector))
		{
			vector.Normalize();
		}
		float x = vector.X;
		// Negating y turns screen-down into negative, so atan2(x, y) gives 0 degrees for an upward
		// step (0,-1) and 90 degrees for a step to the right (1,0).
		float y = -vector.Y;

		/*** Left to Right , Top to Bottom ***/
		vector = Vector2.Multiply(12, vector);

		move((int) vector.X, (int) vector.Y);

		// Translate first, then rotate about the duck's centre; swapping these would rotate around
		// the wrong point.
		menu.duckMatrix.reset();
		menu.duckMatrix.postTranslate(menu.duckSprite1.m_rcPosition.left, menu.duckSprite1.m_rcPosition.top);// rotate player at it's position
		menu.duckMatrix.postRotate((float) Math.toDegrees(Math.atan2(x, y)), menu.duckSprite1.m_rcPosition.left + menu.duckSprite1.GetWidth() / 2,
				menu.duckSprite1.m_rcPosition.top + menu.duckSprite1.GetHeight() / 2);

		// Subtracting half the particle texture size centres the texture on the duck's centre.
		menu.particleEngine.emitterLocation.X = (menu.duckSprite1.m_rcPosition.left + menu.duckSprite1.GetWidth() / 2)
				- menu.particleEngine.particleTexture.getWidth() / 2;
		menu.particleEngine.emitterLocation.Y = (menu.duckSprite1.m_rcPosition.top + menu.duckSprite1.GetHeight() / 2)
				- menu.particleEngine.particleTexture.getHeight() / 2;

		menu.particleEngine.Update(true);
	}// updatePlayer

	///////////////////////////////////////////////////////////////////////////////////

	public void move(int speedX, int speedY) {
		menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left + speedX, menu.duckSprite1.m_rcPosition.top + speedY);

		// keep the duck inside the screen
		if (menu.duckSprite1.m_rcPosition.left < 0) {
			// Left is checked before right and top before bottom, each time snapping the sprite
			// back fully inside the device width or height.
			menu.duckSprite1.SetPosition(0, menu.duckSprite1.m_rcPosition.top);
		}
		else if (menu.duckSprite1.m_rcPosition.right > menu.gamemidlet.getSelectedDeviceTypeWidth()) {
			menu.duckSprite1.SetPosition(menu.gamemidlet.getSelectedDeviceTypeWidth() - menu.duckSprite1.GetWidth(), menu.duckSprite1.m_rcPosition.top);
		}
		///////////////////////////////////////////////////////////////
		if (menu.duckSprite1.m_rcPosition.top < 0) {
			menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left, 0);
		} else if (menu.duckSprite1.m_rcPosition.bottom > menu.gamemidlet.getSelectedDeviceTypeHeight()) {
			menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left, menu.gamemidlet.getSelectedDeviceTypeHeight() - menu.duckSprite1.GetHeight());
		}
	}// move
	////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void run() {
		while (menu.runFlag) {
			long beforeTime = System.currentTimeMillis();
			updatePlayer();
			menu.postInvalidate();
			long timeDiff = System.currentTimeMillis() - beforeTime;
			long sleepTime = (period - timeDiff);
			if (sleepTime <= 0) {
				// A tick that took 33 ms or more still sleeps 5 ms before the next one.
				sleepTime = 5;
			}
			try {
				Thread.sleep(sleepTime);
			} catch (Exception ex) {
				System.out.println("thread sleep error");
			}
		}
	}

}// class
