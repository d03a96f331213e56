package com.alsalio.wormfree.WVGA;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.POINT;
import com.alsalio.wormfree.RECT;

/**
 * public class Sprite implements Constant defines the behavior of a sprite.
 * This includes size, location, movement, velocity, animation frames, state
 * changes and collision detection.
 * <br> a sprite should have a bitmap
 */
public class Sprite implements Constant
{

    /**
     * RECT m_rcPosition is a sprite's position on the screen. It is used
     * for movement and for collision detection.
     */
    public RECT m_rcPosition;				// Sprite position
    
    /**
     * RECT m_rcCollision is the rectangle used for collision detection. It is
     * derived from the sprite position, enlarged on every side, so that it
     * moves with the sprite.
     */
    public RECT m_rcCollision;
    public Bitmap m_pBitmap;				// Sprite GFX
    public int m_iID;					// Sprite id/type
    public int energy;					// Sprite "energy level"
    public int m_iZOrder;				// Sprite z-order
    /**
     * POINT m_ptVelocity is the velocity of sprite movement between locations.
     * It can be dynamically changed, inverted and taken into position
     * calculations.
     */
    public POINT m_ptVelocity;				// Movement velocity
    /**
     * RECT m_rcBounds is a rectangle set by you that defines the region on the
     * screen that the sprite either is confinded to or bounces off of.
     */
    public RECT m_rcBounds;				// Screen boundaries
    
    /**
     * int m_baBoundsAction is how a sprite should behave when crossing the
     * line defined by m_rcBounds.
     * It can be one of the following:
     * <UL>
     * <LI>1 - The sprite wraps around to the opposite side on both axes.
     * <LI>2 - The sprite changes direction when hitting any boundary.
     * <LI>3 - updateSprite() returns 1002 when the sprite would leave
     * horizontally and 1003 when it would leave vertically, without moving it.
     * <LI>4 - The sprite wraps around vertically; updateSprite() returns 1002
     * once it is completely left of the boundaries.
     * <LI>5 - The sprite moves freely, the boundaries are ignored.
     * <LI>6 - The sprite bounces off the top and bottom; updateSprite() returns
     * 1002 once it is completely left of the screen.
     * <LI>7 - The boundaries are ignored.
     * <LI>any other value - The sprite is kept inside the boundaries and
     * stopped when it reaches them.
     * </UL>
     */
    public int m_baBoundsAction;
    public boolean gravityEnable;
    /**
     * Image set and manager for this sprite. The image set can store and and
     * retreive Images according to the sprite's state.
     */
    public ImageSet imageSet;
    /**
     * Name of the current animation state.
     *
     * @see #setState
     */
    public int currentState;
    /**
     * Number of cycles the animation in the current state has to complete
     * before the state is reported as completed, or -1 for no limit.
     *
     * @see #setState
     */
    public int totalCyclesToComplete;			// Cycles to complete before
    // changing state
    public int totalCycles;				// Total cycles animation in current
    // state has completed
    public int previousState;				// Name of the previous animation
    // state.
    public int previousTotalCyclesToComplete;		// Previous number of cycles
    // the animation in a prticular
    // state was set to complete.
    public int currentFrame;				// Current animation frame
    public long currentStateBegan;			// Time the current state started.
    public long lastFrameChange;			// Time the frame was last changed.
    public boolean startAnimation = true;
    /**
     * Internal vars for frequenly used values in collision logic (optimization)
     */
    public POINT ptNewPosition = new POINT(), ptSpriteSize = new POINT(), ptBoundsSize = new POINT();
    int tileY = -1;
    int tileX = -1;
    public int contextValue = -1; //for any start/end state information on the sprite
    public boolean isDead = false;
    
    
    /**
     * public <code>Sprite(Bitmap
     * image,RECT rcBounds,int baBoundsAction,int ID)</code>
     * <br> Creates a sprite for drawing 2 dimensions
     *
     * @param image defines the bitmap of the sprites
     * @param rcBounds limits the sprite on the screen
     * @param baBoundsAction defines the sprite movements once it hits the
     * boundaries
     * @param ID id of the sprite
     */
    public Sprite(Bitmap image, RECT rcBounds, int baBoundsAction, int ID)
    {

        // The position is seeded at (50, 50) with the bitmap size until a caller moves the sprite.
        m_rcPosition = new RECT();

        m_ptVelocity = new POINT();

        m_iID = ID;
        gravityEnable = false;
        m_pBitmap = image;
        energy = 1;
        RECT.SetRect(m_rcPosition, 50, 50, 50 + m_pBitmap.getWidth(), 50 + m_pBitmap.getHeight());
        m_rcCollision = new RECT();
        // Must follow SetRect so the collision box matches the seeded position.
        CalcCollisionRect(50, 50, m_pBitmap);

        m_ptVelocity.y = m_ptVelocity.x = 0;
        m_iZOrder = 0;

        m_rcBounds = rcBounds;
        m_baBoundsAction = baBoundsAction;

    }

