/*
 * Moves and draws one game object, with either a single bitmap or an ImageSet of timed animation
 * states. updateSprite is the per-tick step: it advances the frame by elapsed time, calls
 * Ted.stateCompleted once enough cycles have played, adds velocity to the position and applies the
 * bounds action. The return value tells the caller to keep the sprite or to kill it. Every
 * SetPosition and setState rebuilds the position's right and bottom edges, and the collision
 * rectangle, from the current bitmap size, so sprites are resized whenever their frame size
 * changes.
 */
package com.alsalio.wormfree.WXGA_720;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.POINT;
import com.alsalio.wormfree.RECT;

/**
 * Sprite Class
 */
public class Sprite implements Constant{

	/**
	 * The right and bottom edges are always recomputed as left/top plus the current bitmap size by
	 * SetPosition(int,int) and SetPosition(POINT).
	 */
	public RECT m_rcPosition; // Position
	/**
	 * The position rectangle grown with inflate(30), so collisions register slightly outside the
	 * drawn image.
	 */
	public RECT m_rcCollision; // Collision Rect
	public POINT m_ptVelocity;

	public RECT m_rcBounds; // Bounds
	public Bitmap m_pBitmap; // Bitmap pointer
	public int m_baBoundsAction; // Action to perform when bounds is hit

	public int m_iID; // UID
	public int m_iZOrder;

	/**
	 * Bitmap-only sprite: imageSet stays null, so draw paints m_pBitmap directly and updateSprite
	 * skips animation. It starts at 50,50.
	 */
	public Sprite(Bitmap image, RECT rcBounds, int baBoundsAction,int ID)
	{
		m_rcPosition = new RECT();
		m_ptVelocity = new POINT();
		m_iID = ID;
		gravityEnable = false;
		energy = 1;
		// Set the images
		m_pBitmap = image;

		// Get the rect from the bitmap size
		RECT.SetRect(m_rcPosition,50,50,m_pBitmap.getWidth()+50,m_pBitmap.getHeight()+50);

		m_rcCollision = new RECT();
		CalcCollisionRect(50,50,m_pBitmap);

		// Specify default velocity and z order
		m_ptVelocity.y = m_ptVelocity.x = 0;
		m_iZOrder = 0;

		// Set the bounds rectangle and the bounds action
		m_rcBounds = rcBounds;
		m_baBoundsAction = baBoundsAction;

	}

	/**
	 * setState runs before the rectangles exist, so its collision update fails and is absorbed by
	 * the empty catch there. The rectangles are built properly further down.
	 */
	public Sprite(ImageSet is, int startingState, int startingFrame, RECT rcBounds, int baBoundsAction,int ID){
		imageSet = is;
		setState(startingState,true,-1);
		currentFrame = startingFrame;
		// -1 means no cycle limit, so updateSprite never calls Ted.stateCompleted.
		totalCyclesToComplete = -1;
		previousState = 0;
		// Overwrites the previous-state values that the first setState copied from uninitialised
		// fields.
		previousTotalCyclesToComplete = -1;

		m_rcPosition = new RECT();
		m_ptVelocity = new POINT();
		m_rcBounds = new RECT();
		m_iID = ID;
		gravityEnable = false;
		energy = 1;
		// Set the images
		m_pBitmap = imageSet.stateFrames[currentState][currentFrame];

		// Get the rect from the bitmap size
		RECT.SetRect(m_rcPosition,50,50,m_pBitmap.getWidth()+50,m_pBitmap.getHeight()+50);

		m_rcCollision = new RECT();
		CalcCollisionRect(50,50,m_pBitmap);

		// Specify default velocity and z order
		m_ptVelocity.y = m_ptVelocity.x = 0;
		m_iZOrder = 0;

		// Set the bounds rectangle and the bounds action
		m_rcBounds = rcBounds;
		m_baBoundsAction = baBoundsAction;
	}

	public int currentState;
	public int currentFrame;
	public long currentStateBegan;
	public long lastFrameChange;
	public int totalCycles;
	public int totalCyclesToComplete;
	public int previousState;
	public int previousTotalCyclesToComplete;
	public ImageSet imageSet;

