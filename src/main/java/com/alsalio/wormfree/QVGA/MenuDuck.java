/*
 * Animates the menu's duck on its own thread, which starts in the constructor and runs while
 * menu.runFlag is set. Each tick, updatePlayer takes the next entry of menu.xArray and menu.yArray
 * as a direction and moves the duck 4 pixels that way, clamped to the screen by move. It also
 * rotates the duck's drawing matrix to face the heading and drops one trail particle at its
 * center. run then asks the menu to redraw and sleeps to hold about 33 ms per tick.
 */
package com.alsalio.wormfree.QVGA;

public class MenuDuck implements Runnable {

	MenuCanvas menu;

	int period;
	int framePeriod;
	boolean duck_Right, duck_Left, duck_Up, duck_Down;
	Thread thread;

	MenuDuck(MenuCanvas menu) {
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

	public void updatePlayer() {
		
		// menu.index is shared with MenuCanvas and wraps to 0 after the last entry, so the path
		// repeats; both arrays are read at the same index, and wrapping is checked against
		// yArray's length.
		Vector2 destination = new Vector2(menu.xArray[menu.index],
				menu.yArray[menu.index]);
		menu.index++;
		if(menu.index>=menu.yArray.length){
			menu.index = 0;
		}
		// A zero entry is left as is, since normalizing it would divide by zero; the duck then
		// stays put.
		if (!Vector2.isVector2Zero(destination)) {
			destination.Normalize();
		}

		// atan2(X, -Y) measures clockwise from straight up: (0, -1) gives 0 and (1, 0) gives 90
		// degrees, matching the screen's downward y axis.
		double angleDuck = Math.atan2(destination.X, -destination.Y);

		// Move the duck
		destination = Vector2.Multiply(4.0f, destination);
		// The casts truncate, so a diagonal step of about 2.83 pixels per axis becomes 2.
		move((int) destination.X, (int) destination.Y);
		
		// Translate first, then rotate about the sprite's center, so the image turns in place.
		menu.duckMatrix.reset();
		menu.duckMatrix.postTranslate(menu.duckSprite1.m_rcPosition.left,
				menu.duckSprite1.m_rcPosition.top);

		menu.duckMatrix.postRotate((float) Math.toDegrees(angleDuck),
				menu.duckSprite1.m_rcPosition.left
				+ menu.duckSprite1.GetWidth() / 2,
				menu.duckSprite1.m_rcPosition.top
				+ menu.duckSprite1.GetHeight() / 2);

		// The emitter is offset by half the particle texture so particles appear centered on the
		// duck.
		menu.particleEngine.emitterLocation.X = menu.duckSprite1.m_rcPosition.left + menu.duckSprite1.GetWidth() / 2 - menu.particleEngine.particleTexture.getWidth() / 2;
		menu.particleEngine.emitterLocation.Y = menu.duckSprite1.m_rcPosition.top + menu.duckSprite1.GetHeight() / 2 - menu.particleEngine.particleTexture.getHeight() / 2;

		menu.particleEngine.Update(true);
	}

	/**
	 * Clamps one axis at a time: a left edge past 0 is set to 0, and a right edge past the device
	 * width puts the duck flush with that edge; the same holds for top and bottom.
	 */
	public void move(int speedX, int speedY) {
		menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left + speedX,
				menu.duckSprite1.m_rcPosition.top + speedY);
		if (menu.duckSprite1.m_rcPosition.left < 0) {
			menu.duckSprite1.SetPosition(0, menu.duckSprite1.m_rcPosition.top);
		} else if (menu.duckSprite1.m_rcPosition.right > menu.gamemidlet
				.getSelectedDeviceTypeWidth()) {
			menu.duckSprite1.SetPosition(menu.gamemidlet
					.getSelectedDeviceTypeWidth()
					- menu.duckSprite1.GetWidth(),
					menu.duckSprite1.m_rcPosition.top);
		}

		if (menu.duckSprite1.m_rcPosition.top < 0) {
			menu.duckSprite1.SetPosition(menu.duckSprite1.m_rcPosition.left, 0);
		} else if (menu.duckSprite1.m_rcPosition.bottom > menu.gamemidlet
				.getSelectedDeviceTypeHeight()) {
			menu.duckSprite1
					.SetPosition(menu.duckSprite1.m_rcPosition.left,
							menu.gamemidlet.getSelectedDeviceTypeHeight()
									- menu.duckSprite1.GetHeight());
		}
	}

	@Override
	public void run() {
		while (menu.runFlag) {
			long beforeTime = System.currentTimeMillis();
			updatePlayer();
			menu.postInvalidate();
			long timeDiff = System.currentTimeMillis() - beforeTime;
			// calculate the time required to sleep to achieve the specified fps
			long sleepTime = period - timeDiff;

			if (sleepTime <= 0) {// if timeDiff is not smaller than period we
			// are running behind
			sleepTime = 5;
			}
			try {
				Thread.sleep(sleepTime);
			} catch (Exception e) {
				System.out.println("thread sleep error");
			}
		} // end of while
	}// end of run
}