    /**
     * public <code>Sprite(ImageSet
     * new_image_set,int new_state,int new_frame,RECT rcBounds,int
     * baBoundsAction,int ID)</code><br> Creates a sprite with animation for
     * drawing 2 dimensions
     *
     * @param new_image_set defines the bitmap set for all the states of the
     * sprite
     * @param new_state the starting state of the sprite (refer
     * <code>public Constant states</code>)
     * @param new_frame the starting frame of the sprite from the state
     * @param rcBounds limits the sprite on the screen
     * @param baBoundsAction defines the sprite movements once it hits the
     * boundaries
     * @param ID id of the sprite
     */
    public Sprite(ImageSet new_image_set, int new_state, int new_frame, RECT rcBounds, int baBoundsAction, int ID)
    {
        imageSet = new_image_set;
        // Called before the position exists; the collision recalculation it triggers throws and is
        // swallowed inside setState.
        setState(new_state, true, -1);
        currentFrame = new_frame;
        totalCyclesToComplete = -1;
        previousState = 0;
        previousTotalCyclesToComplete = -1;
        m_rcPosition = new RECT();
        m_ptVelocity = new POINT();
        // Replaced by rcBounds below, so this rectangle is never kept.
        m_rcBounds = new RECT();
        m_iID = ID;
        gravityEnable = false;
        energy = 1;
        // The image set must hold a frame at this state and frame, or construction fails.
        m_pBitmap = imageSet.stateFrames[currentState][currentFrame];
        RECT.SetRect(m_rcPosition, 50, 50, 50 + m_pBitmap.getWidth(), 50 + m_pBitmap.getHeight());
        m_rcCollision = new RECT();
        CalcCollisionRect(50, 50, m_pBitmap);

        m_ptVelocity.y = m_ptVelocity.x = 0;
        m_iZOrder = 0;

        m_rcBounds = rcBounds;
        m_baBoundsAction = baBoundsAction;

    }

    /**
     * public final void <code>setFrame(int f)</code><br> Changes an animation
     * from one frame to another.
     * <p>
     * Example:
     * <pre>
     * mySprite.setFrame(0);
     * </pre>
     *
     * @param f Animation frame number.
     * @see #setState
     */
    public final void setFrame(int f)
    {
        currentFrame = f;
    }

    /**
     * public final void <code>setState(int s,boolean forceStateChange,int
     * cyclesToComplete)</code><br> Sets the sprite's animation state. You
     * should provide a cycle count of how many times you want the animation for
     * this state to loop through.
     * <pre>
     * mySprite.setState(2, true, 1);
     * </pre>
     *
     * @param s Name of the animation state you wish to set.
     * @param forceStateChange Set this to true to force state change even if
     * trying to set to the current state.
     * @param cyclesToComplete Cycle count for the new state, or -1 for no
     * limit.
     */
    public final void setState(int s, boolean forceStateChange, int cyclesToComplete)
    {
        // A repeated request for the current state is ignored unless forced, so its frame and
        // cycle count are not reset.
        if (currentState != s || (forceStateChange == true))
        {
            previousState = currentState;
            currentState = s;
            currentFrame = 0;
            totalCycles = 0;
            // Keeps the outgoing limit so a caller can restore it along with previousState.
            previousTotalCyclesToComplete = totalCyclesToComplete;
            totalCyclesToComplete = cyclesToComplete;
            currentStateBegan = System.currentTimeMillis();
            m_pBitmap = imageSet.stateFrames[currentState][currentFrame];
            // Clearing this makes updateFrame spend its next due tick restarting the state clock
            // instead of advancing a frame.
            startAnimation = false;
            try
            {
                // Resizes the position and collision box to the new state's first frame; errors
                // are ignored because this runs before the position exists during construction.
                CalcCollisionRect();
            } catch (Exception err)
            {
            }

        }
    }