	public int contextValue = -1;
	public boolean isDead = false;

	public final void setFrame(int f){
		currentFrame = f;
	}

	/**
	 * Does nothing unless the state differs or force is true. cyclesToComplete of -1 disables the
	 * completion callback. Clearing startAnimation makes updateFrame spend one frame interval
	 * re-timing before advancing.
	 */
	public final void setState(int s,boolean force,int cyclesToComplete){
		if(currentState != s || force){
			previousState = currentState;
			currentState = s;
			currentFrame = 0;
			totalCycles = 0;
			previousTotalCyclesToComplete = totalCyclesToComplete;
			totalCyclesToComplete = cyclesToComplete;
			currentStateBegan = System.currentTimeMillis();
			m_pBitmap = imageSet.stateFrames[currentState][currentFrame];
			startAnimation = false;
			try{
				// Also resizes m_rcPosition to the new state's first frame.
				CalcCollisionRect();
			} catch(Exception e){}
		}
	}

	/**
	 * Zeroed timestamps make the next deltaTime in updateFrame very large, so the next update acts
	 * at once.
	 */
	public final void reset(){
		currentFrame = 0;
		totalCycles = 0;
		currentStateBegan = 0;
		lastFrameChange = 0;
	}

	public final long getWhenStateBegan() {
		return currentStateBegan;
	}
	public final long getTimeInCurrentState(){
		return System.currentTimeMillis() - currentStateBegan;
	}
	public final int getCurrentState(){
		return currentState;
	}
	public final int getCurrentFrame(){
		return currentFrame;
	}

	public boolean gravityEnable;
	public int energy;

	/**
	 * Sprites without an ImageSet draw their single bitmap; all others draw the current state and
	 * frame.
	 */
	public final void draw(Canvas target, int targetX, int targetY) {
		if(imageSet == null){
			ImageSet.draw(target,m_pBitmap,targetX,targetY);
		} else {
			imageSet.draw(target,currentState,currentFrame,targetX,targetY);
		}
	}

	public boolean startAnimation = true;

	public final void updateFrame(){

		// Single-frame states, and states with no positive animation time, never change frame.
		if(imageSet.getTotalFrames(currentState) > 1 && imageSet.getAnimTime(currentState) > 0){
			long deltaTime = System.currentTimeMillis() - lastFrameChange;
			if ( deltaTime > imageSet.getAnimTimePerFrame(currentState) ) {
				// The first elapsed interval only resets currentStateBegan and lastFrameChange;
				// frames begin advancing one frame time after.
				if(!startAnimation){
					startAnimation = true;
					currentStateBegan = lastFrameChange = System.currentTimeMillis();
				} else {
					currentFrame++;
					lastFrameChange = System.currentTimeMillis();
					// With 4 frames, frame 3 advances to 4, wraps to 0 and counts one completed
					// cycle.
					if( currentFrame >= imageSet.getTotalFrames(currentState) ){
						currentFrame = 0;
						totalCycles++;
					}
				}

			}
		}
	}

	public final int getTotalCycles(){
		return totalCycles;
	}

	int tileY = -1;
	int tileX = -1;

	/**
	 * These scratch points are reused, so each updateSprite call overwrites them.
	 */
	public POINT ptNewPosition = new POINT();
	public POINT ptSpriteSize = new POINT();
	public POINT ptBoundsSize = new POINT();

