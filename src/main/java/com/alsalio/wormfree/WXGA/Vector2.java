/*
 * A minimal 2D float vector used for the player's velocity and the particle emitter location.
 */
package com.alsalio.wormfree.WXGA;

public class Vector2 {

    public float X;
    public float Y;

    Vector2(float xCoord, float yCoord)
    {
        X = xCoord;
        Y = yCoord;
    }

    /**
     * Defaults to (1,1); Multiply overwrites both parts.
     */
    Vector2() {
        Y = 1;
        X = 1;
    }
    Vector2(Vector2 vect) {
        X  = vect.X;
        Y = vect.Y;
    }

    /**
     * A zero vector yields NaN, so updatePlayer checks isVector2Zero before calling.
     */
    public void Normalize()
    {
        float num = 1.0f / (float) Math.sqrt(X * X + Y * Y);
        X *= num;
        Y *= num;

    }

    public static Vector2 Multiply(float scaleFactor, Vector2 value)
    {
        Vector2 returnValue = new Vector2();
        returnValue.X = value.X*scaleFactor;
        returnValue.Y = value.Y*scaleFactor;
        return returnValue;
    }


    /**
     * Exact comparison, so tiny nonzero values count as non-zero.
     */
    public static boolean isVector2Zero(Vector2 vect) {
        if(vect.X == 0f && vect.Y == 0f)
            return true;
        else
            return false;
    }

}
