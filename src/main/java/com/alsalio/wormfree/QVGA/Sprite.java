package com.alsalio.wormfree.QVGA;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.POINT;
import com.alsalio.wormfree.RECT;

/**
 * Position, collision, velocity and animation state for one on-screen object. updateSprite returns
 * 1001 normally, 1002 on leaving horizontally and 1003 on leaving vertically.
 */
public class Sprite implements Constant {
	public int m_iID;
	public POINT m_ptVelocity;
	public RECT m_rcPosition;
	public RECT m_rcCollision;
	public RECT m_rcBounds;
	/**
	 * Selects the edge rule in updateSprite: 1 wrap, 2 bounce, 3 report exit, 4 wrap vertically, 5
	 * no check, 6 bounce vertically, 7 free; any other value clamps and stops.
	 */
	public int m_baBoundsAction;
	public ImageSet imageSet;
	
	/** An index into imageSet.stateFrames that maps to the current animation. */
	public int currentState;
    public long currentStateBegan;
    /** An index into imageSet.stateFrames that maps to the current frame. */
    public int currentFrame;

    public long lastFrameChange;

    public int totalCycles;
    public int totalCyclesToComplete;

    public boolean startAnimation = true;
	public int m_iZOrder;

	public Bitmap m_pBitmap;

	public int energy;
	
	// previous state
	public int previousState;
	/**
	 * Holds the cycle target that was in force before the last setState, so a caller can return to
	 * the earlier animation.
	 */
	public int previousTotalCyclesToComplete;
	
	int tileY = -1;
	int tileX = -1;
	public int contextValue = -1;
	public boolean gravityEnable;
	public boolean isDead = false;
	
	public POINT ptNewPosition = new POINT();
	public POINT ptSpriteSize = new POINT();
	public POINT ptBoundsSize = new POINT();


	 public Sprite(Bitmap image, RECT rcBounds, int baBoundsAction, int ID) {
	 	this.m_rcPosition = new RECT();
	 	this.m_ptVelocity = new POINT();
	        
	 	this.m_iID = ID;
	 	this.gravityEnable = false;
	 	
	 	m_pBitmap = image;
	 	this.energy = 1;
	 	
	 	RECT.SetRect(m_rcPosition, 50, 50, m_pBitmap.getWidth() + 50, m_pBitmap.getHeight() + 50);
	 	this.m_rcCollision = new RECT();
	 	CalcCollisionRect(50, 50, m_pBitmap);

	 	// start without movement
	 	POINT m_ptVelocity = this.m_ptVelocity;
	 	this.m_ptVelocity.y = 0;
	 	m_ptVelocity.x = 0;
	 	
		this.m_iZOrder = 0;
		this.m_rcBounds = rcBounds;
		this.m_baBoundsAction = baBoundsAction;
        
	 }
	
	 /**
	  * Creates a sprite from an animated image set.
	  * @param imageSet					Which animation to use for this sprite.
	  * @param startingState			Which state to start in.
	  * @param startingFrame			Which frame of the state to start with.
	  * @param rcBounds
	  * @param baBoundsAction
	  * @param ID
	  */
	 public Sprite(ImageSet imageSet, int startingState, int startingFrame, RECT rcBounds, int baBoundsAction, int ID) {

	        this.imageSet = imageSet;
	        // Runs before m_rcPosition exists, so its CalcCollisionRect call throws and the try in
	        // setState swallows it. The collision rect is set further down instead.
	        setState(startingState, true, -1);
	        currentFrame = startingFrame;
	        totalCyclesToComplete = -1;
	        previousState = 0;
	        previousTotalCyclesToComplete = -1;
	        
	 	this.m_rcPosition = new RECT();
	 	this.m_ptVelocity = new POINT();
	 	m_rcBounds = new RECT();
	        
	 	this.m_iID = ID;
	 	this.gravityEnable = false;
	 	
	 	this.energy = 1;
	 	
	 	// The starting state and frame must index real frames, or this throws.
	 	m_pBitmap = this.imageSet.stateFrames[currentState][currentFrame];
	 	RECT.SetRect(m_rcPosition, 50, 50, m_pBitmap.getWidth() + 50, m_pBitmap.getHeight() + 50);
	 	this.m_rcCollision = new RECT();
	 	CalcCollisionRect(50, 50, m_pBitmap);

	 	// start without movement
	 	POINT m_ptVelocity = this.m_ptVelocity;
	 	this.m_ptVelocity.y = 0;
	 	m_ptVelocity.x = 0;
	 	
		this.m_iZOrder = 0;
		
		this.m_rcBounds = rcBounds;
		this.m_baBoundsAction = baBoundsAction;
        
	 }

