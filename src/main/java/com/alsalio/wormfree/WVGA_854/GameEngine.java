/*
 * Keeps the list of live sprites and drives them each frame. UpdateSprites moves each sprite
 * through a handler chosen by its ID, removes any sprite whose action is 1003, and moves a sprite
 * back to where it was when it collides. DrawSprites paints sprites from the back of the list
 * forward and sets aside those with z-order -1 in zOrder1Vector. drawZOrder1Sprites then paints
 * those and clears the list, so it must follow DrawSprites every frame. The player (ID 99) is
 * skipped in DrawSprites and is drawn by drawPlayerSprite instead, and moveBlocks_Actors scrolls
 * every other sprite left.
 */
package com.alsalio.wormfree.WVGA_854;

import android.graphics.Canvas;

import com.alsalio.wormfree.RECT;

import java.util.Vector;

public class GameEngine implements Constant{
  Player player;
   int m_iWidth , m_iHeight;
   boolean m_bSleep;
   Ted        ted;
   int        m_iFrameDelay;
   
   Vector     m_vSprite;  
   Vector   zOrder1Vector;   
   GameEngine      m_pGameEngine;
   
   Thread musicThread;  
   String soundname,wavename;
   boolean playSound;
   MyCanvas myCanvas;
   
   /**
    * Reused on every update to hold a sprite's rectangle from before it moved, so a collision can
    * restore it without a new allocation for each sprite.
    */
   RECT rcOldSpritePos;
  
    
   int soundID;
  
   GameEngine(MyCanvas canvas,boolean sound)
   {
    rcOldSpritePos = new RECT();
    soundID=-1;
    try{
	   playSound=sound;
	   myCanvas=canvas;
	   // The size is fixed at 480 by 854 here and is not read from the canvas.
	   m_iWidth=480;
	   m_iHeight=854;  
	   
	   ted = new Ted();
	   m_vSprite = new Vector();  
	   zOrder1Vector=new Vector(); 
    }
    catch(Exception e){
     
    }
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
    
	void showSplash(int x,int y,String msg,int sleeptime){
	}
    
    void AddSprite(Sprite pSprite){
    if(pSprite != null){
      m_vSprite.addElement(pSprite);
    }
   }
    
    public void drawPlayerSprite(Canvas g){
      Ted.playerSprite.draw(g, Ted.playerSprite.m_rcPosition.left,Ted.playerSprite.m_rcPosition.top+2);
    }

	void DrawSprites(Canvas g)  {
	 int siSprite;
	 Sprite pSprite;
	 // Walking from the end draws the sprites added last first, so the sprites added earlier end
	 // up painted on top.
	 for( siSprite = m_vSprite.size() - 1; siSprite >= 0 ; siSprite--) {
	 pSprite = (Sprite) m_vSprite.elementAt(siSprite);
		 if(pSprite.m_iID==PLAYER_ID)	{}
		 else if(pSprite.m_iZOrder==-1) {
			 zOrder1Vector.addElement(pSprite);
		 }
		 else{
			 pSprite.draw(g, pSprite.GetPosition().left, pSprite.GetPosition().top);	 
		 }
	 }	
	}

	public void drawZOrder1Sprites(Canvas g){
		Sprite pSprite;
		for(int siSprite=zOrder1Vector.size()-1;siSprite>=0;siSprite--) {
			pSprite=(Sprite)zOrder1Vector.elementAt(siSprite);
			 pSprite.draw(g, pSprite.GetPosition().left, pSprite.GetPosition().top);
		}	
		// Clearing here stops the deferred list from growing. Without it, the same sprites would
		// be added again and drawn again every frame.
		zOrder1Vector.removeAllElements();
	}
   
   
   void UpdateSprites(){
    Sprite pTestSprite;
    int siSprite,saSpriteAction;
    for(siSprite=0;siSprite<m_vSprite.size();siSprite++)
    {
     pTestSprite=(Sprite)m_vSprite.elementAt(siSprite);
     // The fields are copied one by one, so the saved values do not change when the sprite's own
     // rectangle object is changed.
     rcOldSpritePos.left = pTestSprite.m_rcPosition.left;
     rcOldSpritePos.right = pTestSprite.m_rcPosition.right;
     rcOldSpritePos.top = pTestSprite.m_rcPosition.top;
     rcOldSpritePos.bottom = pTestSprite.m_rcPosition.bottom;
     if(pTestSprite.m_iID==PLAYER_ID){//player
       saSpriteAction=Player.update(pTestSprite);
     }	 
     else if(pTestSprite.m_iID==ENEMY0_ID || pTestSprite.m_iID==ENEMY1_ID 
		 ||pTestSprite.m_iID==ENEMY2_ID||pTestSprite.m_iID==ENEMY3_ID){
     saSpriteAction = EnemyLoader.update(pTestSprite);//update enemy behaviour
     }
     else{
    saSpriteAction  = pTestSprite.updateSprite();
     }
             
     if(saSpriteAction ==SA_KILL_PERMANENT){//life finish
       m_vSprite.removeElementAt(siSprite);
       // Stepping the index back means the next sprite, which shifts into this slot, is not
       // skipped.
       siSprite--;
     }
     else{
	     if(CheckSpriteCollision(pTestSprite)){
	      pTestSprite.SetPosition(rcOldSpritePos); 
		}
	 }    
    }
   }
    
    boolean CheckSpriteCollision(Sprite pTestSprite) {
    Sprite pSprite;
    for(int siSprite = 0; siSprite != m_vSprite.size() ; siSprite ++)   {
    pSprite = (Sprite) m_vSprite.elementAt(siSprite);
	  // The search stops at the first overlapping sprite and returns Ted.SpriteCollision's answer
	  // for that pair. Any further overlaps are never tested.
	  if(pTestSprite != pSprite && pTestSprite.TestCollision(pSprite))	{
		if( ted.SpriteCollision(pSprite, pTestSprite)) return true;
       else	return false;
	}
  }	
 return false;
 }

 void DestroySpriteExcept(Sprite s){
  Sprite temp;
  int i;
  for(i=0;i<m_vSprite.size();i++){
    temp=(Sprite)m_vSprite.elementAt(i);
	// Compares IDs, not objects, so s and every sprite that shares its ID survive. Removing and
	// stepping back keeps the shifted element from being skipped.
	if(temp.m_iID!=s.m_iID){
	  m_vSprite.removeElementAt(i);
	  i--;
	}
   }
  }
  
  public void moveBlocks_Actors(int scrollSpeed){
	  Sprite temp;
	  int i;
	  for(i=0;i<m_vSprite.size();i++){
         temp=(Sprite)m_vSprite.elementAt(i);
		 if(temp.m_iID!=PLAYER_ID){
		   // Only left changes and top is kept. For example, left 300 with speed 4 becomes 296.
		   temp.SetPosition(temp.GetPosition().left-scrollSpeed, temp.GetPosition().top);
		 }
      }
  }
  
  public boolean IsPointInSprite(int xpos,int ypos){
     return false;
   }
  
  public void removeSprite(Sprite s){
    m_vSprite.removeElement(s);
  }
   
   int GetFrameRate()   { 
    return m_iFrameDelay; 
   }
   
   void SetFrameRate(int iFrameRate)  { 
    m_iFrameDelay = iFrameRate; 
   }
   
   void loadWaves(){
   
   }
    
   public void freeMemory(){
   	 for(int i=0;i<m_vSprite.size();i++)
	 {
     Sprite sprite=(Sprite)m_vSprite.elementAt(i);
	 }
	 // Drops the list reference so the sprites it held can be collected.
	 m_vSprite=null;
   }	
}