	/**
	 * Returns SA_NONE normally; BA_WRAP_Y, BA_BOUNCE_Y and BA_DIE can return SA_KILL, and BA_DIE
	 * can also return SA_KILL_PERMANENT.
	 */
	int updateSprite(){
		if (imageSet != null) {

			// update current frame
			updateFrame();
			// totalCycles is not reset here, so the callback repeats on later updates until
			// setState resets the counters.
			if(totalCyclesToComplete != -1)
				if(totalCycles >= totalCyclesToComplete)
					Ted.stateCompleted(this);
			// Read after the callback, so a state change made there is shown straight away.
			m_pBitmap = imageSet.stateFrames[currentState][currentFrame];

		}

		// Work out the place we want to move to
		ptNewPosition.x = m_rcPosition.left + m_ptVelocity.x;
		ptNewPosition.y = m_rcPosition.top + m_ptVelocity.y;

		// Work out the sprite size and bounds size
		ptSpriteSize.x = m_rcPosition.right - m_rcPosition.left;
		ptSpriteSize.y = m_rcPosition.bottom - m_rcPosition.top;

		ptBoundsSize.x = m_rcBounds.right - m_rcBounds.left;
		ptBoundsSize.y = m_rcBounds.bottom - m_rcBounds.top;

		// BA_NONE moves freely with no bounds checks.
		if(m_baBoundsAction == BA_NONE){
			SetPosition(ptNewPosition);
		} else {

			// If we are using wrapping, check against the bounds rectangle
			if ( m_baBoundsAction == BA_WRAP )
			{
				// Wrapping happens only once the sprite is fully outside. With bounds 0..720 and
				// width 75, x = -80 gives -5 < 0, so x jumps to 720.
				if ( ptNewPosition.x + ptSpriteSize.x < m_rcBounds.left )
					ptNewPosition.x = m_rcBounds.right;
				else if ( ptNewPosition.x > m_rcBounds.right )
					ptNewPosition.x = m_rcBounds.left - ptSpriteSize.x;

				if ( ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top )
					ptNewPosition.y = m_rcBounds.bottom;
				else if ( ptNewPosition.y > m_rcBounds.bottom )
					ptNewPosition.y = m_rcBounds.top - ptSpriteSize.y;
			}
			else if ( m_baBoundsAction == BA_WRAP_Y )
			{
				// Check vertical movement
				if ( ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top )
					ptNewPosition.y = m_rcBounds.bottom;
				else if ( ptNewPosition.y > m_rcBounds.bottom)
					ptNewPosition.y = m_rcBounds.top - ptSpriteSize.y;

				// Check horizontal movement/check for death
				if ( m_rcPosition.right < m_rcBounds.left)
					return SA_KILL;
			}
			else if ( m_baBoundsAction == BA_BOUNCE )
			{
				boolean bBounce = false;
				// This aliases m_ptVelocity, so the negations below already change the velocity;
				// SetVelocity then copies it onto itself.
				POINT ptNewVelocity = m_ptVelocity;

				if ( ptNewPosition.x < m_rcBounds.left )
				{
					bBounce = true;
					ptNewPosition.x = m_rcBounds.left;
					ptNewVelocity.x = -ptNewVelocity.x;
				}
				else if ( ptNewPosition.x + ptSpriteSize.x > m_rcBounds.right )
				{
					bBounce = true;
					ptNewPosition.x = m_rcBounds.right - ptSpriteSize.x;
					ptNewVelocity.x = -ptNewVelocity.x;
				}

				if ( ptNewPosition.y < m_rcBounds.top )
				{
					bBounce = true;
					ptNewPosition.y = m_rcBounds.top;
					ptNewVelocity.y = -ptNewVelocity.y;
				}
				else if ( ptNewPosition.y + ptSpriteSize.y > m_rcBounds.bottom )
				{
					bBounce = true;
					ptNewPosition.y = m_rcBounds.bottom - ptSpriteSize.y;
					ptNewVelocity.y = -ptNewVelocity.y;
				}

				if ( bBounce )
					SetVelocity(ptNewVelocity);
			}
			else if ( m_baBoundsAction == BA_BOUNCE_Y )
			{
				boolean bBounce = false;
				POINT ptNewVelocity = m_ptVelocity;

				if ( ptNewPosition.y < m_rcBounds.top )
				{
					bBounce = true;
					ptNewPosition.y = m_rcBounds.top;
					ptNewVelocity.y = -ptNewVelocity.y;
				}
				else if ( ptNewPosition.y + ptSpriteSize.y > m_rcBounds.bottom )
				{
					bBounce = true;
					ptNewPosition.y = m_rcBounds.bottom - ptSpriteSize.y;
					ptNewVelocity.y = -ptNewVelocity.y;
				}
				if ( bBounce )
					SetVelocity(ptNewVelocity);
				// Check for death past the left screen edge
				if ( m_rcPosition.right < 0)
					return SA_KILL;
			}
			else if ( m_baBoundsAction == BA_DIE )
			{
				// Leaving the bounds horizontally or vertically ends the sprite
				if ( ptNewPosition.x + ptSpriteSize.x < m_rcBounds.left || ptNewPosition.x > m_rcBounds.right )
					return SA_KILL;
				if ( ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top || ptNewPosition.y > m_rcBounds.bottom )
					return SA_KILL_PERMANENT;
			} else if ( m_baBoundsAction != BA_BOUNCE_X ) {

				if ( ptNewPosition.x < m_rcBounds.left ||
						ptNewPosition.x > m_rcBounds.right - ptSpriteSize.x){
					ptNewPosition.x = Math.max(m_rcBounds.left,Math.min(ptNewPosition.x,m_rcBounds.right-ptSpriteSize.x));
					// Hitting an edge on either axis stops movement on both axes.
					SetVelocity(0,0);
				}
				if ( ptNewPosition.y < m_rcBounds.top ||
						ptNewPosition.y > m_rcBounds.bottom - ptSpriteSize.y) {
					ptNewPosition.y = Math.max(m_rcBounds.top,Math.min(ptNewPosition.y,m_rcBounds.bottom-ptSpriteSize.y));
					SetVelocity(0,0);
				}
			}
			SetPosition(ptNewPosition);
		}
		return SA_NONE;
	}