    /**
     * public final void <code>reset()</code><br>
     * Resets the animation frame, the cycle count and the animation timers.
     */
    public final void reset()
    {
        currentFrame = 0;
        totalCycles = 0;
        // Zero makes the next updateFrame call see a large elapsed time, so a frame change is due
        // at once.
        currentStateBegan = 0;
        lastFrameChange = 0;
    }

    /**
     * public final long <code>getWhenStateBegan()</code><br>
     * Returns the time the current state started.
     *
     * @return Time current state started in milliseconds.
     */
    public final long getWhenStateBegan()
    {
        return currentStateBegan;
    }

    /**
     * public final long <code>getTimeInCurrentState()</code><br>
     * Returns the length of time the sprite has been in the current state.
     *
     * @return Number of milliseconds since the state started.
     */
    public final long getTimeInCurrentState()
    {
        return System.currentTimeMillis() - currentStateBegan;
    }

    /**
     * public final int <code>getCurrentState()</code><br>
     * Returns the sprite's current state.
     *
     * @return Name of the sprite's current state.
     */
    public final int getCurrentState()
    {
        return currentState;
    }

    /**
     * public final int <code>getCurrentFrame()</code><br>
     * Returns the sprite's current frame.
     *
     * @return Index of the sprite's current frame.
     */
    public final int getCurrentFrame()
    {
        return currentFrame;
    }

    /**
     * public final void <code>draw(Canvas g,int targetX,int targetY)</code><br>
     * Draws the sprite on the given canvas.
     *
     * <pre>
     * mySprite.draw(canvas,0,20);
     * </pre>
     *
     * @param g Canvas on which to display the sprite.
     * @param targetX Destination X where you want the sprite to be.
     * @param targetY Destination Y where you want the sprite to be.
     */
    public final void draw(Canvas g, int targetX, int targetY)
    {
        if (imageSet == null)
        { //sprite built from a single bitmap
            ImageSet.draw(g, m_pBitmap, targetX, targetY);
        }
        else
        {
            imageSet.draw(g, currentState, currentFrame, targetX, targetY);
        }
    }

    /**
     * public final void <code>updateFrame()</code><br>
     * Updates animated frames for the sprite. This method is called by the
     * <code>updateSprite()</code> method. The time per frame comes from the
     * image set of the current state.
     */
    public final void updateFrame()
    {

        // Single-frame states and states with no animation time never change frame.
        if (imageSet.getTotalFrames(currentState) > 1 && imageSet.getAnimTime(currentState) > 0)
        {
            // Time since last animation change.
            long deltaTime = System.currentTimeMillis() -
                    lastFrameChange;

            // Change only once the time per frame has passed.
            if (deltaTime > imageSet.getAnimTimePerFrame(currentState))
            {

                // Don't animate sprite upon first loop.
                if (!startAnimation)
                {
                    startAnimation = true;
                    currentStateBegan = lastFrameChange = System.currentTimeMillis();
                }
                else
                {
                    // Increment frame.
                    currentFrame += 1;
                    lastFrameChange = System.currentTimeMillis();

                    // Wrap to beginning if at end of animation.
                    if (currentFrame >= imageSet.getTotalFrames(currentState))
                    {
                        currentFrame = 0;
                        totalCycles += 1;
                    }
                }
            }
        }
    }

