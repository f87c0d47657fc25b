/*
 * Holds static screen dimensions and a count of user actions: onUserAction adds one, and init and
 * resetAdCounter both set the count back to zero.
 */
package com.obroria.goodmorningimage.commonclasses;

public class CommonUtils {

	private static CommonUtils instance;

	public static int screenWidth, screenHeight;

	// user actions since the last full-screen ad
	public static int userActions = 0;

	public static CommonUtils getInstance() {
		if (instance == null) {
			instance = new CommonUtils();
		}
		return instance;
	}

	public static void init() {
		userActions = 0;
	}

	public static void onUserAction() {
		userActions++;
	}

	public static void resetAdCounter() {
		userActions = 0;
	}
}
