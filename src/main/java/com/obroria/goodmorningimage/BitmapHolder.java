package com.obroria.goodmorningimage;

import android.graphics.Bitmap;

/**
 * Static holder for two shared bitmaps. 
 */
public final class BitmapHolder {
	/**
	 * First shared bitmap.
	 */
	public static Bitmap firstBitmap;
	/**
	 * Second shared bitmap.
	 */
	public static Bitmap secondBitmap;

}
