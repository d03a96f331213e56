/*
 * Minimal 2D float vector for steering and emitter positions; Multiply returns a new vector while
 * Normalize changes this one in place.
 */
package com.alsalio.wormfree.QVGA;

public class Vector2 {

	public float Y;

	public float X;

	Vector2(float x, float y) {
		this.X = x;
		this.Y = y;
	}

	Vector2() {
		X = Y = 1f;
	}

	Vector2(Vector2 vector) {
		this.X = vector.X;
		this.Y = vector.Y;
	}

	/**
	 * A zero vector yields NaN, so callers check isVector2Zero first.
	 */
	public void Normalize() {
		float num = 1.0f / (float) Math.sqrt((this.X * this.X) + (this.Y * this.Y));
		this.X *= num;
		this.Y *= num;
	}

	public static Vector2 Multiply(float scaleFactor, Vector2 value) {
		Vector2 vector = new Vector2();
		vector.X = value.X * scaleFactor;
		vector.Y = value.Y * scaleFactor;
		return vector;
	}

	public static boolean isVector2Zero(Vector2 vector) {
		if (vector.X == 0.0f && vector.Y == 0) {
			return true;
		}
		return false;
	}
}
