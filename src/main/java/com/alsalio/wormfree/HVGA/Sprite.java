package com.alsalio.wormfree.HVGA;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.POINT;
import com.alsalio.wormfree.RECT;

public class Sprite implements Constant{
	
/////////////////////////////////////////////////// Data Members /////////////////////////////////////////////////////
public boolean startAnimation = true;
 public RECT m_rcBounds;
 public int m_baBoundsAction;
	int tileY = -1;
	int tileX = -1; 
	public int contextValue = -1;
	public boolean isDead = false;
	public POINT ptNewPosition = new POINT(); // reused every frame so no memory is allocated in updateSprite()
	public POINT ptSpriteSize = new POINT();  // use these in the updateSprite() function to avoid constantly allocating memory
	public POINT ptBoundsSize = new POINT();
	public int energy;
 	/**
	 * Current sprite's image set.
	 */
	public ImageSet imageSet;
	
	/**
	 * Current state.
	 */
	public int currentState;
	
	/**
	 * Current state's frame.
	 */
	public int currentFrame;
	
	/**
	 * Time of the last frame change. 
	 */
	public long lastFrameChange;
	
	/**
	 * Time when the current state began. 
	 */
	public long currentStateBegan;
	
	/**
	 * How many times this state has been cycled (completed the frames)
	 */
	public int totalCycles;
	
	/**
	 * How many times we want the animation to run through fully
	 */
	public int totalCyclesToComplete;
	
	/**
	 * The state we were at before we changed to our current state
	 */
	public int previousState;
	
	/**
	 * The amount of times we wanted the previous state's animation to complete before it changed
	 * to another state
	 */
	public int previousTotalCyclesToComplete;
	
	/**
	 * Position starts at (50, 50); callers are expected to move the sprite afterwards.
	 */
	public Sprite(final ImageSet pImageSet,final int pState,final int pFrame,final RECT pBounds,final int bounds_action,int ID)
	{
		imageSet = pImageSet;
		// Called before m_rcPosition and m_rcCollision exist; CalcCollisionRect then throws and
		// the exception is swallowed inside setState, and the constructor sets both rects
		// afterwards.
		setState(pState, true,-1);
		setFrame(pFrame);
		totalCyclesToComplete = -1;
		previousState = 0;
		previousTotalCyclesToComplete = -1;
		
		m_rcPosition = new RECT();
		m_ptVelocity = new POINT();
		m_rcBounds = new RECT();
		m_iID = ID;
		gravityEnable = false;

		energy=1;
		// Must come after setState and setFrame so the initial bitmap matches the given state and
		// frame.
		m_pBitmap = imageSet.stateFrames[currentState][currentFrame];
		
		// Set the position rectangle and collision rectangle
		RECT.SetRect(m_rcPosition,50,50,50+m_pBitmap.getWidth(),50+m_pBitmap.getHeight());
		m_rcCollision = new RECT();
		CalcCollisionRect(50,50,m_pBitmap);		// Calculate rough collision rectangle

		// Set the sprite's velocity to zero, which is rest
		m_ptVelocity.y= m_ptVelocity.x = 0;

		m_iZOrder = 0;

		m_rcBounds = pBounds;
		m_baBoundsAction = bounds_action;
	}

	/**
	 * Builds a sprite with no ImageSet; draw then uses the single bitmap and updateSprite skips
	 * animation.
	 */
	public Sprite(final Bitmap image,final RECT pBounds,final int bounds_action,int ID)
	{
		m_rcPosition = new RECT();
		m_ptVelocity = new POINT();
		m_iID = ID;
		gravityEnable = false;

		m_pBitmap = image;
		energy=1;
		// Set the position rectangle and collision rectangle
		RECT.SetRect(m_rcPosition,50,50,50+m_pBitmap.getWidth(),50+m_pBitmap.getHeight());
		m_rcCollision = new RECT();
		CalcCollisionRect(50,50,m_pBitmap);		// Calculate rough collision rectangle

		// Set the sprite's velocity to zero, which is rest
		m_ptVelocity.y= m_ptVelocity.x = 0;

		m_iZOrder = 0;

		m_rcBounds = pBounds;
		m_baBoundsAction = bounds_action;
	}
	public final void setFrame(final int pFrame) {
		this.currentFrame = pFrame;
	}
	/**
	 * Re-entering the same state is a no-op unless pResetFrameAndTime is true; cyclesToComplete -1
	 * means no limit.
	 */
	public final void setState(final int pState,final boolean pResetFrameAndTime,final int cyclesToComplete)
	{
		if (this.currentState == pState && !pResetFrameAndTime)
			return;

		this.previousState = this.currentState;
		this.currentState = pState;

		this.currentFrame = 0;
		this.totalCycles = 0;

		this.previousTotalCyclesToComplete = this.totalCyclesToComplete;
		this.totalCyclesToComplete = cyclesToComplete;
		this.currentStateBegan = System.currentTimeMillis();
		// Shows frame 0 of the new state immediately instead of waiting for the next updateSprite.
		m_pBitmap = imageSet.stateFrames[currentState][currentFrame];
		// Makes the next frame tick of updateFrame only restart the state timer instead of
		// advancing, so frame 0 is shown for a full frame time.
		this.startAnimation = false;
		try {
			this.CalcCollisionRect();
		} catch (Exception e) {
		}

	}
	public final void reset() {
		this.currentFrame = 0;
		this.totalCycles = 0;
		this.currentStateBegan = 0;
		this.lastFrameChange = 0;
	}
	public final long getWhenStateBegan() {
		return this.currentStateBegan;
	}
	public final long getTimeInCurrentState() {
		return System.currentTimeMillis() - this.currentStateBegan;
	}
	public final int getCurrentState() {
		return this.currentState;
	}
	public final int getCurrentFrame() {
		return this.currentFrame;
	}
	