	    /** Sets the frame number to use. */
	    public final void setFrame(int frame) {
	        currentFrame = frame;
	    }

	    /** Sets the sprite state. */
	    public final void setState(int state, boolean force, int numberOfAnimation) {
	        // force restarts the same state from frame 0 and resets its cycle count.
	        if (currentState != state || force) {

	            previousState = currentState;
	            currentState = state;
	            currentFrame = 0;
	            totalCycles = 0;
	            previousTotalCyclesToComplete = totalCyclesToComplete;
	            // A value of -1 means loop forever. Otherwise updateSprite calls
	            // Ted.stateCompleted once totalCycles reaches this count.
	            totalCyclesToComplete = numberOfAnimation;
	            currentStateBegan = System.currentTimeMillis();
	            m_pBitmap = this.imageSet.stateFrames[currentState][currentFrame];
	            // After a state change, the first timed tick only restarts the clock. Frames
	            // advance one frame time after that.
	            startAnimation = false;
	            try{
	                // The new frame may differ in size, so this also resizes m_rcPosition to the
	                // new bitmap.
	                CalcCollisionRect();
	            } catch (Exception e) {
	                
	            }
	        }
	    }
	    
	    /** Resets the timer and the current frame back to the first frame. */
	    public final void reset() {
	        currentFrame = 0;
	        totalCycles = 0;
	        currentStateBegan = 0;
	        lastFrameChange = 0;
	    }

	    /** Returns when the current state started (system time in millis). */
	    public final long getWhenStateBegan() {
	        return currentStateBegan;
	    }

	    /** Returns how long in millis the current state has been going on. */
	    public final long getTimeInCurrentState() {
	        return System.currentTimeMillis() - currentStateBegan;
	    }

	    /** Returns the current sprite state. */
	    public final int getCurrentState() {
	        return currentState;
	    }

	    /** Returns the current sprite frame. */
	    public final int getCurrentFrame() {
	        return currentFrame;
	    }

	    /** Draws the current sprite frame using the specified graphics context. */
	    public final void draw(Canvas g, int x, int y) {
	        if(imageSet == null ) {
	            ImageSet.draw(g, m_pBitmap, x, y);
	        } else {
	            imageSet.draw(g, currentState, currentFrame, x, y);
	        }
	    }

	    /**
	     * Updates the current frame to the next frame in the animation if enough
	     * time has passed.
	     */
	    public final void updateFrame() {

	        // Single-frame states and states with no animation time never advance or count cycles.
	        if (imageSet.getTotalFrames(currentState) > 1
	                && imageSet.getAnimTime(currentState) > 0) {
	            long deltaTime = System.currentTimeMillis() - lastFrameChange;

	            // The elapsed time is measured from the last frame change. After reset(),
	            // lastFrameChange is 0, so the first check always passes.
	            if (deltaTime > imageSet.getAnimTimePerFrame(currentState)) {
	                if(startAnimation == false) {
	                    startAnimation = true;
	                    currentStateBegan = lastFrameChange = System.currentTimeMillis();
	                } else {
	                    currentFrame++;
	                    lastFrameChange = System.currentTimeMillis();

	                    // Each wrap back to frame 0 counts one completed cycle.
	                    if (currentFrame >= imageSet.getTotalFrames(currentState)) {
	                        currentFrame = 0;
	                        totalCycles++;
	                    }
	                }
	            }
	        }
	    }

