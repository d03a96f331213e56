/*
 * Holds the in-game sprite list and runs the per-frame update, collision rollback and drawing for
 * a fixed 720x1280 screen. UpdateSprites sends the player (ID 99) to Player.update, IDs 3000 to
 * 3003 to EnemyLoader.update, and everything else to its own updateSprite. It drops sprites that
 * return 1003 and restores the old position when CheckSpriteCollision reports true. DrawSprites
 * skips the player and queues zOrder -1 sprites in zOrder1Vector. drawZOrder1Sprites must then
 * draw and clear that queue every frame, and drawPlayerSprite draws the player separately so it
 * can go on top.
 */
package com.alsalio.wormfree.WXGA_720;

import android.graphics.Canvas;

import com.alsalio.wormfree.RECT;

import java.util.Vector;

public class GameEngine implements Constant {

	/**
	 * One scratch rectangle is shared by every iteration of UpdateSprites, so it only holds the
	 * current sprite's position before its update.
	 */
	RECT rcOldSpritePos = new RECT();
	int loopCount;
	int soundID = -1;
	int m_iFrameDelay;
	int m_iWidth;
	int m_iHeight;
	boolean playSound, m_bSleep;
	Vector m_vSprite;
	Vector zOrder1Vector;
	GameEngine m_pGameEngine;
	Ted ted;

	String soundname, wavename;
	MyCanvas myCanvas;
	Player player;
	Thread musicThread;

	GameEngine(MyCanvas canvas, boolean sound) {
		try {
			playSound = sound;
			myCanvas = canvas;
			// android device screen width/height
			m_iWidth = 720;
			m_iHeight = 1280;
			ted = new Ted();
			m_vSprite = new Vector();// set of objects
			// Filled by DrawSprites and emptied by drawZOrder1Sprites; if the second call is
			// skipped, sprites are queued again each frame.
			zOrder1Vector = new Vector();// vector for zOrder -1 sprites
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

	void showSplash(int color1, int color2, String mlet, int mSleep) {
	}

	void AddSprite(Sprite pSprite) {
		if (pSprite != null)
			m_vSprite.addElement(pSprite);
	}

	public void drawPlayerSprite(Canvas target) {
		// Drawn 2 pixels below its stored top.
		Ted.playerSprite.draw(target, Ted.playerSprite.m_rcPosition.left, Ted.playerSprite.m_rcPosition.top + 2);// 2-relative
																													// position
	}

	void DrawSprites(Canvas target) {
//don't draw sprite of id==99 here, keep it on top so last
		for (int siSprite = m_vSprite.size() - 1; siSprite >= 0; siSprite--) {
			Sprite s = (Sprite) m_vSprite.elementAt(siSprite);
			if (s.m_iID != PLAYER_ID) {
				if (s.m_iZOrder == -1) {
					zOrder1Vector.addElement(s);
				} else {
					s.draw(target, s.GetPosition().left, s.GetPosition().top);
				}
			}
		}

	}

	public void drawZOrder1Sprites(Canvas target) {
		for (int siSprite = zOrder1Vector.size() - 1; siSprite >= 0; siSprite--) {
			Sprite s = (Sprite) zOrder1Vector.elementAt(siSprite);
			s.draw(target, s.GetPosition().left, s.GetPosition().top);
		}
		// Clearing here keeps the next frame's DrawSprites from queuing the same sprites twice.
		zOrder1Vector.removeAllElements();
	}

	void UpdateSprites() {
		for (int siSprite = 0; siSprite < m_vSprite.size(); siSprite++) {
			Sprite s = (Sprite) m_vSprite.elementAt(siSprite);
			// START store the current position before updating the
			// sprites.
			rcOldSpritePos.left = s.m_rcPosition.left;
			rcOldSpritePos.right = s.m_rcPosition.right;
			rcOldSpritePos.top = s.m_rcPosition.top;
			rcOldSpritePos.bottom = s.m_rcPosition.bottom;
			// END store the current position before updating the
			// sprites.
			int saSpriteAction;
			if (s.m_iID == PLAYER_ID) {
				saSpriteAction = Player.update(s);
			} else if (s.m_iID == ENEMY0_ID || s.m_iID == ENEMY1_ID || s.m_iID == ENEMY2_ID || s.m_iID == ENEMY3_ID) {
				saSpriteAction = EnemyLoader.update(s);
			} else {
				saSpriteAction = s.updateSprite();
			}
			if ((saSpriteAction == SA_KILL_PERMANENT)) {// if this sprite is dead
				m_vSprite.removeElementAt(siSprite);
				// Stepping back keeps the sprite that shifted into this index from being skipped.
				siSprite--;
			}
			// If the sprite collides with another, don't let its position
			// change.
			else if (CheckSpriteCollision(s)) {
				// The whole rectangle is copied back from before the update, which undoes this
				// tick's movement.
				s.SetPosition(rcOldSpritePos);
			}
		}
	}

	boolean CheckSpriteCollision(Sprite pTestSprite)
	// Check this sprite with all the other sprites.
	// if it collides with any, return true. Otherwise, return false.
	{
		// Returns at the first overlapping sprite with whatever Ted.SpriteCollision decides, so
		// any further overlaps are not examined this call.
		for (int siSprite = 0; siSprite != m_vSprite.size(); siSprite++) {
			Sprite s = (Sprite) m_vSprite.elementAt(siSprite);
			if (pTestSprite != s) {
				if (pTestSprite.TestCollision(s)) {
					return ted.SpriteCollision(s, pTestSprite);
				}
			}
		}
		return false;
	}

	void DestroySpriteExcept(Sprite s) {
		for (int i = 0; i < m_vSprite.size(); i++) {
			Sprite temp = (Sprite) m_vSprite.elementAt(i);
			// Keeps every sprite whose ID matches s's ID, not just s itself.
			if (temp.m_iID != s.m_iID) {
				m_vSprite.removeElementAt(i);
				i--;
			}
		}
	}// DestroySpriteExcept()

	public void moveBlocks_Actors(int scrollSpeed) {
		for (int i = 0; i < m_vSprite.size(); i++) {
			Sprite temp = (Sprite) m_vSprite.elementAt(i);
			if (temp.m_iID != PLAYER_ID) {
				// Scrolls the world left: scrollSpeed 4 moves a sprite at left 100 to 96 and
				// leaves top unchanged; the player stays put.
				temp.SetPosition(temp.GetPosition().left - scrollSpeed, temp.GetPosition().top);
			}
		}
	}

	public boolean IsPointInSprite(int x, int y) {
		return false;
	}

	public void removeSprite(Sprite s) {
		m_vSprite.removeElement(s);
	}

	void loadWaves() {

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
		}// for
		// After this the list is null, so any later sprite call on this engine throws
		// NullPointerException.
		m_vSprite = null;
	}// freeMemory()
}
