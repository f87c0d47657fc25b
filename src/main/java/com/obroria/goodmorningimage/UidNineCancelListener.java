/*
 * Handles Cancel in the unlock dialog. Its onClick does nothing, so the dialog closes and the
 * cells stay locked.
 */
package com.obroria.goodmorningimage;

import android.content.DialogInterface;

/**
 * Cancel unlock.
 */
final class UidNineCancelListener implements DialogInterface.OnClickListener {

	final UidNineGridFragment fragment;
	
	UidNineCancelListener(UidNineGridFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