	    /**
	     * Returns the total number of animation frames that have cycled through
	     * since the animation state started; equivalent to the number of times the
	     * animation has looped for a looping state.
	     */
	    public final int getTotalCycles() {
	        return totalCycles;
	    }

	 
    int updateSprite() {
        // default action for sprite - stop at the bounds
    	int saSpriteAction = SA_NONE;
    	
    	// Turn the animation:
        if(imageSet != null ) {
            updateFrame();
            // Determine if the state should change based on the number of completed frames since it started
            if(totalCyclesToComplete != -1 && totalCycles >= totalCyclesToComplete) Ted.stateCompleted(this);
            // Refreshed every tick, because updateFrame or stateCompleted may have changed the
            // state or frame.
            m_pBitmap = imageSet.stateFrames[currentState][currentFrame];
        }
    	
        // Calculate the new position:
    	ptNewPosition.x = m_rcPosition.left + m_ptVelocity.x;
    	ptNewPosition.y = m_rcPosition.top + m_ptVelocity.y;
    	ptSpriteSize.x = m_rcPosition.right - m_rcPosition.left;
    	ptSpriteSize.y = m_rcPosition.bottom - m_rcPosition.top;
		ptBoundsSize.x = m_rcBounds.right - m_rcBounds.left;
		ptBoundsSize.y = m_rcBounds.bottom - m_rcBounds.top;
		
        if(m_baBoundsAction == BA_NONE ) {
            // no bounds checking
            SetPosition(ptNewPosition);
        } else {
            if (m_baBoundsAction == BA_WRAP) { // Wrap once the bitmap is entirely outside the bounds.
                // With action 1, the sprite must be wholly past an edge before it reappears just
                // outside the opposite edge.
                if ((ptNewPosition.x + ptSpriteSize.x) < m_rcBounds.left)
                    ptNewPosition.x = m_rcBounds.right ;
                else if (ptNewPosition.x > m_rcBounds.right)
                    ptNewPosition.x = m_rcBounds.left - ptSpriteSize.x;
                if ((ptNewPosition.y + ptSpriteSize.y) < m_rcBounds.top)
                    ptNewPosition.y = m_rcBounds.bottom;
                else if (ptNewPosition.y > m_rcBounds.bottom)
                    ptNewPosition.y = m_rcBounds.top - ptSpriteSize.y;
            } else if(m_baBoundsAction == BA_WRAP_Y) {
            	// wrap vertically only
                if (ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top)
                    ptNewPosition.y = m_rcBounds.bottom;
                else if (ptNewPosition.y > m_rcBounds.bottom)
                    ptNewPosition.y = m_rcBounds.top - ptSpriteSize.y;
                
                // left the bounds on the left side:
                if (m_rcPosition.right < m_rcBounds.left)
                    return SA_KILL;
                
            } else if(m_baBoundsAction == BA_BOUNCE ){ // Bounce off the bounds.
                // If it hits a vertical side, only change horizontal vel
                // If it hits the top or bottom, only change vertical vel
                boolean bChange = false;
                // This is the same object as m_ptVelocity, so the negation takes effect at once.
                // SetVelocity then copies the values onto themselves.
                POINT ptNewVelocity = m_ptVelocity;
                // The sprite is pinned inside the bounds and only the axis that hit the edge is
                // reversed. For example, with left 0 and x -3, x becomes 0 and velocity.x -5
                // becomes 5.
                if (ptNewPosition.x < m_rcBounds.left) {
                    bChange = true;
                    ptNewPosition.x = m_rcBounds.left;
                    ptNewVelocity.x *= -1;
                } else if ((ptNewPosition.x + ptSpriteSize.x) > m_rcBounds.right) {
                    bChange = true;
                    ptNewPosition.x = m_rcBounds.right - ptSpriteSize.x;
                    ptNewVelocity.x *= -1;
                }
                
                if (ptNewPosition.y < m_rcBounds.top) {
                    bChange = true;
                    ptNewPosition.y = m_rcBounds.top;
                    ptNewVelocity.y *= -1;
                } else if ((ptNewPosition.y + ptSpriteSize.y) > m_rcBounds.bottom) {
                    bChange = true;
                    ptNewPosition.y = m_rcBounds.bottom - ptSpriteSize.y;
                    ptNewVelocity.y *= -1;
                }
                
                if(bChange) {
                    SetVelocity(ptNewVelocity);
                }
                
            } else if (m_baBoundsAction == BA_BOUNCE_Y) { // bounce vertically only
                boolean bChange = false;
                POINT ptNewVelocity = m_ptVelocity;
                if (ptNewPosition.y < m_rcBounds.top) {
                    bChange = true;
                    ptNewPosition.y = m_rcBounds.top;
                    ptNewVelocity.y *= -1;
                } else if ((ptNewPosition.y + ptSpriteSize.y) > m_rcBounds.bottom) {
                    bChange = true;
                    ptNewPosition.y = m_rcBounds.bottom - ptSpriteSize.y;
                    ptNewVelocity.y *= -1;
                }
                if(bChange) {
                    SetVelocity(ptNewVelocity);
                }
                
                // left the screen on the left side:
                if (m_rcPosition.right < 0)
                    return SA_KILL;
                
            } else if (this.m_baBoundsAction != BA_BOUNCE_X) { // 7: move freely
                if (this.m_baBoundsAction == BA_DIE) { // report leaving the bounds
                    // Here the exit is reported only once the sprite is wholly outside. The
                    // position is not updated on that tick.
                    if (ptNewPosition.x + ptSpriteSize.x < m_rcBounds.left || ptNewPosition.x > m_rcBounds.right)
                        return SA_KILL;
                    if (ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top || ptNewPosition.y > m_rcBounds.bottom)
                        return SA_KILL_PERMANENT;
                    
                } else {
                    if (ptNewPosition.x < m_rcBounds.left || ptNewPosition.x > m_rcBounds.right - ptSpriteSize.x) {
                        // Clamp to [left, right - width] and stop on any overshoot. For example,
                        // with right 240, width 25 and x 230, x becomes 215.
                        ptNewPosition.x = Math.max(m_rcBounds.left, Math.min(ptNewPosition.x, m_rcBounds.right - ptSpriteSize.x));
                        SetVelocity(0,0);
                    }
                    
                    if (ptNewPosition.y < m_rcBounds.top || ptNewPosition.y > m_rcBounds.bottom - ptSpriteSize.y) {
                        ptNewPosition.y = Math.max(m_rcBounds.top, Math.min(ptNewPosition.y, m_rcBounds.bottom - ptSpriteSize.y));
                        SetVelocity(0,0);
                    }
                }
            }
            SetPosition(ptNewPosition);
        }

        return saSpriteAction;

    }
	
	
	void CalcCollisionRect(int x, int y, Bitmap bitmap)
	{
		m_rcCollision.left = x;
		m_rcCollision.top = y;
		m_rcCollision.right = bitmap.getWidth() + x;
		m_rcCollision.bottom = bitmap.getHeight() + y;
		
		// The collision area is derived from the bitmap size and then passed through inflate(30),
		// so it is not the same as the drawn area.
		m_rcCollision.inflate(30);
	}
	
