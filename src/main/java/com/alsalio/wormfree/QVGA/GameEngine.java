/*
 * Keeps the list of live sprites for a 240 by 320 play area and drives them each frame.
 * UpdateSprites moves every sprite through Player, EnemyLoader or the sprite's own update. It
 * removes those that report 1003 and puts a sprite back where it was when Ted.SpriteCollision says
 * so. Drawing takes two passes: DrawSprites draws ordinary sprites and defers those with z-order
 * -1, which drawZOrder1Sprites then draws and clears. The player sprite is drawn separately by
 * drawPlayerSprite.
 */
package com.alsalio.wormfree.QVGA;

import android.graphics.Canvas;

import com.alsalio.wormfree.RECT;

import java.util.Vector;

public class GameEngine implements Constant {

	/**
	 * Scratch rectangle reused by UpdateSprites to hold one sprite's position from before it
	 * moves.
	 */
	RECT rcOldSpritePos = new RECT();
	int m_iFrameDelay;
	Player player;
	GameEngine m_pGameEngine;
	Ted ted;
	int m_iWidth;
	int m_iHeight;
	boolean m_bSleep;
	Vector m_vSprite;
	/**
	 * Sprites held back by DrawSprites for the later pass; drawZOrder1Sprites must empty it each
	 * frame, or the same sprites pile up again.
	 */
	Vector zOrder1Vector;
	MyCanvas myCanvas;
	Thread musicThread;
	int soundID = -1;
	String soundname;
	int loopCount;
	String wavename;
	boolean playSound;

	GameEngine(MyCanvas canvas, boolean sound) {
		try {
			playSound = sound;
			myCanvas = canvas;
			m_iWidth = 240;
			m_iHeight = 320;
			ted = new Ted();
			m_vSprite = new Vector();
			zOrder1Vector = new Vector();
		} catch (Exception e) {
		}

	}

	int GetWidth() {
		return m_iWidth;
	}

	int GetHeight() {
		return m_iHeight;
	}

	boolean Initialize(int iCmdShow) {
		return false;
	}

	void showSplash(int ca, int function, String cs, int action) {
	}

	void loadWaves() {
	}

	void AddSprite(Sprite pSprite) {
		if (pSprite != null) {
			m_vSprite.addElement(pSprite);
		}
	}

	public void drawPlayerSprite(Canvas g){
	    
		// The player is drawn 2 pixels below its stored top edge.
		Ted.playerSprite.draw(g, 
			      			  Ted.playerSprite.m_rcPosition.left, 
			      			  Ted.playerSprite.m_rcPosition.top+2);
	}
	
	void DrawSprites(Canvas g) {

		// Walks the list from the end, so sprites added later are drawn first and earlier ones
		// land on top.
		for (int i = m_vSprite.size() - 1; i >= 0; i--) {

			Sprite gSprite = (Sprite) m_vSprite.elementAt(i);

			// the player sprite (id 99) is drawn separately
			if (gSprite.m_iID != PLAYER_ID) {
				if (gSprite.m_iZOrder == -1) {
					zOrder1Vector.addElement(gSprite);
				} else {
					gSprite.draw(g, 
			  			  gSprite.GetPosition().left,
			  			  gSprite.GetPosition().top);
				}
			}
		}	
	}
	public void drawZOrder1Sprites(Canvas g){
			// Also walks backwards, keeping the same overlap order among deferred sprites, then
			// clears the list for the next frame.
			for(int i = zOrder1Vector.size()-1; i >= 0; i--){
				Sprite zSprite = (Sprite) zOrder1Vector.elementAt(i);
				zSprite.draw(g, 
		  			  zSprite.GetPosition().left,
		  			  zSprite.GetPosition().top);
			}
			zOrder1Vector.removeAllElements();
	}
	
	void UpdateSprites() {

		// The size is read on every pass because sprites may be removed during the loop.
		for (int siSprite = 0; siSprite < m_vSprite.size(); siSprite++) {
			int saSpriteAction;
			Sprite pSprite = (Sprite) m_vSprite.elementAt(siSprite);
			// The old edges are copied field by field into the shared rectangle, so a collision
			// can restore them after the sprite has moved.
			rcOldSpritePos.left = pSprite.m_rcPosition.left;
			rcOldSpritePos.right = pSprite.m_rcPosition.right;
			rcOldSpritePos.top = pSprite.m_rcPosition.top;
			rcOldSpritePos.bottom = pSprite.m_rcPosition.bottom;
			if (pSprite.m_iID == PLAYER_ID) {
				saSpriteAction = Player.update(pSprite);
			} else {
				// enemy sprites are driven by EnemyLoader
				if (pSprite.m_iID == ENEMY0_ID
						|| pSprite.m_iID == ENEMY1_ID
						|| pSprite.m_iID == ENEMY2_ID
						|| pSprite.m_iID == ENEMY3_ID) {
					saSpriteAction = EnemyLoader.update(pSprite);

				} else {
					saSpriteAction = pSprite.updateSprite();
				}
			}
			if(saSpriteAction == SA_KILL_PERMANENT){
				// Stepping the index back after removal keeps the sprite that slid into this slot
				// from being skipped.
				m_vSprite.removeElementAt(siSprite);
				siSprite--;
			}else{
				if (CheckSpriteCollision(pSprite)) {
					pSprite.SetPosition(rcOldSpritePos);
				}
			}
		}
	}

	/**
	 * Only the first overlapping sprite found is passed to Ted.SpriteCollision; its answer is
	 * returned at once, and later overlaps are not checked this frame.
	 */
	boolean CheckSpriteCollision(Sprite pTestSprite) {

		for (int siSprite = 0; siSprite != m_vSprite.size(); siSprite++) {
			Sprite pSprite = (Sprite) m_vSprite.elementAt(siSprite);
			if (pTestSprite != pSprite) {
				if (pTestSprite.TestCollision(pSprite)) {
					return ted.SpriteCollision(pSprite, pTestSprite);
				}
			}
		}

		return false;
	}

	
	/**
	 * Removes every sprite whose id differs from the kept sprite's id, so other sprites sharing
	 * that id also survive.
	 */
	void DestroySpriteExcept(Sprite pSpriteKeep) {
		for (int i = 0; i < m_vSprite.size(); i++) {
			Sprite pSprite = (Sprite) m_vSprite.elementAt(i);
			if (pSprite.m_iID != pSpriteKeep.m_iID) {
				m_vSprite.removeElementAt(i);
				i--;
			}
		}
	}

	/**
	 * Shifts every sprite but the player left by scrollSpeed; at left 100 with speed 3 a sprite
	 * moves to 97.
	 */
	public void moveBlocks_Actors(int scrollSpeed) {
        for (int i = 0; i < m_vSprite.size(); i++) {
                Sprite actor = (Sprite) m_vSprite.elementAt(i);
                if (actor.m_iID != PLAYER_ID) {
                        actor.SetPosition(actor.GetPosition().left
                                        - scrollSpeed, actor.GetPosition().top);
                }
        }
	}
	public boolean IsPointInSprite(int xPos, int yPos) {
		return false;
	}

	public void removeSprite(Sprite pSprite) {
		m_vSprite.removeElement(pSprite);
	}

	int GetFrameRate() {
		return m_iFrameDelay;
	}

	void SetFrameRate(int iFrameRate) {
		m_iFrameDelay = iFrameRate;
	}

	public void freeMemory() {
		for (int i = 0; i < m_vSprite.size(); i++) {
			Sprite sprite = (Sprite) m_vSprite.elementAt(i);
		}
		m_vSprite = null;
	}
}
