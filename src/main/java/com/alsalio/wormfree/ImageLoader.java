/*
 * Loads a PNG bitmap from the app's assets. It picks a subfolder by the screen class in the static
 * deviceType, which the constructor sets and every later loadImage call reads. Two of the larger
 * screen classes fall back to a nearby folder when their own file can't be opened.
 */
package com.alsalio.wormfree;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ImageLoader implements Constant {
	static int deviceType;

	/**
	 * Sets a static field, so the screen class chosen here applies to all loads, including loads
	 * made through ImageSet and MyFont.
	 */
	ImageLoader(int deviceIndex) {
		deviceType = deviceIndex;
	}

	public static Bitmap loadImage(String imgName, Context context) {
		// Example: "/font/a" becomes "font/a.png" and then "font/a.png" without the slash, which
		// gives a path relative to the assets root.
		if (!imgName.endsWith(".png")) {
			imgName = imgName + ".png";
		}
		if (imgName.startsWith("/")) {
			imgName = imgName.substring(1, imgName.length());
		}

		Bitmap bitmap = null;
		try {
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = null;
			if (deviceType == HVGA_SCREEN) {
				inputStream = assetManager.open("hvga/" + imgName);
			} else if (deviceType == QVGA_SCREEN) {
				inputStream = assetManager.open("qvga/" + imgName);
			} else if (deviceType == WVGA_SCREEN) {
				inputStream = assetManager.open("wvga/" + imgName);
			}else if (deviceType == WVGA_854_SCREEN) {
				// If wvga_854/ can't open the file, the wvga/ copy is used.
				try{
					inputStream = assetManager.open("wvga_854/" + imgName);
				}catch(Exception e){
					inputStream = assetManager.open("wvga/" + imgName);
				}
			} else if (deviceType == WXGA_720_SCREEN) {
				inputStream = assetManager.open("wxga_720/" + imgName);
			} else if (deviceType == WXGA_SCREEN) {
				// If wxga/ can't open the file, the wxga_720/ copy is used.
				try{
					inputStream = assetManager.open("wxga/" + imgName);
				}catch(Exception e){
					inputStream = assetManager.open("wxga_720/" + imgName);
				}
			}
			// For any deviceType outside the six codes no stream is opened, so the method ends in
			// the catch below.
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			// Any failure is only printed, and the method returns null.
			System.out.println("error:ImageLoader:" + imgName + ":" + e);
		}
		return bitmap;
	}
}