	public final int getTotalCycles() {
		return this.totalCycles;
	}

	public final void draw(final Canvas canvas,final int pX,final int pY) {
		if(imageSet == null) {
			ImageSet.draw(canvas, m_pBitmap,pX,pY);
		} else {
			imageSet.draw(canvas, currentState, currentFrame,pX,pY);
		}
	}

	
	public final void updateFrame() {
		// Static states, with one frame or zero animation time, never advance and never count
		// cycles.
		if (imageSet.getTotalFrames(currentState) > 1 && imageSet.getAnimTime(currentState) > 0) {
			final long currentTime = System.currentTimeMillis();
			final long timeOnThisFrame = currentTime - lastFrameChange;
			if(timeOnThisFrame > imageSet.getAnimTimePerFrame(currentState)){
				if(!startAnimation) {
					startAnimation = true;
					currentStateBegan = lastFrameChange = System.currentTimeMillis();
					
				} else {
				this.currentFrame++;
				lastFrameChange = System.currentTimeMillis();
				// totalCycles rises once each time the last frame wraps back to frame 0.
				if (this.currentFrame >= this.imageSet.getTotalFrames(currentState)) {
					this.currentFrame = 0;
					this.totalCycles++;
					
				}
				}
			}
		}
	}

	int updateSprite()
	{
		// 1001 keeps the sprite alive; 1002 and 1003 are the removal codes returned below.
		int ret = SA_NONE;
			
		if(imageSet != null){
			updateFrame();
			// A limit of -1 means loop forever; otherwise Ted.stateCompleted is called on every
			// frame once the cycle count is reached, until the state changes.
			if (this.totalCyclesToComplete != -1 && this.getTotalCycles() >= this.totalCyclesToComplete) {
				Ted.stateCompleted(this);
			}
			// Fetched after stateCompleted because that call may switch state and reset the frame.
			m_pBitmap = imageSet.stateFrames[currentState][currentFrame];
		}
		// do pre calculations
		ptNewPosition.x = m_rcPosition.left + m_ptVelocity.x;
		ptNewPosition.y = m_rcPosition.top + m_ptVelocity.y;
		ptSpriteSize.x = m_rcPosition.right - m_rcPosition.left;
		ptSpriteSize.y = m_rcPosition.bottom - m_rcPosition.top;
		ptBoundsSize.x = m_rcBounds.right - m_rcBounds.left;
		ptBoundsSize.y = m_rcBounds.bottom - m_rcBounds.top;

		// perform bounds action for sprite
		if (m_baBoundsAction == BA_NONE)
		{
			SetPosition(ptNewPosition);
		}
		else
		{
			// Calculate new position
			if (m_baBoundsAction == BA_WRAP)
			{
				// Wrap-around: a sprite that has left one edge completely reappears just outside
				// the opposite edge.
				if (ptNewPosition.x + ptSpriteSize.x < m_rcBounds.left)
					ptNewPosition.x = m_rcBounds.right;
				else if (ptNewPosition.x > m_rcBounds.right)
					ptNewPosition.x = m_rcBounds.left - ptSpriteSize.x;

				if (ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top)
					ptNewPosition.y = m_rcBounds.bottom;
				else if (ptNewPosition.y > m_rcBounds.bottom)
					ptNewPosition.y = m_rcBounds.top - ptSpriteSize.y;
			}
			else if (m_baBoundsAction == BA_WRAP_Y)
			{
				

				// Wraps vertically only; horizontally the sprite is removed (1002) once its right
				// edge passes the left bound.
				if (ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top)
					ptNewPosition.y = m_rcBounds.bottom;
				else if (ptNewPosition.y > m_rcBounds.bottom)
					ptNewPosition.y = m_rcBounds.top - ptSpriteSize.y;
				// This tests the position from before this frame's move, so removal happens one
				// frame later and the new position is not applied.
				if(m_rcPosition.right<m_rcBounds.left)
					return SA_KILL;
			}
			else if (m_baBoundsAction == BA_BOUNCE)
			{
				boolean bBounce = false;
				// This is the sprite's own velocity object, not a copy, so the negations below
				// take effect at once and SetVelocity only copies it onto itself.
				POINT ptNewVelocity = m_ptVelocity;

				// Bounce: clamp to the edge and reverse that axis's speed, e.g. left 2, vx -5,
				// bounds left 0 gives x 0, vx 5.
				if (ptNewPosition.x < m_rcBounds.left)
				{
					bBounce = true;
					ptNewPosition.x = m_rcBounds.left;
					ptNewVelocity.x = -ptNewVelocity.x;
				}
				else if (ptNewPosition.x + ptSpriteSize.x > m_rcBounds.right)
				{
					bBounce = true;
					ptNewPosition.x = m_rcBounds.right - ptSpriteSize.x;
					ptNewVelocity.x = -ptNewVelocity.x;
				}

				if (ptNewPosition.y < m_rcBounds.top)
				{
					bBounce = true;
					ptNewPosition.y = m_rcBounds.top;
					ptNewVelocity.y = -ptNewVelocity.y;
				}
				else if (ptNewPosition.y + ptSpriteSize.y > m_rcBounds.bottom)
				{
					bBounce = true;
					ptNewPosition.y = m_rcBounds.bottom - ptSpriteSize.y;
					ptNewVelocity.y = -ptNewVelocity.y;
				}

				if (bBounce)
				{
					SetVelocity(ptNewVelocity);
				}
			}
			else if (m_baBoundsAction == BA_BOUNCE_Y)
			{
				boolean bBounce = false;
				POINT ptNewVelocity = m_ptVelocity;

				

				if (ptNewPosition.y < m_rcBounds.top)
				{
					bBounce = true;
					ptNewPosition.y = m_rcBounds.top;
					ptNewVelocity.y = -ptNewVelocity.y;
				}
				else if (ptNewPosition.y + ptSpriteSize.y > m_rcBounds.bottom)
				{
					bBounce = true;
					ptNewPosition.y = m_rcBounds.bottom - ptSpriteSize.y;
					ptNewVelocity.y = -ptNewVelocity.y;
				}

				if (bBounce)
				{
					SetVelocity(ptNewVelocity);
				}
				
				// Uses the pre-move right edge against 0 rather than m_rcBounds.left.
				if(m_rcPosition.right<0)return SA_KILL;
			}
			else if (m_baBoundsAction == BA_BOUNCE_X)
			{
				// no bounds handling, the sprite just moves
			}
			else if (m_baBoundsAction == BA_DIE)
			{	// Check to see if sprite is out of bounds
			
				
				// Returns before SetPosition, so a removed sprite keeps its last position.
				if (ptNewPosition.x + ptSpriteSize.x < m_rcBounds.left ||
					ptNewPosition.x > m_rcBounds.right)
				{
					return SA_KILL; // kill off from the left and the right of the screen
				}
				else if (ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top ||
					ptNewPosition.y > m_rcBounds.bottom)
				{
					return SA_KILL_PERMANENT; // kill off from the top or bottom of the screen
				}
			}
			else // default: clamp to the bounds and stop
			{
				// Clamps into [left, right - width]; e.g. x 300, width 30, right 320 gives 290.
				// Any clamp on either axis stops both axes.
				if (ptNewPosition.x < m_rcBounds.left || ptNewPosition.x > m_rcBounds.right - ptSpriteSize.x)
				{
					ptNewPosition.x = Math.max(m_rcBounds.left,
									 Math.min(ptNewPosition.x,
									 m_rcBounds.right - ptSpriteSize.x));
					SetVelocity(0,0);
				}
				
				if (ptNewPosition.y < m_rcBounds.top || ptNewPosition.y > m_rcBounds.bottom - ptSpriteSize.y)
				{
					ptNewPosition.y = Math.max(m_rcBounds.top,
									  Math.min(ptNewPosition.y,
									  m_rcBounds.bottom - ptSpriteSize.y));
					SetVelocity(0,0);
				}
			}
			
			SetPosition(ptNewPosition);
		}

		return ret;
	}
	void CalcCollisionRect(final int x,final int y,final Bitmap bitmap)
	{
		m_rcCollision.left = x;
		m_rcCollision.top = y;
		m_rcCollision.right =x+ bitmap.getWidth();
		m_rcCollision.bottom=y+ bitmap.getHeight();
		// The collision rect is 30 larger than the bitmap on each side, so collisions are reported
		// before the images touch.
		m_rcCollision.inflate(30);
	}

