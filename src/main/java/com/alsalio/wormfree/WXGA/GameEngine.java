/*
 * Holds the list of live sprites and runs the per-frame update, collision and draw passes over it.
 * UpdateSprites sends each sprite by ID to Player, EnemyLoader or the sprite's own update. It
 * drops sprites that report 1003 and rolls a sprite back to its old rectangle when Ted rules a
 * collision blocks it. Drawing is split three ways: DrawSprites draws ordinary sprites and parks
 * z-order -1 sprites, drawZOrder1Sprites draws and clears those, and drawPlayerSprite draws ID 99,
 * which the other passes skip.
 */
package com.alsalio.wormfree.WXGA;

import android.graphics.Canvas;

import com.alsalio.wormfree.RECT;

import java.util.Vector;

public class GameEngine implements Constant {
	int m_iWidth;
	int m_iHeight;
	Player player;
	Ted ted;
	Vector m_vSprite;
	RECT rcOldSpritePos = new RECT();
	int m_iFrameDelay;
	GameEngine m_pGameEngine;
	MyCanvas myCanvas;
	boolean m_bSleep;
	Vector zOrder1Vector;
	int soundID = -1;
	String wavename;
	String soundname;
	Thread musicThread;
	boolean playSound;
	int loopCount;
	/**
	 * Shifts every non-player sprite left by scrollSpeed pixels. A speed of 4 moves a sprite at
	 * left 100 to 96, while the player stays put.
	 */
	public void moveBlocks_Actors(int scrollSpeed){
		for(int i =0;i<m_vSprite.size();i++){
			Sprite temp = (Sprite)m_vSprite.elementAt(i);
			// 99 is the player sprite
			if(temp.m_iID !=PLAYER_ID){
				temp.SetPosition(temp.GetPosition().left-scrollSpeed, temp.GetPosition().top);
			}
		}
	}
	void loadWaves() {
	}
	/**
	 * The playfield size is fixed at 800 by 1280 here, not read from the canvas.
	 */
	GameEngine(MyCanvas canvas,boolean sound) {
		try{
			playSound = sound;
		myCanvas = canvas;
		m_iWidth = 800;
		m_iHeight = 1280;
		ted = new Ted();
		m_vSprite = new Vector();
		zOrder1Vector = new Vector();
		}catch(Exception e){
			
		}
	}

	// some wrapper function
	int GetWidth() {
		return m_iWidth;
	}

	int GetHeight() {
		return m_iHeight;
	}

	boolean Initialize(int iCmdShow) {
		return false;
	}

	void showSplash(int width, int height, String file_name, int timeinSeconds) {
	}

	// for sprite
	void AddSprite(Sprite pSprite) {
		if (pSprite != null)
			m_vSprite.addElement(pSprite);
	}
	public void drawPlayerSprite(Canvas target){
		Ted.playerSprite.draw(target, Ted.playerSprite.m_rcPosition.left, Ted.playerSprite.m_rcPosition.top+2);
	}
	void DrawSprites(Canvas target) {
		// Walks the list from the end, so sprites added earlier are drawn last and end up on top.
		for (int i = m_vSprite.size() - 1; i >= 0; i--) {
			Sprite pSprite = (Sprite) m_vSprite.elementAt(i);
			if (pSprite.m_iID == PLAYER_ID)
				continue;
			if (pSprite.m_iZOrder == -1) {
				// Deferred sprites pile up in zOrder1Vector until drawZOrder1Sprites clears it.
				// That call must follow every DrawSprites call, or the vector keeps growing and
				// sprites are drawn repeatedly.
				zOrder1Vector.addElement(pSprite);
				continue;
			}
			pSprite.draw(target, pSprite.GetPosition().left, pSprite
					.GetPosition().top);
		}
	}
	public void drawZOrder1Sprites(Canvas target){
		for (int i = zOrder1Vector.size() - 1; i >= 0; i--) {
			Sprite pSprite = (Sprite) zOrder1Vector.elementAt(i);
			pSprite.draw(target, pSprite.GetPosition().left, pSprite
					.GetPosition().top);
		}
		zOrder1Vector.removeAllElements();
	}
	void UpdateSprites() {
		int saSpriteAction;

		for (int siSprite = 0; siSprite < m_vSprite.size(); siSprite++) {
			Sprite pSprite = (Sprite) m_vSprite.elementAt(siSprite);

			// The old rectangle is copied into one reused RECT, so it holds only the current
			// sprite's position until the next iteration overwrites it.
			rcOldSpritePos.left = pSprite.m_rcPosition.left;
			rcOldSpritePos.right = pSprite.m_rcPosition.right;
			rcOldSpritePos.top = pSprite.m_rcPosition.top;
			rcOldSpritePos.bottom = pSprite.m_rcPosition.bottom;

			if (pSprite.m_iID == PLAYER_ID)
				saSpriteAction = Player.update(pSprite);
			else{
				// enemy sprites
				if(pSprite.m_iID == ENEMY0_ID
						|| pSprite.m_iID == ENEMY1_ID
						|| pSprite.m_iID == ENEMY2_ID
						|| pSprite.m_iID == ENEMY3_ID)
					saSpriteAction = EnemyLoader.update(pSprite);
				else
					saSpriteAction = pSprite.updateSprite();
			}

			// 1003: sprite died
			if (saSpriteAction == SA_KILL_PERMANENT) {
				m_vSprite.removeElementAt(siSprite);

				// Stepping the index back after removal keeps the next sprite, which shifted into
				// this slot, from being skipped.
				siSprite--;
			} else if (CheckSpriteCollision(pSprite))
				pSprite.SetPosition(rcOldSpritePos);
		}
	}

	boolean CheckSpriteCollision(Sprite pTestSprite) {
		boolean bCollision = false;

		for (int siSprite = 0; siSprite != m_vSprite.size(); siSprite++) {
			Sprite pSprite = (Sprite) m_vSprite.elementAt(siSprite);

			if (pTestSprite == pSprite)
				continue;

			// Only the first overlapping sprite in list order goes to Ted, and that verdict alone
			// decides whether the tested sprite is rolled back.
			if (pTestSprite.TestCollision(pSprite)) {
				bCollision = ted.SpriteCollision(pSprite, pTestSprite);

				break;
			}
		}

		return bCollision;
	}
	void DestroySpriteExcept(Sprite s){
		for(int i =0;i<m_vSprite.size();i++){
			Sprite temp = (Sprite)m_vSprite.elementAt(i);
			// Compares IDs rather than identity, so every sprite sharing s's ID survives,
			// including s.
			if(temp .m_iID!=s.m_iID){
				m_vSprite.removeElementAt(i);
				i--;
			}
		}
	}
	public boolean IsPointInSprite(int x, int y){
		return false;
	}
	public void removeSprite(Sprite s){
		m_vSprite.removeElement(s);
	}
	// for frame rate
	int GetFrameRate() {
		return m_iFrameDelay;
	}

	void SetFrameRate(int iFrameRate) {
		m_iFrameDelay = iFrameRate;
	}

	public void freeMemory() {
		for(int i =0;i<this.m_vSprite .size();i++){
			Sprite sprite = (Sprite)m_vSprite.elementAt(i);
		}
		m_vSprite = null;
	}
}
