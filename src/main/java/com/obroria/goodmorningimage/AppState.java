package com.obroria.goodmorningimage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @category Static state shared by the category screens and ShowImage.
 */
public final class AppState {
	/**
	 * @category Products of the category a fragment shows.
	 */
	public static ArrayList<HashMap<String, String>> filteredProducts;
	/**
	 * @category Products of the category a fragment shows.
	 */
	public static ArrayList<HashMap<String, String>> filteredItems;
	/**
	 * @category Images of the category ShowImage pages through.
	 */
	public static ArrayList<HashMap<String, String>> photos = new ArrayList<HashMap<String, String>>();
	/**
	 * @category Screen size in pixels.
	 */
	public static int screenWidth, screenHeight;
}
