/*
 * Keeps the list of active sprites and drives them each frame: UpdateSprites moves them and
 * reverts any move that collides, and the draw methods paint them. Sprites with ID 99 get
 * Player.update and are painted only by drawPlayerSprite. IDs 3000-3003 go through
 * EnemyLoader.update, and all others use their own updateSprite. DrawSprites defers sprites whose
 * m_iZOrder is -1 into zOrder1Vector, and drawZOrder1Sprites must follow it in the same frame to
 * paint and clear them.
 */
package com.alsalio.wormfree.HVGA;

import android.graphics.Canvas;

import com.alsalio.wormfree.RECT;

import java.util.Vector;

public class GameEngine implements Constant
{
	int loopCount;
    Thread musicThread;
    String soundname;
    String wavename;
    //PROCESSOR##################################################################
    GameEngine m_pGameEngine;

    /**
     * One reused rectangle that holds the current sprite's position before its update, so a
     * colliding move can be undone without allocating a new object.
     */
    RECT rcOldSpritePos = new RECT();
    int soundID = -1;

    //SOUND######################################################################
    boolean playSound;
    //GRAPHICS###################################################################
    MyCanvas myCanvas;
    int m_iWidth;
    int m_iHeight;
    Ted ted;
    /**
     * Also holds the player sprite; methods tell it apart by m_iID 99.
     */
    Vector m_vSprite;						//The list of sprites being animated

    boolean m_bSleep;

    int m_iFrameDelay;

    Player player;
    /**
     * Filled by DrawSprites and emptied by drawZOrder1Sprites, so it only holds sprites between
     * those two calls.
     */
    Vector zOrder1Vector;

    /**
     * The size is fixed at 320x480 whatever canvas is passed. Any exception here is swallowed,
     * which would leave m_vSprite null.
     */
    GameEngine(MyCanvas canvas, boolean sound)
    {
        try {
            playSound = sound;
            myCanvas = canvas;
            m_iWidth = 320;					//Resolution Settings of HVGA Device
            m_iHeight = 480;
            ted = new Ted();
            m_vSprite = new Vector();
            zOrder1Vector = new Vector();
        }
        catch(Exception e) {
        }
    }

    //
    //#GETTERS and SETTERS################################################################################
    //
    int GetWidth()
    {
        return m_iWidth;
    }
    int GetHeight()
    {
        return m_iHeight;
    }

    void loadWaves()
    {
    }

    //
    //#INITIALISATIONS METHODS#############################################################
    //
    boolean Initialize(int iCmdShow)
    {
        return false;
    }

    void showSplash(int x, int y, String msg, int sleeptime)
    {
    }//end showSplash

    //SPRITE METHODS#######################################################################
    //    *****************           add sprites             *****************
    void AddSprite(Sprite pSprite)
    {
        if (pSprite != null)
        {
            m_vSprite.addElement(pSprite);	//pSprite is added to the m_vSprite
        }
    }

    //    *****************           draw normal sprites             *****************
    
    public	void	drawPlayerSprite(Canvas target){
        // The player is painted 2 pixels below its stored top position.
        Ted.playerSprite.draw(target, Ted.playerSprite.m_rcPosition.left, Ted.playerSprite.m_rcPosition.top + 2);
    }

    void DrawSprites(Canvas target)
    {
        // Walks from the last sprite to the first, so sprites added later are painted first and
        // earlier ones end up on top.
        for (int siSprite = m_vSprite.size() - 1; siSprite >= 0; siSprite--){
            Sprite pSprite = (Sprite)m_vSprite.elementAt(siSprite);
            if(pSprite.m_iID == PLAYER_ID){
                // the player is drawn separately
                continue;
            }
            else if(pSprite.m_iZOrder == -1){
                // Deferred rather than drawn, so these sprites land above everything painted by
                // this loop once drawZOrder1Sprites runs.
                zOrder1Vector.addElement(pSprite);
                continue;
            }
            pSprite.draw(target, (pSprite.GetPosition()).left,(pSprite.GetPosition()).top);
        }//end for
    }//end DrawSprites

    public	void	drawZOrder1Sprites(Canvas target){
        for (int siSprite = zOrder1Vector.size() - 1; siSprite >= 0; siSprite--){
            Sprite pSprite = (Sprite)zOrder1Vector.elementAt(siSprite);
            pSprite.draw(target, (pSprite.GetPosition()).left,(pSprite.GetPosition()).top);
        }//end for
        // Clearing here keeps the same sprites from piling up again on the next frame's
        // DrawSprites.
        zOrder1Vector.removeAllElements();
    }

