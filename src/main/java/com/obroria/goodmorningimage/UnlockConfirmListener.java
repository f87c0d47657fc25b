/*
 * Handles OK on the unlock dialog: resets the ad counter, marks everything unlocked, then
 * refreshes the fragment's grid.
 */
package com.obroria.goodmorningimage;

import android.content.DialogInterface;

import com.obroria.goodmorningimage.app.PhotoEditorApplication;
import com.obroria.goodmorningimage.commonclasses.CommonUtils;

final class UnlockConfirmListener implements DialogInterface.OnClickListener 
{
	final ProductsFragment2 fragment;

	UnlockConfirmListener(ProductsFragment2 fragment) 
	{
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		CommonUtils.resetAdCounter();
		PhotoEditorApplication.unlock();
		// Makes getView run again, so cells at position 30 and above lose their dimming and lock
		// icon.
		fragment.adapter.notifyDataSetChanged();
		
		
	}
	

}
