package com.alsalio.wormfree.WVGA;

public class Vector2
{
	public float X;
	public float Y;

	Vector2(float x, float y)
	{
		X = x;
		Y = y;
	}

	Vector2()
	{
		// The default is (1, 1), not zero. Multiply overwrites both fields.
		X = Y = 1;
	}

	Vector2(Vector2 vector)
	{
		X = vector.X;
		Y = vector.Y;
	}

	/**
	 * A zero vector divides by zero and gives NaN components, so callers check isVector2Zero
	 * first.
	 */
	public void Normalize()
	{
		/// <summary>Normalize this vector in place so it has a magnitude of 1.</summary>

		// Get the length of the vector and multiply its components by 1/length to get a
		// normalized vector with a magnitude of 1.
		float num = 1f / (float) Math.sqrt((X * X) + (Y * Y));
		X *= num;
		Y *= num;
	}

	/// <summary>Scale the vector value using the scale factor specified.</summary>
	/// <param name="value">The vector.</param><param name="scaleFactor">Scale factor to apply to each component of the vector.</param>
	/// <returns>A vector with its components scaled by the amount specified.</returns>
	public static Vector2 Multiply(float scaleFactor, Vector2 value)
	{
		Vector2 vector = new Vector2();
		vector.X = value.X * scaleFactor;
		vector.Y = value.Y * scaleFactor;
		return vector;
	}

	public static boolean isVector2Zero(Vector2 vector)
	{
		return vector.X == 0 && vector.Y == 0;
	}
}
