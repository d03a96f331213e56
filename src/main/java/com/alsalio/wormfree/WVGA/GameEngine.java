/*
 * Holds the game's sprite list and drives each frame. UpdateSprites moves every sprite, handing it
 * by ID to Player.update, EnemyLoader.update or the sprite's own updateSprite. It removes sprites
 * that return 1003 and puts back any sprite whose move ends in a collision. DrawSprites skips the
 * player and sets z-order -1 sprites aside in zOrder1Vector, which drawZOrder1Sprites then draws
 * and empties; drawPlayerSprite draws the player on its own. Collisions are passed to Ted's
 * SpriteCollision, and moveBlocks_Actors scrolls everything except the player.
 */
package com.alsalio.wormfree.WVGA;

import android.graphics.Canvas;

import com.alsalio.wormfree.RECT;

import java.util.Vector;

public class GameEngine implements Constant {
    GameEngine		m_pGameEngine;
    /**
     * Scratch rectangle reused on every UpdateSprites pass to remember a sprite's position before
     * its move.
     */
    RECT rcOldSpritePos = new RECT();

    boolean	m_bSleep;

    int	m_iFrameDelay;
    int m_iWidth;
    int m_iHeight;

    Vector zOrder1Vector;

    Vector m_vSprite;

    Ted ted;

    Player player;
    String soundname;
    String wavename;
    Thread musicThread;
    int soundID = -1;
    int loopCount;

    MyCanvas myCanvas;
    boolean playSound;

    /**
     * Sets up the engine for the given canvas.
     */
    GameEngine (final MyCanvas canvas, boolean sound)  {

        try {
            playSound=sound;
            myCanvas=canvas;
            // The playfield size is fixed at 480 by 800 whatever canvas is passed in.
            m_iWidth = 480;
            m_iHeight= 800;
            ted = new Ted();
            m_vSprite = new Vector();

            zOrder1Vector	=	new Vector();

        }
        catch (Exception e){}
    }

    int GetWidth(){
        return m_iWidth;
    }
    
    int GetHeight(){

        return m_iHeight;
    }
    
    boolean Initialize(int iCmdShow){
        return false;
    }
    void showSplash(int centreX, int centreY, String Text,int time){}

    void AddSprite(final Sprite pSprite) {
         if(pSprite != null) {
           m_vSprite.addElement(pSprite);
        }
    }

    public void drawPlayerSprite(Canvas target){
          // The player is drawn 2 pixels below its stored top edge.
          Ted.playerSprite.draw(target,Ted.playerSprite.m_rcPosition.left,
              Ted.playerSprite.m_rcPosition.top+2);
    }

    void DrawSprites(Canvas target) {
        int count = m_vSprite.size();
        // Walks the list backwards, so sprites added earlier are drawn last and appear on top.
        for(int i=count-1;i>=0;i--) {
            Sprite s =(Sprite) m_vSprite.elementAt(i);
            // the player (id 99) is drawn separately
            if (s.m_iID==PLAYER_ID){}
            // z order -1 sprites are drawn later by drawZOrder1Sprites
            else if (s.m_iZOrder==-1){
                zOrder1Vector.addElement(s);
                                }
            else
                s.draw(target,s.GetPosition().left,s.GetPosition().top);
        }
    }

    public void drawZOrder1Sprites(Canvas target){
        // DrawSprites filled this vector in reverse list order and this loop reverses again, so
        // the set-aside sprites are drawn in their list order. Clearing the vector at the end
        // keeps the next frame from drawing them twice.
        for(int l=zOrder1Vector.size()-1;l>=0;l--) {
            Sprite s =(Sprite) zOrder1Vector.elementAt(l);
            s.draw(target,s.GetPosition().left,s.GetPosition().top);
            

        }
        zOrder1Vector.removeAllElements();
    }

    void UpdateSprites(){ // updates all sprites and undoes moves that end in a collision
        for(int siSprite=0;siSprite< m_vSprite.size();siSprite++){
            int saSpriteAction=0;
            Sprite s=(Sprite)m_vSprite.elementAt(siSprite);
            rcOldSpritePos.left = s.m_rcPosition.left;
            rcOldSpritePos.right = s.m_rcPosition.right;
            rcOldSpritePos.top = s.m_rcPosition.top;
            rcOldSpritePos.bottom = s.m_rcPosition.bottom;

            if (s.m_iID == PLAYER_ID)
                saSpriteAction=Player.update(s);
            else if (	 s.m_iID==ENEMY0_ID
                        ||s.m_iID==ENEMY1_ID
                        ||s.m_iID==ENEMY2_ID
                        ||s.m_iID==ENEMY3_ID
                        )saSpriteAction=EnemyLoader.update(s);
            else {saSpriteAction=s.updateSprite();
            }
            // 1003: the sprite is to be removed
            if(saSpriteAction==SA_KILL_PERMANENT){
                   // Stepping the index back keeps the loop from skipping the sprite that moves
                   // into the freed slot.
                   m_vSprite.removeElementAt(siSprite);siSprite--;}
            else{
            if(CheckSpriteCollision(s)) {
                s.SetPosition(rcOldSpritePos);

            }
            }
        }

    }

    boolean CheckSpriteCollision(final Sprite pTestSprite) {
        boolean res	=	false;
        for(int siSprite=0;siSprite!= m_vSprite.size();siSprite++) {
            Sprite s =(Sprite)m_vSprite.elementAt(siSprite);
                    if(pTestSprite!=s)
                    if(pTestSprite.TestCollision(s)){
                        // Stops at the first other sprite that overlaps, so only one collision is
                        // handled per test. The result comes from Ted.SpriteCollision, with the
                        // other sprite passed first and the tested one second.
                        res=ted.SpriteCollision(s,pTestSprite); return res;}
        }
        return res;
    }

    void DestroySpriteExcept(final Sprite s) {
        for(int i=0;i< m_vSprite.size();i++){
        Sprite temp=(Sprite)m_vSprite.elementAt(i);
        // Compares IDs, so every sprite that shares s's ID stays, not only s itself. i is stepped
        // back after each removal so no sprite is skipped.
        if (temp.m_iID!=s.m_iID) {
            m_vSprite.removeElementAt(i); i--;}
    }}

    public void moveBlocks_Actors(int scrollSpeed){
        for(int i=0;i< m_vSprite.size();i++){
        Sprite temp=(Sprite)m_vSprite.elementAt(i);
        if (temp.m_iID!=PLAYER_ID)
            temp.SetPosition(temp.GetPosition().left-(scrollSpeed),
                    temp.GetPosition().top);
                                           }

    }

    public boolean IsPointInSprite(int x, int y) {
        return false;
    }

    public  void removeSprite(Sprite s){
                m_vSprite.removeElement(s);
    }

    int GetFrameRate(){return m_iFrameDelay;}
    void SetFrameRate(final int iFrameRate) {
        m_iFrameDelay = iFrameRate;
    }
    /**
     * Releases the sprite list held by the game engine.
     */
    public void freeMemory(){

        for(int i=0;i< m_vSprite.size();i++){
        Sprite sprite=(Sprite)m_vSprite.elementAt(i);
        }
        m_vSprite=null;
        

    }

    void loadWaves() {

    }

}
