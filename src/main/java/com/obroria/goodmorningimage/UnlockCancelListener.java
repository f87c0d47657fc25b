package com.obroria.goodmorningimage;

import android.content.DialogInterface;

/**
 * Cancel button of the unlock dialog; the lock state is left unchanged.
 */
final class UnlockCancelListener implements DialogInterface.OnClickListener 
{
	final ProductsFragment2 fragment;

	UnlockCancelListener(ProductsFragment2 fragment) 
	{
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		// nothing to do; the dialog closes on its own
	}
}
