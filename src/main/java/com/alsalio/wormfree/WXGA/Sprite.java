package com.alsalio.wormfree.WXGA;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.POINT;
import com.alsalio.wormfree.RECT;

/**
 * A bitmap or ImageSet sprite with a position, velocity, animation state and an edge rule chosen
 * by m_baBoundsAction.
 */
public class Sprite implements Constant{
	 public POINT ptNewPosition= new POINT();
	 public POINT ptSpriteSize=new POINT();
	 public POINT ptBoundsSize=new POINT();
	 
	 public Bitmap m_pBitmap; //The sprite's bitmap.  All sprites must be associated with a Bitmap
	    public RECT m_rcPosition; //RECT specifies a (precise) position for this sprite. 
	    public RECT m_rcCollision; //The collision rectangle is measured from the top-left corner of the bitmap
	    public POINT m_ptVelocity;            //Sprite's velocity
	    public int m_iZOrder;             //Sprite's Z-order

	    public int m_baBoundsAction;     //Describes how to react to the screen edges
	    public int m_iID;                 //Unique identifier for each sprite
	    public boolean gravityEnable;
	    public RECT m_rcBounds; //Boundary rectangle
	    public long currentStateBegan,lastFrameChange; //When did the animation begin
	    public int currentState, currentFrame; //Current state, and current frame in the state
	    public int previousState,previousTotalCyclesToComplete, totalCycles, totalCyclesToComplete,contextValue = -1,energy; //number of cycles to complete before calling stateCompleted
	    int tileY = -1, tileX = -1;
	    public boolean startAnimation = true, isDead=false;   //Animation is in progress
	    public ImageSet imageSet;
	    
	    public Sprite(Bitmap image, RECT rcBounds, int baBoundsAction, int ID){
	    m_rcPosition = new RECT();
	    m_ptVelocity = new POINT();
	    m_iID = ID;
	        gravityEnable=false;
	    m_pBitmap = image;
	    energy=1;
	    //Place the sprite at (50, 50) by default.
	    RECT.SetRect(m_rcPosition,50,50, 50+m_pBitmap.getWidth(),50+ m_pBitmap.getHeight());
	    //m_rcCollision is the collision rectangle, measured from the
	    //top-left corner of the bitmap
	    m_rcCollision = new RECT();
	    CalcCollisionRect(50,(50),m_pBitmap);

	    //Set the sprite's velocity to zero before motion begins
	    m_ptVelocity.y = m_ptVelocity.x = 0;
	    m_iZOrder = (0);   //Z-Order is zero by default (this must be set manually)

	    m_rcBounds=rcBounds;
	    m_baBoundsAction=baBoundsAction;
	}
    
	  /**
	   * State handling needs imageSet, so it is assigned before setState runs.
	   */
	  public Sprite(ImageSet imageS,int startingState, int startingFrame,  RECT rcBounds, int baBoundsAction, int ID){

	        imageSet=imageS;
	        // setState runs before m_rcPosition exists. The collision recalculation inside it
	        // throws, its own try ignores that, and the rectangles are built below instead.
	        setState(startingState, true,-1);
	        currentFrame = startingFrame;

	         previousState=0;
	         totalCyclesToComplete=-1;
	         previousTotalCyclesToComplete=-1;
	        m_rcPosition = new RECT();
	        m_ptVelocity = new POINT();
	        m_rcBounds =  new RECT();
	        
	        m_iID = (ID);
	            gravityEnable=false;
	        energy=1;
	        // Requires that startingState and startingFrame index an existing frame in imageSet.
	        m_pBitmap = imageSet.stateFrames[currentState][currentFrame];
	        
	        //Place the sprite at (50, 50) by default.
	        RECT.SetRect(m_rcPosition,50,50, 50+m_pBitmap.getWidth(),50+ m_pBitmap.getHeight());
	        //m_rcCollision is the collision rectangle, measured from the
	        //top-left corner of the bitmap
	        m_rcCollision = new RECT();
	        CalcCollisionRect(50,(50),m_pBitmap);

	        //Set the sprite's velocity to zero before motion begins
	        m_ptVelocity.y = m_ptVelocity.x = 0;
	        m_iZOrder = (0);   //Z-Order is zero by default (this must be set manually)

	        m_rcBounds=rcBounds;
	        m_baBoundsAction=baBoundsAction;
	    }
	        
