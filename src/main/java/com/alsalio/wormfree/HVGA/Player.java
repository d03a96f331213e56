/*
 * Builds the player sprite from two image sheets, centres it on the game area and registers it
 * with the game; move() then shifts it by a delta while keeping it on screen. Both methods work
 * through the shared Ted.playerSprite and Ted._pGame, so createPlayer must run before move.
 */
package com.alsalio.wormfree.HVGA;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.RECT;

public class Player  implements Constant{
    Player(){
    }
	public static void createPlayer(GameMIDlet midlet){
		try {
			final ImageSet playerImageSet = new ImageSet(2);
			// The plain sheet is added first and the eating sheet second, with identical
			// extraction arguments.
			playerImageSet.addState(ImageSet.extractReverseFrames(ImageSet.loadImage("/worm/player.png"), 
	            0, 0, 1, 1, 30, 38), 0);
			playerImageSet.addState(ImageSet.extractReverseFrames(ImageSet.loadImage("/worm/player_eat.png"), 
		            0, 0, 1, 1, 30, 38), 0);


			final RECT rcGameBounds = new RECT(0, 0, Ted._pGame.GetWidth(), Ted._pGame.GetHeight());
			
			Ted.playerSprite = new Sprite(playerImageSet, 0, 0, rcGameBounds, BA_STOP, PLAYER_ID);
			// Centring example: a 320-wide game and a 30-wide sprite give x = 160 - 15 = 145.
			Ted.playerSprite.SetPosition(
				(Ted._pGame.GetWidth() / 2) - (Ted.playerSprite.GetWidth() / 2), 
				(Ted._pGame.GetHeight() / 2) - (Ted.playerSprite.GetHeight() / 2));
			Ted.playerSprite.SetVelocity(0, 0);			
			Ted._pGame. AddSprite(Ted.playerSprite);
		} catch (Exception e) {
			System.out.println("error:"+e);
		}
			
	}

		public static int update(Sprite pSprite) {	
		return SA_NONE;
	}
	public static void move(int dx, int dy) {
		Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left+dx,Ted.playerSprite.m_rcPosition.top+dy);
		// Clamping runs after the move. For example, in a 320-wide game, a 30-wide sprite whose
		// right edge reaches 330 is reset to left = 290.
		if(Ted.playerSprite.m_rcPosition.left<0)Ted.playerSprite.SetPosition(0,Ted.playerSprite.m_rcPosition.top);
		else if(Ted.playerSprite.m_rcPosition.right>Ted._pGame.GetWidth())
			Ted.playerSprite.SetPosition(Ted._pGame.GetWidth()-Ted.playerSprite.GetWidth(),Ted.playerSprite.m_rcPosition.top);
		if(Ted.playerSprite.m_rcPosition.top<0)Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left,0);
		else if(Ted.playerSprite.m_rcPosition.bottom>Ted._pGame.GetHeight())
			Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left,Ted._pGame.GetHeight()-Ted.playerSprite.GetHeight());
		
	}
}
