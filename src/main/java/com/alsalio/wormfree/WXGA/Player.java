/*
 * Builds the player sprite, centres it on screen and keeps it inside the screen when moved.
 * createPlayer must run before move, because move reads and repositions Ted.playerSprite, which
 * createPlayer creates and registers with the game through AddSprite.
 */
package com.alsalio.wormfree.WXGA;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.RECT;

public class Player implements Constant{

		Player(){		
		}
		
		
		public static void createPlayer(GameMIDlet midlet){
			//Create the player sprite and place it in the centre of the screen.
			try{
			    ImageSet playerImageSet = new ImageSet(2);
			    
		    		playerImageSet.addState(ImageSet.extractReverseFrames(ImageSet.loadImage("/worm/player.png"), 0, 0, 1, 1, 75, 93), 0);
		    		
		    		playerImageSet.addState(ImageSet.extractReverseFrames(ImageSet.loadImage("/worm/player_eat.png"), 0, 0, 1, 1, 75, 94), 0);			    
					    
			    RECT rcBound = new RECT(0, 0,Ted._pGame.GetWidth(), Ted._pGame.GetHeight());
			    Ted.playerSprite = new Sprite(playerImageSet, 0, 0, 
			    		rcBound, BA_STOP, PLAYER_ID);
			    
			    // Centring subtracts half the sprite size, e.g. an 800-wide screen and 75-wide
			    // bitmap give left = 400 - 37 = 363.
			    Ted.playerSprite.SetPosition(Ted._pGame.GetWidth()/2-Ted.playerSprite.GetWidth()/2, Ted._pGame.GetHeight()/2-Ted.playerSprite.GetHeight()/2);
			    
				Ted.playerSprite.SetVelocity(0, 0);
				
				Ted._pGame.AddSprite(Ted.playerSprite);
			}
			catch(Exception e){
				// On a load failure the error is only printed, so Ted.playerSprite can stay unset.
				System.out.println("error:"+e);
			}
		}
		
		public static void move(int speedX, int speedY){

			 // Moves by the offset, then clamps; e.g. width 800, 75-wide sprite at left 740,
			 // speedX 10 gives right 825, so left becomes 725.
			 Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left+speedX,Ted.playerSprite.m_rcPosition.top+speedY);

			//restrict player to game graphics area, so that it can't go outside the screen when moved
		     if(Ted.playerSprite.m_rcPosition.left < 0)
		    	 Ted.playerSprite.SetPosition(0, Ted.playerSprite.m_rcPosition.top);
		     
		     else if(Ted.playerSprite.m_rcPosition.right > Ted._pGame.GetWidth())
		    	 Ted.playerSprite.SetPosition(Ted._pGame.GetWidth()-Ted.playerSprite.GetWidth(), Ted.playerSprite.m_rcPosition.top);
		     
		     // Vertical clamping is checked independently of the horizontal one.
		     if(Ted.playerSprite.m_rcPosition.top < 0)
		    	 Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left, 0);
		     
		     else if(Ted.playerSprite.m_rcPosition.bottom > Ted._pGame.GetHeight())
		    	 Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left, Ted._pGame.GetHeight()-Ted.playerSprite.GetHeight());
		}
		
		public static int update(Sprite s){
			// Always reports no sprite action, whatever sprite is passed.
			return SA_NONE;
		}
}