	void CalcCollisionRect()
	{
		// set from the position rectangle, then inflate
		m_rcCollision.left=m_rcPosition.left;
		m_rcCollision.top=m_rcPosition.top;
		// Also rewrites right and bottom of the position rect from the current bitmap size,
		// keeping both rects in step after a frame or state change.
		m_rcCollision.right=m_rcPosition.right=m_rcCollision.left+GetWidth();
		m_rcCollision.bottom=m_rcPosition.bottom=m_rcCollision.top+GetHeight();
		m_rcCollision.inflate(30);
	}

	boolean TestCollision(final Sprite pTestSprite)
	{
		final RECT rcTest = pTestSprite.GetCollision();
		
		// Edges count as overlapping, so rects that only touch collide.
		return ( (m_rcCollision.left <= rcTest.right) && 
				(rcTest.left <= m_rcCollision.right) && 
				(m_rcCollision.top <= rcTest.bottom) && 
				(rcTest.top <= m_rcCollision.bottom) );
		
	}

	// Returns true if the given point is inside the sprite's position rectangle.
	boolean IsPointInside(final int x,final int y	)
	{
		return (m_rcPosition.left <= x && 
				m_rcPosition.right >= x && 
				m_rcPosition.top <= y && 
				m_rcPosition.bottom >= y);
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// SetPosition
	//////////////////////////////////////////////////////////////////////////////////////////
	// Sets the sprite's position to the coordinates (x, y) passed in.
	//////////////////////////////////////////////////////////////////////////////////////////

	void SetPosition(final int x,final int y)
	{
		m_rcPosition.left = x;
		m_rcPosition.top = y;
		m_rcPosition.right =x+ GetWidth();
		m_rcPosition.bottom=y+ GetHeight();

		// Calculate a new collision rect now that the sprite has moved
		 CalcCollisionRect();
	}

	void SetPosition(final POINT ptPosition)
	{
		m_rcPosition.left = ptPosition.x;
		m_rcPosition.top = ptPosition.y;
		m_rcPosition.right =ptPosition.x+ GetWidth();
		m_rcPosition.bottom=ptPosition.y+ GetHeight();

		// Calculate a new collision rect now that the sprite has moved
		CalcCollisionRect();
	}

	/**
	 * Keeps a reference to the caller's RECT, so later changes to either object affect the other,
	 * and CalcCollisionRect resizes it to the bitmap.
	 */
	void SetPosition(final RECT rcPosition)
	{
		m_rcPosition = rcPosition;

		// Calculate a new collision rect now that the sprite has moved
		CalcCollisionRect();
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// SetVelocity
	//////////////////////////////////////////////////////////////////////////////////////////
	// Sets the sprite's velocity to the values passed in.
	//////////////////////////////////////////////////////////////////////////////////////////
	void SetVelocity(final int x,final int y)
	{
		m_ptVelocity.x = x;
		m_ptVelocity.y = y;
	}

	void SetVelocity(final POINT ptVelocity)
	{
		m_ptVelocity.x = ptVelocity.x;
		m_ptVelocity.y = ptVelocity.y;
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// SetZOrder
	//////////////////////////////////////////////////////////////////////////////////////////
	// Sets the sprite's z-order.
	//////////////////////////////////////////////////////////////////////////////////////////
	
	void SetZOrder(final int iZOrder)
	{
		m_iZOrder = iZOrder;
	}


	// Returns this sprite's width
	//
	int GetWidth()
	{
		return m_pBitmap.getWidth();
		
	}

	// Returns this sprite's height
	//
	int GetHeight()
	{
		return m_pBitmap.getHeight();
	}

	// Returns this sprite's position
	//
	RECT GetPosition()
	{
		return m_rcPosition;
	}

	// Returns this sprite's collision rect
	//
	RECT GetCollision()
	{
		return m_rcCollision;
	}

	// Returns this sprite's velocity
	//
	POINT GetVelocity()
	{
		return m_ptVelocity;
	}

	 public Bitmap m_pBitmap;			// The surface that this sprite uses
	public int m_iZOrder;					// This sprite's z-order
	 public RECT m_rcPosition;					// The sprite's current position rect
	 public RECT m_rcCollision;				// Rect for collision detection	
	 public POINT m_ptVelocity;				// The sprite's speed
	 public int m_iID;						// ID of this sprite
	public boolean gravityEnable;
	 
}