    /**
     * int <code>updateSprite()</code><br>
     * Updates animation and movement for the sprite.
     * Your game's run loop should invoke this method for each sprite every
     * interval.
     *
     * <pre>
     * mySprite.updateSprite();
     * </pre>
     *
     * @return 1001 normally, 1002 or 1003 when the sprite left its bounds
     * (see m_baBoundsAction)
     */
    int updateSprite()
    {
        int saSpriteAction = SA_NONE;

        // Check to see if sprite should change state.
        if (imageSet != null)
        {
            updateFrame();

            // Reported on every update once reached, until the callback changes the state or
            // limit.
            if (totalCyclesToComplete != -1 && totalCycles >= totalCyclesToComplete)
            {
                Ted.stateCompleted(this);
            }
            // Refreshed after the callback so a state change it makes is drawn in this same
            // update.
            m_pBitmap = imageSet.stateFrames[currentState][currentFrame];
        }

        // New position and sizes used by the bounds checks.
        ptNewPosition.x = m_rcPosition.left + m_ptVelocity.x;
        ptNewPosition.y = m_rcPosition.top + m_ptVelocity.y;

        ptSpriteSize.x = m_rcPosition.right - m_rcPosition.left;
        ptSpriteSize.y = m_rcPosition.bottom - m_rcPosition.top;

        ptBoundsSize.x = m_rcBounds.right - m_rcBounds.left;
        ptBoundsSize.y = m_rcBounds.bottom - m_rcBounds.top;

        if (m_baBoundsAction == BA_NONE)
        {
            // moves freely, the new position is applied below
        }
        else if (m_baBoundsAction == BA_WRAP)
        {
            // Wraps only once the sprite is wholly past an edge, e.g. left 0 and width 50 wrap
            // when the new x drops below -50.
            if (ptNewPosition.x + ptSpriteSize.x < m_rcBounds.left)
            {
                ptNewPosition.x = m_rcBounds.right;
            }
            else if (ptNewPosition.x > m_rcBounds.right)
            {
                ptNewPosition.x = m_rcBounds.left - ptSpriteSize.x;
            }

            if (ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top)
            {
                ptNewPosition.y = m_rcBounds.bottom;
            }
            else if (ptNewPosition.y > m_rcBounds.bottom)
            {
                ptNewPosition.y = m_rcBounds.top - ptSpriteSize.y;
            }
        }
        else if (m_baBoundsAction == BA_WRAP_Y)
        {
            if (ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top)
            {
                ptNewPosition.y = m_rcBounds.bottom;
            }
            else if (ptNewPosition.y > m_rcBounds.bottom)
            {
                ptNewPosition.y = m_rcBounds.top - ptSpriteSize.y;
            }

            // Tests the current position, not the new one, so the sprite is removed one update
            // after it fully clears the left edge.
            if (m_rcPosition.right < m_rcBounds.left)
            {
                return SA_KILL;
            }
        }
        else if (m_baBoundsAction == BA_BOUNCE)
        {
            boolean bBounce = false;
            // Same object as m_ptVelocity, so the flips below already change the velocity and
            // SetVelocity only copies it onto itself.
            POINT ptNewVelocity = m_ptVelocity;
            if (ptNewPosition.x < m_rcBounds.left)
            {
                bBounce = true;
                ptNewPosition.x = m_rcBounds.left;
                // The position is clamped to the edge as well, so the sprite never ends an update
                // outside the bounds.
                ptNewVelocity.x = ptNewVelocity.x * -1;
            }
            else if (ptNewPosition.x + ptSpriteSize.x > m_rcBounds.right)
            {
                bBounce = true;
                ptNewPosition.x = m_rcBounds.right - ptSpriteSize.x;
                ptNewVelocity.x = ptNewVelocity.x * -1;
            }
            if (ptNewPosition.y < m_rcBounds.top)
            {
                bBounce = true;
                ptNewPosition.y = m_rcBounds.top;
                ptNewVelocity.y = ptNewVelocity.y * -1;
            }
            else if (ptNewPosition.y + ptSpriteSize.y > m_rcBounds.bottom)
            {
                bBounce = true;
                ptNewPosition.y = m_rcBounds.bottom - ptSpriteSize.y;
                ptNewVelocity.y = ptNewVelocity.y * -1;
            }
            if (bBounce == true)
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
                ptNewVelocity.y = ptNewVelocity.y * -1;
            }
            else if (ptNewPosition.y + ptSpriteSize.y > m_rcBounds.bottom)
            {
                bBounce = true;
                ptNewPosition.y = m_rcBounds.bottom - ptSpriteSize.y;
                ptNewVelocity.y = ptNewVelocity.y * -1;
            }
            if (bBounce == true)
            {
                SetVelocity(ptNewVelocity);
            }
            // Tests against screen x 0 rather than m_rcBounds, and with the position from before
            // this move.
            if (m_rcPosition.right < 0)
            {
                return SA_KILL;
            }

        }
        else if (m_baBoundsAction == BA_BOUNCE_X)
        {
        }
        else if (m_baBoundsAction == BA_DIE)
        {
            // Horizontal exit wins when both axes leave at once, so 1003 means only the vertical
            // axis left.
            if (ptNewPosition.x + ptSpriteSize.x < m_rcBounds.left || ptNewPosition.x > m_rcBounds.right)
            {
                return SA_KILL;
            }
            if (ptNewPosition.y + ptSpriteSize.y < m_rcBounds.top || ptNewPosition.y > m_rcBounds.bottom)
            {
                return SA_KILL_PERMANENT;
            }
        }
        else
        {
            if (ptNewPosition.x < m_rcBounds.left ||
                    ptNewPosition.x > m_rcBounds.right - ptSpriteSize.x)
            {
                // Clamps into [left, right - width]; if the sprite is wider than the bounds the
                // left edge wins.
                ptNewPosition.x = Math.max(m_rcBounds.left,
                        Math.min(ptNewPosition.x, m_rcBounds.right - ptSpriteSize.x));
                // Stopping clears both axes, so hitting one edge also ends motion along the other.
                SetVelocity(0, 0);
            }

            if (ptNewPosition.y < m_rcBounds.top ||
                    ptNewPosition.y > m_rcBounds.bottom - ptSpriteSize.y)
            {
                ptNewPosition.y = Math.max(m_rcBounds.top,
                        Math.min(ptNewPosition.y, m_rcBounds.bottom - ptSpriteSize.y));
                SetVelocity(0, 0);
            }
        }

