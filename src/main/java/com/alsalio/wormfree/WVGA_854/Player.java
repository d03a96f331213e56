/*
 * Builds the player's sprite from two images, centres it on the game screen with zero velocity and
 * adds it to the game; move then shifts it by an offset and clamps it back onto the screen.
 * createPlayer has to run before move, because both work through Ted.playerSprite.
 */
package com.alsalio.wormfree.WVGA_854;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.RECT;

public class Player implements Constant {

	Player() {
		
	}

	public static void createPlayer(GameMIDlet midlet) {
		try {
			ImageSet playerImageSet = new ImageSet(2);
			

			playerImageSet.addState(ImageSet.extractReverseFrames(ImageSet.loadImage("/worm/player.png"), 0, 0, 1, 1, 50, 63), 0);
			playerImageSet.addState(ImageSet.extractReverseFrames(ImageSet.loadImage("/worm/player_eat.png"), 0, 0, 1, 1, 50, 63), 0);
			RECT rcBound = new RECT(0, 0, Ted._pGame.GetWidth(), Ted._pGame.GetHeight());
			Ted.playerSprite = new Sprite(playerImageSet, 0, 0, rcBound, BA_STOP, PLAYER_ID);
			// Centres the sprite on the screen, so a 480-wide screen and a 50-wide sprite give a
			// left edge of 215.
			Ted.playerSprite.SetPosition(Ted._pGame.GetWidth() / 2 - Ted.playerSprite.GetWidth() / 2, Ted._pGame.GetHeight() / 2 - Ted.playerSprite.GetHeight() / 2);
			Ted.playerSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(Ted.playerSprite);
		} catch (Exception e) {
			// Any failure, such as an image that cannot load, is only printed, and
			// Ted.playerSprite keeps whatever value it had before.
			System.out.println("error:" + e);
		}
	}

	public static void move(int speedX, int speedY) {
		Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left + speedX, Ted.playerSprite.m_rcPosition.top + speedY);

		// Each axis is clamped after the move, so a sprite 50 wide at left 460 on a 480-wide
		// screen has right 510 and is pulled back to left 430.
		if (Ted.playerSprite.m_rcPosition.left < 0) {
			Ted.playerSprite.SetPosition(0, Ted.playerSprite.m_rcPosition.top);
		} else if (Ted.playerSprite.m_rcPosition.right > Ted._pGame.GetWidth()) {
			Ted.playerSprite.SetPosition(Ted._pGame.GetWidth() - Ted.playerSprite.GetWidth(), Ted.playerSprite.m_rcPosition.top);
		}

		if (Ted.playerSprite.m_rcPosition.top < 0) {
			Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left, 0);
		} else if (Ted.playerSprite.m_rcPosition.bottom > Ted._pGame.GetHeight()) {
			Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left, Ted._pGame.GetHeight() - Ted.playerSprite.GetHeight());
		}
	}

	public static int update(Sprite s) {
		// Always reports SA_NONE, so the player asks for no per-frame action.
		return SA_NONE;
	}

}