	        public final void setFrame(int frame) {
	            currentFrame = frame;
	        }
	        
	        
	        /**
	         * Does nothing when the state is unchanged, unless force is true. cyclesTocomplete of
	         * -1 means the state never completes on its own.
	         */
	        public final void setState(int state,boolean  force,int  cyclesTocomplete){
	        	if(currentState != state || force){

	                // The previous state and cycle target are kept so a caller can return to them
	                // later.
	                previousState = currentState;

	                currentState = state;
	                currentFrame = 0;
	                totalCycles=0;
	                 previousTotalCyclesToComplete=totalCyclesToComplete;
	                 totalCyclesToComplete=cyclesTocomplete;
	                currentStateBegan=System.currentTimeMillis();
	                
	                m_pBitmap = imageSet.stateFrames[currentState][currentFrame];

	                // With this false, the next frame tick restarts the state timer instead of
	                // advancing, so frame 0 gets a full frame time.
	                startAnimation = false;

	                try{

	                	CalcCollisionRect();
	                }
	                catch(Exception ignoreEx){        
	                }

	            }
	    }
	    
	    public final void reset() {
            currentFrame = 0;
            totalCycles=0;
            currentStateBegan=lastFrameChange=0;

        }
	    
	    public final long getWhenStateBegan(){
	    	return currentStateBegan;
	    }
	    
	    public final long getTimeInCurrentState(){
	    	return System.currentTimeMillis()-currentStateBegan;
	    }
	    
	    public final int getCurrentState(){
	    	return currentState;
	    }
	    
	    public final int getCurrentFrame(){
	    	return currentFrame;
	    } 
	    
	    public final void draw(Canvas g, int x, int y){
	            if ( imageSet==null){
	               ImageSet.draw(g, m_pBitmap, x, y);
	            }
	            else{
	               imageSet.draw(g, currentState, currentFrame, x, y);
	            }
	    }
	    
	    public final void updateFrame() {
	        // Only states with more than one frame and a positive animation time animate. All
	        // others stay on their current frame.
	        if ((imageSet.getTotalFrames(currentState) > 1) && (imageSet.getAnimTime(currentState) > 0)) {

	                    if(System.currentTimeMillis()-lastFrameChange> imageSet.getAnimTimePerFrame(currentState)) {
	        		            if(!startAnimation) {
	                                startAnimation = true;
	        		                currentStateBegan = lastFrameChange = System.currentTimeMillis();
	        		            }else{
	            			        currentFrame += 1;
	        			            lastFrameChange=System.currentTimeMillis(); 
	        			            // Wrapping past the last frame counts one finished cycle. With
	        			            // 4 frames, the sequence 0,1,2,3,0 adds 1 to totalCycles.
	        			            if (currentFrame >= imageSet.getTotalFrames(currentState)) {
	        				            currentFrame = 0;
	        				            totalCycles++;
	        			            }
	        		            }
	                    }
	        }
	    }
	    