	/**
	 * Used only by the constructors. It does not touch m_rcPosition.
	 */
	void CalcCollisionRect(int x, int y, Bitmap bitmap)
	{
		m_rcCollision.left = x;
		m_rcCollision.top = y;
		m_rcCollision.right = bitmap.getWidth()+x;
		m_rcCollision.bottom = bitmap.getHeight()+y;
		m_rcCollision.inflate(30);
	}

	/**
	 * Besides the collision rectangle, this rewrites m_rcPosition's right and bottom edges from
	 * the current bitmap size.
	 */
	void CalcCollisionRect()
	{
		m_rcCollision.left = m_rcPosition.left;
		m_rcCollision.top = m_rcPosition.top;
		m_rcCollision.right = m_rcPosition.right = m_rcCollision.left + GetWidth();
		m_rcCollision.bottom = m_rcPosition.bottom = m_rcCollision.top + GetHeight();
		m_rcCollision.inflate(30);
	}

	/**
	 * Overlap counts shared edges, and both rectangles are the inflated ones.
	 */
	boolean TestCollision(Sprite pTestSprite)
	{
		// Calculate test sprite's collision rectangle
		RECT rcTest = pTestSprite.GetCollision();

		// Check for collision with the other sprite
		return (m_rcCollision.left <= rcTest.right && rcTest.left <= m_rcCollision.right && m_rcCollision.top <= rcTest.bottom && rcTest.top <= m_rcCollision.bottom);
	}

	/**
	 * Uses the uninflated position rectangle, edges included.
	 */
	boolean IsPointInside(int x, int y)
	{
		// If the x/y coordinate is inside the sprite's rectangle, return true
		return (m_rcPosition.left <= x && m_rcPosition.right >= x && m_rcPosition.top <= y && m_rcPosition.bottom >= y);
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
		// The sprite keeps the caller's RECT itself, so the right and bottom edges rewritten by
		// CalcCollisionRect also appear in the caller's object.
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

	/**
	 * The width of the current frame, which changes with frame and state.
	 */
	int GetWidth()
	{
		return m_pBitmap.getWidth();
	}

	int GetHeight()
	{
		return m_pBitmap.getHeight();
	}

	RECT GetPosition()
	{
		// Returns the live rectangle; changing it moves the sprite without updating the collision
		// rectangle.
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
