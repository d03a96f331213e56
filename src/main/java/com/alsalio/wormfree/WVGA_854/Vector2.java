/*
 * Float 2D vector for player steering and emitter positions, with in-place normalizing, scaled
 * copies and a zero test.
 */
package com.alsalio.wormfree.WVGA_854;

public class Vector2
{
	public float Y;
	public float X;
	
	Vector2(float x, float y)
	{
		X = x;
		Y = y;
	}
	Vector2()
	{
		Y = 1;
		X = 1;
	}
	Vector2(Vector2 vector)
	{
		X = vector.X;
		Y = vector.Y;
	}
	
	public void Normalize()
	{
		// A zero vector would give an infinite factor and NaN components, so callers test
		// isVector2Zero first, as updatePlayer does.
		float num = 1.0f / (float)Math.sqrt((X * X) + (Y * Y));
		X *= num;
		Y *= num;
	}
	
	public static Vector2 Multiply(float scaleFactor, Vector2 value)
	{
		Vector2 vector = new Vector2();
		vector.X = value.X * scaleFactor;
		vector.Y = value.Y * scaleFactor;
		return vector;
	}
	
	public static boolean isVector2Zero(Vector2 vector)
	{
		if(vector.X == 0f && vector.Y == 0f)
		{
			return true;
		}
		return false;
	}
}