	void CalcCollisionRect()
	{
		m_rcCollision.left = m_rcPosition.left;
		m_rcCollision.top = m_rcPosition.top;
		// This rewrites the position's right and bottom from the current bitmap, which keeps both
		// rectangles in step with the frame size.
		m_rcCollision.right = m_rcPosition.right = m_rcCollision.left + GetWidth();
		m_rcCollision.bottom = m_rcPosition.bottom = m_rcCollision.top + GetHeight();
		
		m_rcCollision.inflate(30);
	}
	
	boolean TestCollision(Sprite pTestSprite)
	{
		RECT rcTest = pTestSprite.GetCollision();
		
		// Strict comparisons mean rectangles that only share an edge still count as colliding.
		return !(
			(m_rcCollision.left > rcTest.right) || 
			(rcTest.left > m_rcCollision.right) || 
			(m_rcCollision.top > rcTest.bottom) || 
			(rcTest.top > m_rcCollision.bottom));
	}
	
	
	boolean IsPointInside(int x, int y)
	{
		// Inclusive on every edge, so a point on the border counts as inside.
		return (
			(m_rcPosition.left <= x) && (m_rcPosition.right >= x) &&
			(m_rcPosition.top <= y) && (m_rcPosition.bottom >= y));
	}
	
	void SetPosition(int x, int y)
	{
		m_rcPosition.left = x;
		m_rcPosition.top = y;
		m_rcPosition.right = GetWidth() + x;
		m_rcPosition.bottom = GetHeight() + y;
		
		CalcCollisionRect();
	}
	
	void SetPosition(POINT ptPosition)
	{
		m_rcPosition.left = ptPosition.x;
		m_rcPosition.top = ptPosition.y;
		m_rcPosition.right = ptPosition.x + GetWidth();
		m_rcPosition.bottom = ptPosition.y + GetHeight();
		
		CalcCollisionRect();
	}
	
	void SetPosition(RECT rcPosition)
	{
		// Stores the caller's rect itself. The next call rewrites its right and bottom from the
		// bitmap size.
		m_rcPosition = rcPosition;
		
		CalcCollisionRect();
	}
	
	void SetVelocity(int x, int y)
	{
		m_ptVelocity.x = x;
		m_ptVelocity.y = y;
	}
	
	void SetVelocity(POINT ptVelocity)
	{
		m_ptVelocity.x = ptVelocity.x;
		m_ptVelocity.y = ptVelocity.y;
	}
	
	void SetZOrder(int iZOrder)
	{
		m_iZOrder = iZOrder;
	}
	
	int GetWidth()
	{
		// Size always comes from the current bitmap, so changing state or frame changes the width
		// used for bounds checks.
		return m_pBitmap.getWidth();
	}
	
	int GetHeight()
	{
		return m_pBitmap.getHeight();
	}
	
	RECT GetPosition()
	{
		return m_rcPosition;
	}
	
	RECT GetCollision()
	{
		return m_rcCollision;
	}
	
	POINT GetVelocity()
	{
		return m_ptVelocity;
	}


	
}