	    /**
	     * Returns 1001 while the sprite stays in play. Actions 3, 4 and 6 return 1002, and action
	     * 3 returns 1003, when the sprite leaves its bounds.
	     */
	    int updateSprite(){
	    	int saSpriteAction=SA_NONE;
	    	if (imageSet!=null) {
                updateFrame();

                // Change the state
                if (totalCyclesToComplete!=-1 && totalCycles>=totalCyclesToComplete){
                    // stateCompleted may switch state, so the bitmap is read again afterwards for
                    // the current state and frame.
                    Ted.stateCompleted(this);
                }
                m_pBitmap = imageSet.stateFrames[currentState][currentFrame];
            }
		     
		    
            // Sizes come from the current position rectangle, so they follow any frame size change
            // applied through CalcCollisionRect.
            ptNewPosition.x = m_rcPosition.left + m_ptVelocity.x;
            ptNewPosition.y = m_rcPosition.top + m_ptVelocity.y;
            ptSpriteSize.x = m_rcPosition.right - m_rcPosition.left;
            ptSpriteSize.y = m_rcPosition.bottom - m_rcPosition.top;
            ptBoundsSize.x = m_rcBounds.right - m_rcBounds.left;
            ptBoundsSize.y = m_rcBounds.bottom - m_rcBounds.top;
            
            if (m_baBoundsAction==BA_NONE){
            	// Action 5 ignores bounds entirely and returns before the common SetPosition.
            	SetPosition(ptNewPosition);
            	return saSpriteAction;
            }
            else if (m_baBoundsAction==BA_WRAP){
            // Wraps only once the sprite is fully off one side. With left 0, right 480 and width
            // 50, x = -51 becomes 480.
            if (ptNewPosition.x + ptSpriteSize.x < m_rcBounds.left) { 
                ptNewPosition.x = m_rcBounds.right;
                }
                else if (ptNewPosition.x > m_rcBounds.right) { 
                ptNewPosition.x = m_rcBounds.left - ptSpriteSize.x;
                }

                // Wrap sprite around the edge of the screen to the top again
                if (ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top) { 
                ptNewPosition.y = m_rcBounds.bottom; 
                }
                else if (ptNewPosition.y > m_rcBounds.bottom) { 
                ptNewPosition.y = m_rcBounds.top - ptSpriteSize.y;
                }
	         }
            else if (m_baBoundsAction==BA_WRAP_Y){
                if (ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top)  ptNewPosition.y = m_rcBounds.bottom;
                
                else if (ptNewPosition.y > m_rcBounds.bottom)  ptNewPosition.y = m_rcBounds.top - ptSpriteSize.y; 

                // This tests the old position, not ptNewPosition, so the 1002 arrives one update
                // after the sprite fully passes the left edge. The position is not updated on that
                // return.
                if (m_rcPosition.right < m_rcBounds.left) {
                    return SA_KILL;
                }
            }
            else if (m_baBoundsAction==BA_BOUNCE){
            boolean bBounce=false;
            // This aliases m_ptVelocity, so the negations below change the live velocity even
            // before SetVelocity runs.
            POINT    ptNewVelocity = m_ptVelocity;

                    // Keep sprite inside the left edge of the screen
            if (ptNewPosition.x < m_rcBounds.left) { 
            bBounce = true;
            ptNewPosition.x = m_rcBounds.left;
            ptNewVelocity.x = -ptNewVelocity.x; // Bounce back in the opposite direction
            }
            // Keep sprite inside the right edge of the screen
            else if (ptNewPosition.x + ptSpriteSize.x > m_rcBounds.right) { 
            bBounce = true;
            ptNewPosition.x = m_rcBounds.right - ptSpriteSize.x;
            ptNewVelocity.x = -ptNewVelocity.x; // Bounce back in the opposite direction
            }

            // Keep sprite inside the top edge of the screen
            if (ptNewPosition.y < m_rcBounds.top) { 
            bBounce = true;
            ptNewPosition.y = m_rcBounds.top;
            ptNewVelocity.y = -ptNewVelocity.y; // Bounce back in the opposite direction
            }
            // Keep sprite inside the bottom edge of the screen
            else if (ptNewPosition.y + ptSpriteSize.y > (m_rcBounds.bottom)) { 
            bBounce = true;
            ptNewPosition.y = m_rcBounds.bottom - ptSpriteSize.y;
            ptNewVelocity.y = -ptNewVelocity.y; // Bounce back in the opposite direction
            }
            if (bBounce) SetVelocity(ptNewVelocity);
            }
            else if(m_baBoundsAction==BA_BOUNCE_Y){
            boolean bBounce=false;
            POINT    ptNewVelocity = m_ptVelocity;

            // Keep sprite inside the top edge of the screen
            if (ptNewPosition.y < m_rcBounds.top) { 
            bBounce = true;
            ptNewPosition.y = m_rcBounds.top;
            ptNewVelocity.y = -ptNewVelocity.y; // Bounce back in the opposite direction
            }
            // Keep sprite inside the bottom edge of the screen
            else if (ptNewPosition.y + ptSpriteSize.y > (m_rcBounds.bottom)) { 
            bBounce = true;
            ptNewPosition.y = m_rcBounds.bottom - ptSpriteSize.y;
            ptNewVelocity.y = -ptNewVelocity.y; // Bounce back in the opposite direction
            }                    
            if (bBounce) SetVelocity(ptNewVelocity);
             
            // Kill sprites that dont wrap
            if (m_rcPosition.right < 0) {
                return SA_KILL;
            }
        }
        else if(m_baBoundsAction==BA_BOUNCE_X){
        	// Moves freely, no bounds handling
        }
            else if (m_baBoundsAction==BA_DIE){

	            // Horizontal exit is reported before vertical exit. On either return the position
	            // is left unchanged.
	            if(ptNewPosition.x + ptSpriteSize.x < m_rcBounds.left
	            || ptNewPosition.x > m_rcBounds.right) return SA_KILL;
	            if(ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top 
	            || ptNewPosition.y > m_rcBounds.bottom) return SA_KILL_PERMANENT;

	        
	            }
            else {
           	 // Default action: clamp to the bounds and stop all motion on any edge hit. With right
           	 // 480 and width 50, x = 470 becomes 430.
           	 if ( (ptNewPosition.x < m_rcBounds.left) || (ptNewPosition.x > (m_rcBounds.right - ptSpriteSize.x)) ) {
                    ptNewPosition.x = Math.max(m_rcBounds.left, Math.min(ptNewPosition.x, m_rcBounds.right - ptSpriteSize.x)); 
                    SetVelocity(0, 0);                   
                }
                if ( (ptNewPosition.y < m_rcBounds.top) || (ptNewPosition.y > (m_rcBounds.bottom - ptSpriteSize.y)) ) {
                    ptNewPosition.y = Math.max(m_rcBounds.top, Math.min(ptNewPosition.y, m_rcBounds.bottom - ptSpriteSize.y)); 
                    SetVelocity(0, 0);
                    
                }             	 
            }
            
            
	            //Finally, update the sprite's position with the 
			    //updated or validated position
			    SetPosition(ptNewPosition);

			    return saSpriteAction;
			   }

	            
		    //This function calculates the collision rectangle based
			//on where this sprite has been placed on the screen.
			void CalcCollisionRect(int x, int y, Bitmap bitmap){
			   
			m_rcCollision.left = x;
			m_rcCollision.top = y;
			m_rcCollision.right = x+bitmap.getWidth();
			m_rcCollision.bottom = y+bitmap.getHeight();
			
			// The collision box is the bitmap area passed through inflate(30), so it does not
			// match the drawn rectangle exactly.
			m_rcCollision.inflate(30);
			}
			