    //    *****************       update sprites      *****************
    void UpdateSprites()
    {

        //Run through Animators Collection to redraw sprites
        for (int siSprite = 0;siSprite < m_vSprite.size(); siSprite++) {
            //get next Animator from collection
            Sprite pSprite = (Sprite)m_vSprite.elementAt(siSprite);

            //Save the old sprite position!!!
            rcOldSpritePos.left = pSprite.m_rcPosition.left;
            rcOldSpritePos.right = pSprite.m_rcPosition.right;
            rcOldSpritePos.top = pSprite.m_rcPosition.top;
            rcOldSpritePos.bottom = pSprite.m_rcPosition.bottom;

            int saSpriteAction;
            if(pSprite.m_iID == PLAYER_ID){
                saSpriteAction = 	Player.update(pSprite);
            }
            else if(pSprite.m_iID == ENEMY0_ID ||pSprite.m_iID == ENEMY1_ID ||
                    pSprite.m_iID == ENEMY2_ID || pSprite.m_iID == ENEMY3_ID){	// for Enemies
                saSpriteAction = EnemyLoader.update(pSprite);
            }
            else{
                saSpriteAction = pSprite.updateSprite();	//animator's variables updated
            }

            // Only a result of 1003 removes the sprite; stepping the index back keeps the loop
            // from skipping the element that shifts into this slot.
            if(saSpriteAction== SA_KILL_PERMANENT){
                m_vSprite.removeElementAt(siSprite);
                siSprite--;
            }
            else{
                //test possible sprite new position for collision
                // The sprite is restored to its saved rectangle, so a blocked move leaves it
                // exactly where it started this frame.
                if(CheckSpriteCollision(pSprite))
                    pSprite.SetPosition(rcOldSpritePos);
            }
        }
    }//end UpdateSprites

    //check collision of sprites with all other sprites
    boolean CheckSpriteCollision(Sprite pTestSprite)
    {
        // Stops at the first other sprite that overlaps and returns what ted.SpriteCollision gives
        // for that pair; any later overlaps are not checked.
        for (int siSprite = 0;siSprite != m_vSprite.size(); siSprite++)  {
            Sprite pSprite = (Sprite)m_vSprite.elementAt(siSprite);
            if ((pTestSprite != pSprite) && pTestSprite.TestCollision(pSprite))	//TEST DIFFERENT COLLIDABLE SPRITES ONLY
            {
                //see if ted's rules want to stop it (TRUE == rules not ok)
                return ted.SpriteCollision(pSprite,pTestSprite);
            }
        }//end for
        return false;
    }//end CheckSpriteCollision

    void DestroySpriteExcept(Sprite pSparedSprite)
    {
        for (int siSprite = 0;siSprite < m_vSprite.size(); siSprite++) {
            Sprite pSprite = (Sprite)m_vSprite.elementAt(siSprite);
            // The match is by ID, so every sprite sharing the spared sprite's ID survives, not
            // just that one instance.
            if (pSprite.m_iID != pSparedSprite.m_iID){
                m_vSprite.removeElementAt(siSprite);
                siSprite--;
            }
        }//end for
    }// end DestroySpriteExcept

    //shift normal sprites and actors
    public void moveBlocks_Actors(int scrollSpeed){
        // A positive scrollSpeed moves every sprite except ID 99 left by that many pixels.
        for (int siSprite = 0;siSprite < m_vSprite.size(); siSprite++) {
            Sprite pSprite = (Sprite)m_vSprite.elementAt(siSprite);
            if (pSprite.m_iID != PLAYER_ID){
                pSprite.SetPosition(pSprite.GetPosition().left - scrollSpeed, (pSprite.GetPosition()).top);
            }
        }//end for
    }// end moveBlocks_Actors

    public	boolean	IsPointInSprite(int x, int y){
        return false;
    }

    public void removeSprite(com.alsalio.wormfree.HVGA.Sprite s) {
        m_vSprite.removeElement(s);
    }

    int GetFrameRate()
    {
        return  m_iFrameDelay;
    }

    void SetFrameRate(int iFrameRate)
    {
        m_iFrameDelay = iFrameRate;
    }

    public	void	freeMemory(){
        for (int siSprite = 0;siSprite < m_vSprite.size(); siSprite++) {
            Sprite pSprite = (Sprite)m_vSprite.elementAt(siSprite);
        }//end for
        // After this, every method that reads m_vSprite needs a new vector assigned first.
        m_vSprite = null;
    }

}//end class GameEngine
