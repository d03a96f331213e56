/*
 * Mutable rectangle stored by its four edges, with a copy constructor, a static setter that
 * changes a rectangle in place, and a percentage shrink.
 */
package com.alsalio.wormfree;

public class RECT
{		
	public int left;
	public int right;
	public int top;
	public int bottom;
	
	public RECT()
	{
		left = right = top = bottom = 0;
	}
	
	public RECT(int left,int top,int right,int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	public RECT(RECT rc)
	{
		left = rc.left;
		right = rc.right;
		top = rc.top;
		bottom = rc.bottom;
	}
	
	public static void SetRect(RECT rc,int left,int top,int right,int bottom)
	{
		rc.left = left;
		rc.top = top;
		rc.right = right;
		rc.bottom = bottom;
	}
	
	/**
	 * Moves each edge inward by inflateBy/2 percent of the current size. For example, width 200
	 * and inflateBy 20 give diff 10, so left rises by 20 and right falls by 20. An odd inflateBy
	 * loses half a percent to integer division, and a negative value moves the edges outward.
	 */
	public void inflate(int inflateBy)
	{
		int diff = inflateBy/2;
		int cx = right - left;
		int cy = bottom - top;		
		
		left += cx * diff / 100;
		right -= cx * diff / 100;
		top += cy * diff / 100;
		bottom -= cy * diff / 100;
	}
}
