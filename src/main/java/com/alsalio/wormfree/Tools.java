package com.alsalio.wormfree;

import android.graphics.Bitmap;

/**
 * Array helpers for ImageSet.
 */
public class Tools
{
	/**
	 * Returns a copy of arr that is extra entries longer; the new entries are 0.
	 */
	public static int[] expandArray(int[] arr, int extra)
	{
		int[] result = new int[arr.length + extra];
		System.arraycopy(arr, 0, result, 0, arr.length);
		return result;
	}

	/**
	 * Returns a copy of arr that is extra entries longer; the new entries are null.
	 */
	public static Bitmap[][] expandArray(Bitmap[][] arr, int extra)
	{
		Bitmap[][] result = new Bitmap[arr.length + extra][];
		System.arraycopy(arr, 0, result, 0, arr.length);
		return result;
	}
}
