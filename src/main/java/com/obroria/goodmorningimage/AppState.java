package com.obroria.goodmorningimage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static state shared by the category screens and ShowImage.
 */
public final class AppState {
	/**
	 * Products of the category a fragment shows.
	 */
	public static ArrayList<HashMap<String, String>> filteredProducts;
	/**
	 * Products of the category a fragment shows.
	 */
	public static ArrayList<HashMap<String, String>> filteredItems;
	/**
	 * Images of the category ShowImage pages through.
	 */
	public static ArrayList<HashMap<String, String>> photos = new ArrayList<HashMap<String, String>>();
	/**
	 * Screen size in pixels.
	 */
	public static int screenWidth, screenHeight;
}
