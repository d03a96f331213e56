/*
 * Builds the player sprite from two image sets, centers it on screen with zero velocity and adds
 * it to the game, then shifts it by per-call offsets while keeping it fully on screen. Both
 * methods work on the shared Ted.playerSprite and Ted._pGame, so createPlayer must run before
 * move. update ignores its sprite and reports no action.
 */
package com.alsalio.wormfree.WVGA;

import com.alsalio.wormfree.GameMIDlet;
import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.RECT;

public class Player implements Constant{

    Player() {
    }

    public static void createPlayer(GameMIDlet midlet) {
        //load the player sprite
        try {
            ImageSet playerImageSet = new ImageSet(2);
            playerImageSet.addState(ImageSet.extractReverseFrames(ImageSet.loadImage("/worm/player.png"), 0, 0, 1, 1, 50, 63), 0);
            playerImageSet.addState(ImageSet.extractReverseFrames(ImageSet.loadImage("/worm/player_eat.png"), 0, 0, 1, 1, 50, 63), 0);
            RECT rcBound = new RECT(0, 0, Ted._pGame.GetWidth(), Ted._pGame.GetHeight());
            // state 0, frame 0, kept inside the screen bounds, sprite id 99
            Ted.playerSprite = new Sprite(playerImageSet, 0, 0, rcBound, BA_STOP, PLAYER_ID);
            // Centers using the sprite's own size: on a 480-wide screen a 50-wide sprite gets left
            // 240 - 25 = 215.
            Ted.playerSprite.SetPosition(Ted._pGame.GetWidth() / 2 - Ted.playerSprite.GetWidth() / 2,
                    Ted._pGame.GetHeight() / 2 - Ted.playerSprite.GetHeight() / 2);
            Ted.playerSprite.SetVelocity(0, 0);
            Ted._pGame.AddSprite(Ted.playerSprite);
        } catch (Exception ex) {
            System.out.println("error:" + ex);
        }
    }

    public static void move(int speedX, int speedY) {
        //update player sprite position
        Ted.playerSprite.SetPosition(Ted.playerSprite.m_rcPosition.left + speedX, Ted.playerSprite.m_rcPosition.top + speedY);
        // SetPosition recomputes right and bottom, so these checks see the moved rectangle: left
        // 440 plus speed 10 on a 480-wide screen with a 50-wide sprite gives right 500, clamped
        // back to left 430.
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
        return SA_NONE;
    }
}
