/*
 * Creates the player sprite and moves it within the screen. createPlayer loads two animation
 * states from images, builds a sprite bounded by the game screen with BA_STOP, centres it, stores
 * it in Ted.playerSprite and adds it to Ted._pGame. move and update act on that stored sprite, so
 * createPlayer must have succeeded first.
 */
package com.alsalio.wormfree.WXGA_720;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.RECT;

public class Player implements Constant{

	Player(){

	}

	public static void createPlayer(GameMIDlet midlet){
		try{
			ImageSet playerImageSet = new ImageSet(2);
			// Two states are added, matching the capacity of 2 given to ImageSet; the sprite below
			// starts in state 0, frame 0.
			playerImageSet.addState(ImageSet.extractReverseFrames(ImageSet.loadImage("/worm/player.png"),0,0,1,1,75,93),0);
			playerImageSet.addState(ImageSet.extractReverseFrames(ImageSet.loadImage("/worm/player_eat.png"),0,0,1,1,75,94),0);
			RECT rcBound = new RECT(0,0,Ted._pGame.GetWidth(),Ted._pGame.GetHeight());
			Ted.playerSprite = new Sprite(playerImageSet,0,0,rcBound,BA_STOP,PLAYER_ID);
			// Centring uses integer division: on a 720-wide screen with a 75-wide sprite, left =
			// 360 - 37 = 323.
			Ted.playerSprite.SetPosition(Ted._pGame.GetWidth()/2-Ted.playerSprite.GetWidth()/2,Ted._pGame.GetHeight()/2-Ted.playerSprite.GetHeight()/2);
			Ted.playerSprite.SetVelocity(0,0);
			Ted._pGame.AddSprite(Ted.playerSprite);
		} catch(Exception e){
			// Any exception during loading is only printed, and the sprite is then not added to
			// the game.
			System.out.println("error:"+e);
		}

	}

	/**
	 * The offset is applied first and then clamped. For example, left 700 plus 0 on a 720-wide
	 * screen with a 75-wide sprite gives right 775, so left is reset to 645.
	 */
	public static void move(int speedX,int speedY){
		Ted.playerSprite.SetPosition(
				Ted.playerSprite.m_rcPosition.left + speedX,
				Ted.playerSprite.m_rcPosition.top + speedY
				);
		// Keep the player inside the screen
		if(Ted.playerSprite.m_rcPosition.left < 0){
			Ted.playerSprite.SetPosition(0,Ted.playerSprite.m_rcPosition.top);
		} else if(Ted.playerSprite.m_rcPosition.right > Ted._pGame.GetWidth()){
			Ted.playerSprite.SetPosition(Ted._pGame.GetWidth()-Ted.playerSprite.GetWidth(),Ted.playerSprite.m_rcPosition.top);
		}  
		if(Ted.playerSprite.m_rcPosition.top < 0){
			Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left,0);
		} else if(Ted.playerSprite.m_rcPosition.bottom > Ted._pGame.GetHeight()){
			Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left,Ted._pGame.GetHeight()-Ted.playerSprite.GetHeight());
		}
	}

	/**
	 * The player never asks to be killed, because this always returns SA_NONE.
	 */
	public static int update(Sprite s){
		return SA_NONE;
	}

}
