/*
 * Builds the player sprite from two image states, centres it in the game area and adds it to the
 * game, then moves it by an offset while keeping it inside the game's width and height. Both
 * methods use the shared Ted.playerSprite, so createPlayer must run before move.
 */
package com.alsalio.wormfree.QVGA;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.RECT;

public class Player implements Constant {
	Player(){
		
	}
	
	public static void createPlayer(GameMIDlet midlet) {
		try {
			// Create the player sprite with its normal and eating states:
			ImageSet imageSet = new ImageSet(2);
			imageSet.addState(ImageSet.extractReverseFrames(ImageSet.loadImage("/worm/player.png"), 0, 0, 1, 1, 25, 32),0);
			imageSet.addState(ImageSet.extractReverseFrames(ImageSet.loadImage("/worm/player_eat.png"), 0, 0, 1, 1, 25, 32),0);

			RECT rcBound = new RECT(0, 0, Ted._pGame.GetWidth(),Ted._pGame.GetHeight());
			Ted.playerSprite = new Sprite(imageSet, 0, 0, rcBound, BA_STOP, PLAYER_ID);

			// Centres the sprite: with a game width of 240 and a sprite 25 wide, left becomes 120
			// - 12 = 108 by integer division.
			Ted.playerSprite.SetPosition(
					(Ted._pGame.GetWidth() / 2 - Ted.playerSprite.GetWidth() / 2),
					(Ted._pGame.GetHeight() / 2 - Ted.playerSprite.GetHeight() / 2));

			Ted.playerSprite.SetVelocity(0, 0);
			Ted._pGame.AddSprite(Ted.playerSprite);

		} catch (Exception e) {
			System.out.println("error:"+e);
		}
	}

	public static void move(int speedX, int speedY) {
		Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left + speedX,
				Ted.playerSprite.m_rcPosition.top + speedY);
		// Each axis is clamped after the full move; a sprite past the right edge ends flush with
		// it at width minus sprite width.
		if (Ted.playerSprite.m_rcPosition.left < 0) {
			Ted.playerSprite.SetPosition(0, Ted.playerSprite.m_rcPosition.top);
		} else if (Ted.playerSprite.m_rcPosition.right > Ted._pGame.GetWidth()) {
			Ted.playerSprite.SetPosition(Ted._pGame.GetWidth() - Ted.playerSprite.GetWidth(),
					Ted.playerSprite.m_rcPosition.top);
		}
		if (Ted.playerSprite.m_rcPosition.top < 0) {
			Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left, 0);
		} else if (Ted.playerSprite.m_rcPosition.bottom > Ted._pGame.GetHeight()) {
			Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left,
					Ted._pGame.GetHeight() - Ted.playerSprite.GetHeight());

		}

	}

	/**
	 * Always returns SA_NONE, so the player reports no action.
	 */
	public static int update(Sprite sprite) {
		return SA_NONE;
	}

}
