/*
 * Handles OK in the unlock dialog by resetting the ad counter, unlocking the app and refreshing
 * the grid.
 */
package com.obroria.goodmorningimage;

import android.content.DialogInterface;

import com.obroria.goodmorningimage.app.PhotoEditorApplication;
import com.obroria.goodmorningimage.commonclasses.CommonUtils;

/**
 * Unlocks all images and refreshes the grid.
 */
final class UidNineUnlockListener implements DialogInterface.OnClickListener {

	final UidNineGridFragment fragment;
	
	UidNineUnlockListener(UidNineGridFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		fragment.getActivity();
		CommonUtils.resetAdCounter();
		PhotoEditorApplication.unlock();
		// gridAdapter is set at this point because this dialog is only opened from a tapped grid
		// cell.
		fragment.gridAdapter.notifyDataSetChanged();
		
	}

}
