/*
 * Shows the about screen by inflating the about layout when created, and does nothing else.
 */
package com.obroria.goodmorningimage.commonclasses;

import android.app.Activity;
import android.os.Bundle;

import com.obroria.goodmorningimage.R;

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
