package com.alsalio.wormfree.WVGA_854;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alsalio.wormfree.ImageSet;
import com.alsalio.wormfree.POINT;
import com.alsalio.wormfree.RECT;

/**
 * Sprite class
 * 
 */
public class Sprite implements Constant {
  public boolean startAnimation = true;
  int tileY = -1;
  int tileX = -1;
  public int contextValue = -1;
  public boolean isDead = false;
  public POINT ptNewPosition;
  public POINT ptSpriteSize;
  public POINT ptBoundsSize;
  /** Position of the sprite. */
  public RECT m_rcPosition;
  /** Velocity of the sprite. */
  public POINT m_ptVelocity;
  /** Z order of the sprite. */
  public int m_iZOrder;
  /** ID of the sprite. */
  public int m_iID;
  public int energy;
  /** Bitmap of the sprite. */
  public Bitmap m_pBitmap;
  /** Bounds of the sprite. */
  public RECT m_rcBounds;
  /** Action to take when sprite hits boundary. */
  public int m_baBoundsAction;
  /** Collision rectangle of the sprite. */
  public RECT m_rcCollision;
  public boolean gravityEnable;

  /**
   * current Frame
   */
  public int currentFrame;

  /**
   * current state
   */
  public int currentState;

  /**
   * number of times this animation has run to completion
   */
  public int totalCycles;

  /**
   * previous state (can be set anytime a new state is set)
   */
  public int previousState;

  /**
   * number of times this state should execute before ending
   */
  public int totalCyclesToComplete;

  /**
   * previous total cycles
   */
  public int previousTotalCyclesToComplete;

  /**
   * stores when the current state began
   */
  public long currentStateBegan;
  public ImageSet imageSet;
  public long lastFrameChange;

  public Sprite(Bitmap image, RECT rcBounds, int baBoundsAction, int ID) {
    ptNewPosition = new POINT ();
    ptSpriteSize = new POINT ();
    ptBoundsSize = new POINT ();
    m_rcPosition = new RECT ();
    m_ptVelocity = new POINT ();
    m_iID = ID;
    gravityEnable = false;
    m_pBitmap = image;
    energy = 1;
    RECT.SetRect(m_rcPosition, 50, 50, 50+m_pBitmap.getWidth(), 50+m_pBitmap.getHeight());
    m_rcCollision = new RECT();
    CalcCollisionRect(50,50,m_pBitmap);
    m_ptVelocity.y = m_ptVelocity.x = 0;
    m_iZOrder = 0;
    m_rcBounds = rcBounds;
    m_baBoundsAction = baBoundsAction;

  }