			//Same function as above expect it is used after the sprite's
			//position has been calculated
			void CalcCollisionRect(){
			m_rcCollision.left = m_rcPosition.left;
			m_rcCollision.top = m_rcPosition.top;
			// This also rewrites the position's right and bottom from the current bitmap, keeping
			// m_rcPosition in step with frames of a different size.
			m_rcCollision.right = m_rcPosition.right = (m_rcCollision.left + (GetWidth()));
			m_rcCollision.bottom = m_rcPosition.bottom = (m_rcCollision.top + (GetHeight()));
			
			m_rcCollision.inflate(30);
			}
			
			//Test for a collision between this sprite's collision 
			//rectangle and another sprite's collision rectangle
			boolean TestCollision(Sprite pTestSprite) {
			RECT rcTest = pTestSprite.GetCollision();
			
			// The comparisons are strict, so rectangles that only share an edge still count as
			// colliding.
			return !((m_rcCollision.left > rcTest.right)
				|| (rcTest.left > m_rcCollision.right)
				|| (m_rcCollision.top > rcTest.bottom)
				|| (rcTest.top > m_rcCollision.bottom));
			}
			
			boolean IsPointInside(int x, int y) {
			// Tests the drawn position, not the collision rectangle. Edges are inclusive.
			return (m_rcPosition.left <= x && m_rcPosition.right >= x && 
					m_rcPosition.top <= y && m_rcPosition.bottom >= y);
			}
			void SetPosition(int x, int y) {
			    m_rcPosition.left=x;    
			    m_rcPosition.top=y;    
			    m_rcPosition.right = (GetWidth()) + x;
			    m_rcPosition.bottom =  (GetHeight()) + y;
			    CalcCollisionRect();
			}
			
			void SetPosition(POINT ptPosition){
			    m_rcPosition.left=ptPosition.x; 
			    m_rcPosition.top=ptPosition.y;
			    m_rcPosition.right = ptPosition.x + (GetWidth());
			    m_rcPosition.bottom = ptPosition.y + (GetHeight());
			
			CalcCollisionRect();
			}
			
			void SetPosition(RECT rcPosition){
			// Stores the caller's RECT itself, so later changes to it move this sprite. Its right
			// and bottom are then recomputed from the bitmap.
			m_rcPosition = rcPosition;
			CalcCollisionRect();
			}
			
			void SetVelocity(int x, int y) {
			m_ptVelocity.x = x;
			m_ptVelocity.y =   y;
			}
			
			void SetVelocity(POINT ptVelocity){
			m_ptVelocity.x = ptVelocity.x;
			m_ptVelocity.y =   ptVelocity.y;
			}
			
			void SetZOrder(int iZOrder) {
			m_iZOrder = iZOrder;
			}
			
			/**
			 * Size comes from the current bitmap, so it can change whenever the frame or state
			 * changes.
			 */
			int GetWidth() { return (m_pBitmap.getWidth()); }
			int GetHeight() { return (m_pBitmap.getHeight());}
			

			RECT GetPosition() { return m_rcPosition; }
			RECT GetCollision() { return m_rcCollision; }
			POINT GetVelocity() { return m_ptVelocity; }

			public final int getTotalCycles() {
				return totalCycles;
			}
	   
}
