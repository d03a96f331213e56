/*
 * Mutable int x, y pair. Its equals takes a POINT, so it overloads Object.equals and compares both
 * coordinates.
 */
package com.alsalio.wormfree;

public class POINT
{
	public int x;
	public int y;
	
	public POINT()
	{
		x = 0;
		y = 0;
	}
	
	public POINT(int x,int y)
	{
		this.x = x;
		this.y = y;
	}
	
	public boolean equals(POINT pt)
	{
		return (pt.x == x && pt.y == y);
	}
}