  /**
   * Builds an animated sprite; setState runs before the position and bounds exist, so its
   * collision-rect call can fail and that failure is swallowed.
   */
  public Sprite(ImageSet set, int startingState, int startingFrame, RECT rcBounds, int baBoundsAction, int ID) {
    ptNewPosition = new POINT ();
    ptSpriteSize = new POINT ();
    ptBoundsSize = new POINT ();

    imageSet = set;
    setState(startingState, true, -1);
    currentFrame = startingFrame;
    totalCyclesToComplete = -1;
    previousState = 0;
    previousTotalCyclesToComplete = -1;

    m_rcPosition = new RECT ();
    m_ptVelocity = new POINT ();
    m_rcBounds = new RECT ();
    m_iID = ID;
    gravityEnable = false;
    energy = 1;

    // Startup always places the sprite at (50, 50) until the caller moves it.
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
   * Set the current Frame for this sprite's animation
   * 
   * @param frame
   *          frame to go to
   */
  public final void setFrame(int frame) {
    currentFrame = frame;
  }

  /**
   * Set the state immediately (running the same state over again will restart
   * it).
   * 
   * @param state
   *          state to go to
   * @param force
   *          force a state change even it it's the same as current state for
   *          restart
   * @param cyclesToComplete
   *          number of times to run through this state before ending.
   */
  public final void setState(int state, boolean force, int cyclesToComplete) {
    if (currentState != state || force) {
      previousState = currentState;
      currentState = state;
      currentFrame = 0;
      totalCycles = 0;
      previousTotalCyclesToComplete = totalCyclesToComplete;
      totalCyclesToComplete = cyclesToComplete;
      currentStateBegan = System.currentTimeMillis();
      m_pBitmap = imageSet.stateFrames[currentState][currentFrame];
      // Clearing this makes the next updateFrame only restart the state clock, so the first frame
      // of a new state is shown for a full frame period.
      startAnimation = false;
      try {
        CalcCollisionRect();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Reset totalCycles, currentFrame, currentStateBegan and lastFrameChange
   */
  public final void reset() {
    currentFrame = 0;
    totalCycles = 0;
    currentStateBegan = 0;
    lastFrameChange = 0;

  }

  /**
   * Get time the current state began, primarly used for animation timing.
   * 
   * @return time current state began
   */
  public final long getWhenStateBegan() {
    return currentStateBegan;
  }

  /**
   * Get the time in the current animation state.
   * 
   * @return time in current state
   */
  public final long getTimeInCurrentState() {
    return System.currentTimeMillis() - currentStateBegan;
  }

  /**
   * Get the current state the animation is in
   * 
   * @return current state
   * 
   */
  public final int getCurrentState() {
    return currentState;
  }

  /**
   * Get the current frame this animation is on
   * 
   * @return current frame
   */
  public final int getCurrentFrame() {
    return currentFrame;
  }

  /**
   * Draw the sprite frame at x,y on Canvas c.
   * 
   * @param c
   *          Canvas parameter
   * @param x
   *          int value
   * @param y
   *          int value
   * 
   */
  public final void draw(Canvas c, int x, int y) {

    if (imageSet == null) {
      ImageSet.draw(c, m_pBitmap, x, y);
    } else {
      imageSet.draw(c, currentState, currentFrame, x, y);
    }
  }

  /**
   * update the specified frame for the state to the next. Will automatically
   * rollover to 0 again according to the number of frames.
   * 
   */
  public final void updateFrame() {

    // Single-frame states and states with no animation time never advance, so totalCycles stays 0
    // for them.
    if (imageSet.getTotalFrames(currentState) > 1 && imageSet.getAnimTime(currentState) > 0) {
      long deltaTime = System.currentTimeMillis() - lastFrameChange;
      if (deltaTime > imageSet.getAnimTimePerFrame(currentState)) {
        if (startAnimation == false) {
          startAnimation = true;
          currentStateBegan = lastFrameChange = System.currentTimeMillis();
          return;
        }

        currentFrame++;

        lastFrameChange = System.currentTimeMillis();

        // One wrap back to frame 0 counts as one complete cycle.
        if (currentFrame >= imageSet.getTotalFrames(currentState)) {
          currentFrame = 0;
          totalCycles++;
        }

      }
    }
  }

  /**
   * Returns 1001 to keep the sprite, 1002 when it leaves horizontally or past the left edge, 1003
   * when it leaves vertically; only the DIE and left-edge cases return early without moving.
   */
  int updateSprite() {
    int result = SA_NONE;
    if (imageSet != null) {
      updateFrame();
      // A value of -1 means the state loops forever and never reports completion.
      if (totalCyclesToComplete != -1 && totalCycles >= totalCyclesToComplete) {
        Ted.stateCompleted(this);
      }
      // Read after stateCompleted so a state change made there is drawn this frame.
      m_pBitmap = imageSet.stateFrames[currentState][currentFrame];
    }

    ptNewPosition.x = m_rcPosition.left + m_ptVelocity.x;
    ptNewPosition.y = m_rcPosition.top + m_ptVelocity.y;
    ptSpriteSize.x = (m_rcPosition.right - m_rcPosition.left);
    ptSpriteSize.y = (m_rcPosition.bottom - m_rcPosition.top);
    ptBoundsSize.x = (m_rcBounds.right - m_rcBounds.left);
    ptBoundsSize.y = (m_rcBounds.bottom - m_rcBounds.top);

    // NO_ACTION
    if (m_baBoundsAction == BA_NONE) {
      SetPosition(ptNewPosition);
    } // WRAP

    else if (m_baBoundsAction == BA_WRAP) {
      // Wrapping starts only once the sprite is fully outside the bounds, so it slides off one
      // side before reappearing on the other.
      if ( (ptNewPosition.x + ptSpriteSize.x) < m_rcBounds.left) {
        ptNewPosition.x = m_rcBounds.right;
      } else if (ptNewPosition.x > m_rcBounds.right) {
        ptNewPosition.x = m_rcBounds.left - ptSpriteSize.x;
      }

      if ( (ptNewPosition.y + ptSpriteSize.y) < m_rcBounds.top) {
        ptNewPosition.y = m_rcBounds.bottom;
      } else if (ptNewPosition.y > m_rcBounds.bottom) {
        ptNewPosition.y = m_rcBounds.top - ptSpriteSize.y;
      }
    } // Scrollingenemy
    else if (m_baBoundsAction == BA_WRAP_Y) {
      if ( (ptNewPosition.y + ptSpriteSize.y) < m_rcBounds.top) {
        ptNewPosition.y = m_rcBounds.bottom;
      } else if (ptNewPosition.y > m_rcBounds.bottom) {
        ptNewPosition.y = m_rcBounds.top - ptSpriteSize.y;
      }
      // Uses the current position, not the new one, so the sprite is removed one step after it has
      // fully passed the left bound.
      if (m_rcPosition.right < m_rcBounds.left) {
        return SA_KILL;
      }
    } // BOUNCE
    else if (m_baBoundsAction == BA_BOUNCE) {
      boolean bBounce = false;

      // This aliases m_ptVelocity, so the sign flips apply at once; the SetVelocity call then just
      // copies the same values.
      POINT ptNewVelocity = m_ptVelocity;
      if (ptNewPosition.x < m_rcBounds.left) {
        bBounce = true;
        ptNewPosition.x = m_rcBounds.left;
        ptNewVelocity.x = -ptNewVelocity.x;
      } else if ( (ptNewPosition.x + ptSpriteSize.x) > m_rcBounds.right) {
        bBounce = true;
        ptNewPosition.x = m_rcBounds.right - ptSpriteSize.x;
        ptNewVelocity.x = -ptNewVelocity.x;
      }

      if (ptNewPosition.y < m_rcBounds.top) {
        bBounce = true;
        ptNewPosition.y = m_rcBounds.top;

        ptNewVelocity.y = -ptNewVelocity.y;
      } else if ( (ptNewPosition.y + ptSpriteSize.y) > m_rcBounds.bottom) {
        bBounce = true;
        ptNewPosition.y = (m_rcBounds.bottom - ptSpriteSize.y);
        ptNewVelocity.y = -ptNewVelocity.y;
      }
      if (bBounce == true) {
        SetVelocity(ptNewVelocity);
      }
    } // vertical bounce, removed once off the left edge
    else if (m_baBoundsAction == BA_BOUNCE_Y) {
      boolean bBounce = false;
      POINT ptNewVelocity = m_ptVelocity;

      if (ptNewPosition.y < m_rcBounds.top) {
        bBounce = true;
        ptNewPosition.y = m_rcBounds.top;
        ptNewVelocity.y = -ptNewVelocity.y;
      } else if ( (ptNewPosition.y + ptSpriteSize.y) > m_rcBounds.bottom) {
        bBounce = true;
        ptNewPosition.y = (m_rcBounds.bottom - ptSpriteSize.y);
        ptNewVelocity.y = -ptNewVelocity.y;
      }

      if (bBounce == true) {
        SetVelocity(ptNewVelocity);
      }
      // Compares with 0 rather than the bounds' left edge.
      if (m_rcPosition.right < 0) {
        return SA_KILL;
      }
    } // position is not checked against the bounds
    else if (m_baBoundsAction == BA_BOUNCE_X) {
    } // DIE
    else if (m_baBoundsAction == BA_DIE) {
      if ( (ptNewPosition.x + ptSpriteSize.x) < m_rcBounds.left || ptNewPosition.x > m_rcBounds.right) {
        return SA_KILL;
      } else if ( (ptNewPosition.y + ptSpriteSize.y) < m_rcBounds.top || ptNewPosition.y > m_rcBounds.bottom) {
        return SA_KILL_PERMANENT;
      }
    } // STOP
    else {
      // Clamps into the bounds and stops all motion on either axis hitting, so a sprite stuck on a
      // wall also loses its motion along that wall.
      if (ptNewPosition.x < m_rcBounds.left || ptNewPosition.x > (m_rcBounds.right - ptSpriteSize.x)) {
        ptNewPosition.x = Math.max(m_rcBounds.left, Math.min(ptNewPosition.x, m_rcBounds.right - ptSpriteSize.x));
        SetVelocity(0, 0);
      }
      if (ptNewPosition.y < m_rcBounds.top || ptNewPosition.y > (m_rcBounds.bottom - ptSpriteSize.y)) {
        ptNewPosition.y = Math.max(m_rcBounds.top, Math.min(ptNewPosition.y, m_rcBounds.bottom - ptSpriteSize.y));
        SetVelocity(0, 0);
      }
    }

    SetPosition(ptNewPosition);
    return result;
  }

  /**
   * Calculate the collision rectangle.
   */
  void CalcCollisionRect(int x, int y, Bitmap bitmap) {
    m_rcCollision.left = x;
    m_rcCollision.top = y;
    m_rcCollision.right = x+bitmap.getWidth();
    m_rcCollision.bottom = y+bitmap.getHeight();
    // Inflating by 30 makes collisions register before the images actually touch.
    m_rcCollision.inflate(30);
  }
  
  /**
   * Calculate the collision rectangle.
   */
  void CalcCollisionRect() {
    m_rcCollision.left = m_rcPosition.left;
    m_rcCollision.top = m_rcPosition.top;
    // Also rewrites right and bottom of the position from the current bitmap, keeping the position
    // in step when a frame of another size is shown.
    m_rcCollision.right = m_rcPosition.right = m_rcCollision.left + GetWidth();
    m_rcCollision.bottom = m_rcPosition.bottom = m_rcCollision.top + GetHeight();
    m_rcCollision.inflate(30);
  }

  /**
   * Check for sprites intersecting with this sprite.
   * 
   * @param pTestSprite
   *          test sprite.
   * 
   * @return true for a collision
   */
  boolean TestCollision(Sprite pTestSprite) {
    RECT rcTest = pTestSprite.GetCollision();

    // Edges count as inside, so rectangles that only touch still collide.
    return (m_rcCollision.left <= rcTest.right
        && rcTest.left <= m_rcCollision.right
        && m_rcCollision.top <= rcTest.bottom
        && rcTest.top <= m_rcCollision.bottom);
  }

  /**
   * Check if point is inside.
   * 
   * @param x
   *          x position
   * @param y
   *          y position
   * 
   * @return true if point is inside rectangle
   */
  boolean IsPointInside(int x, int y) {
    return (m_rcPosition.left <= x
        && m_rcPosition.right >= x
        && m_rcPosition.top <= y
        && m_rcPosition.bottom >= y);
  }

  /**
   * Set position to given left and top.
   * 
   * @param x
   *          x position
   * @param y
   *          y position
   */
  void SetPosition(int x, int y) {
    m_rcPosition.left = x;
    m_rcPosition.top = y;
    m_rcPosition.right = x + GetWidth();
    m_rcPosition.bottom = y + GetHeight();
    CalcCollisionRect();
  }

  /**
   * Set position to given point.
   * 
   * @param ptPosition
   *          POINT instance.
   */
  void SetPosition(POINT ptPosition) {
    m_rcPosition.left = ptPosition.x;
    m_rcPosition.top = ptPosition.y;
    m_rcPosition.right = ptPosition.x + GetWidth();
    m_rcPosition.bottom = ptPosition.y + GetHeight();
    CalcCollisionRect();
  }

  /**
   * Set position to given rectangle.
   * 
   * @param rcPosition
   *          RECT instance.
   */
  void SetPosition(RECT rcPosition) {
    // Keeps the caller's rectangle itself, and its right and bottom are then rewritten from the
    // bitmap size.
    m_rcPosition = rcPosition;
    CalcCollisionRect();
  }

  /**
   * Set velocity.
   * 
   * @param x
   *          x velocity
   * @param y
   *          y velocity
   */
  void SetVelocity(int x, int y) {
    m_ptVelocity.x = x;
    m_ptVelocity.y = y;
  }

  /**
   * Set velocity.
   * 
   * @param ptVelocity
   *          POINT instance
   */
  void SetVelocity(POINT ptVelocity) {
    m_ptVelocity.x = ptVelocity.x;
    m_ptVelocity.y = ptVelocity.y;
  }

  /**
   * Set z order.
   * 
   * @param iZOrder
   *          z order
   */
  void SetZOrder(int iZOrder) {
    m_iZOrder = iZOrder;
  }

  /**
   * Get width.
   * 
   * @return width
   */
  int GetWidth() {
    return m_pBitmap.getWidth();
  }

  /**
   * Get height.
   * 
   * @return height
   */
  int GetHeight() {
    return m_pBitmap.getHeight();
  }

  /**
   * Get position.
   * 
   * @return RECT instance
   */
  RECT GetPosition() {
    return m_rcPosition;
  }

  /**
   * Get collision bounds.
   * 
   * @return RECT instance
   */
  RECT GetCollision() {
    return m_rcCollision;
  }

  /**
   * Get velocity.
   * 
   * @return POINT instance
   */
  POINT GetVelocity() {
    return m_ptVelocity;
  }

  /**
   * Get the totalCycles value.
   * 
   * @return totalCycles value
   */
  public final int getTotalCycles() {
    return totalCycles;
  }
}
