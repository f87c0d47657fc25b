package com.obroria.goodmorningimage;

import android.graphics.Bitmap;

/**
 * @category Static holder for two shared bitmaps. 
 */
public final class BitmapHolder {
	/**
	 * @category First shared bitmap.
	 */
	public static Bitmap firstBitmap;
	/**
	 * @category Second shared bitmap.
	 */
	public static Bitmap secondBitmap;

}
