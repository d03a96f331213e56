/*
 * Small 2D float vector for player input and particle positions, offering in-place normalization,
 * scaling into a new vector and an exact-zero test.
 */
package com.alsalio.wormfree.HVGA;

public class Vector2 {

    public float Y, X;

    Vector2(float x, float y) {
        this.X = x;
        this.Y = y;
    }

    Vector2() {
         Y = 1f;
         X = 1f;
    }

    Vector2(Vector2 vector) {
        this.X = vector.X;
        this.Y = vector.Y;
    }

    /**
     * A zero-length vector yields NaN, so updatePlayer checks isVector2Zero first.
     */
    public void Normalize() {
        float num = 1f / ((float) Math.sqrt(X * X + Y * Y));
        X *= num;
        Y *= num;
    }

    public static Vector2 Multiply(float scaleFactor, Vector2 value) {
        Vector2 vector = new Vector2();

        vector.X = value.X * scaleFactor;
        vector.Y = value.Y * scaleFactor;

        return vector;
    }

    public static boolean isVector2Zero(Vector2 vector) {
        return vector.X == 0 && vector.Y == 0;
    }
}
