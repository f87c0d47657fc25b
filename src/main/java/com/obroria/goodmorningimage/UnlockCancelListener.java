package com.obroria.goodmorningimage;

import android.content.DialogInterface;

final class UnlockCancelListener implements DialogInterface.OnClickListener 
{
	final ProductsFragment2 fragment;

	UnlockCancelListener(ProductsFragment2 productsfragment2) 
	{
		fragment = productsfragment2;
	}

	public void onClick(DialogInterface dialoginterface, int i) 
	{
		// nothing to do; the dialog closes on its own
	}
}
