/*
 * Writes each message to Logcat at error level under one fixed tag.
 */
package com.obroria.goodmorningimage.commonclasses;

import android.util.Log;

public class DebugLog {

	public static void log(String message) {
		Log.e(">>>...logger = ", message);
	}
}