        // Also recomputes the collision box from the new position.
        SetPosition(ptNewPosition);
        return saSpriteAction;
    }

    /**
     * void <code>CalcCollisionRect(int x,int y,Bitmap bmp)</code><br>
     * Sets the collision rectangle from a position and a bitmap size,
     * enlarged by 30 pixels.
     * @param x X-axis of the image
     * @param y Y-axis of the image
     * @param bmp refer to the image
     */
    void CalcCollisionRect(int x, int y, Bitmap bmp)
    {
        m_rcCollision.left = x;
        m_rcCollision.top = y;
        m_rcCollision.right = x + bmp.getWidth();
        m_rcCollision.bottom = y + bmp.getHeight();
        m_rcCollision.inflate(30);
    }

    /**
     * Also rewrites the right and bottom of the position from the current bitmap, keeping both
     * rectangles in step after a frame change.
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
     * boolean <code>TestCollision(Sprite pTestSprite)</code><br>
     * Tests for collision between two sprites.
     *
     * @param pTestSprite Sprite to test collision against
     * @return TRUE if collision occurs, FALSE if not
     */
    boolean TestCollision(Sprite pTestSprite)
    {
        // Edges are inclusive, so boxes that only touch count as colliding.
        RECT rcTest = pTestSprite.GetCollision();
        return !(m_rcCollision.left > rcTest.right ||
                rcTest.left > m_rcCollision.right ||
                m_rcCollision.top > rcTest.bottom ||
                rcTest.top > m_rcCollision.bottom);
    }

    /**
     * boolean <code>IsPointInside(int X,int Y)</code><br>
     * Does a collision test using a coordinate pair.
     *
     * @param X X-coord to test
     * @param Y Y-coord to test
     * @return TRUE if X,Y are inside sprite, FALSE if not
     */
    boolean IsPointInside(int X, int Y)
    {
        // Uses the drawn position, not the enlarged collision box, and includes the edges.
        if ((m_rcPosition.left <= X &&
                m_rcPosition.right >= X) &&
                (m_rcPosition.top <= Y &&
                m_rcPosition.bottom >= Y))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * void <code>SetPosition(int x,int y)</code><br>
     * Sets the position of the sprite.
     *
     * @param x new X position
     * @param y new Y position
     */
    void SetPosition(int x, int y)
    {
        m_rcPosition.left = x;
        m_rcPosition.top = y;
        m_rcPosition.right = x + GetWidth();
        m_rcPosition.bottom = y + GetHeight();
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

    /**
     * Keeps the caller's rectangle object itself, so later changes to it move this sprite; its
     * right and bottom are then rewritten to the bitmap size.
     */
    void SetPosition(RECT rcPosition)
    {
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

    /**
     * void <code>SetZOrder(int iZOrder)</code><br>
     * Sets the z-order of the sprite.
     * 
     * @param iZOrder new Z position
     */
    void SetZOrder(int iZOrder)
    {
        m_iZOrder = iZOrder;
    }

    /**
     * Follows the current frame, so size can change with state or frame.
     */
    int GetWidth()
    {
        return m_pBitmap.getWidth();
    }

    int GetHeight()
    {
        return m_pBitmap.getHeight();
    }

    /**
     * The live rectangle is returned, not a copy, so changes by the caller move the sprite without
     * updating the collision box.
     */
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

    /**
     * public int <code>getTotalCycles()</code><br>
     * Number of cycles the animation in the current state has completed.
     * @return Cycle count for the current state.
     */
    public final int getTotalCycles()
    {
        return totalCycles;
    }
}
