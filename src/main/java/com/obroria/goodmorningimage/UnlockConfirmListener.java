package com.obroria.goodmorningimage;

import android.content.DialogInterface;

import com.obroria.goodmorningimage.app.PhotoEditorApplication;
import com.obroria.goodmorningimage.commonclasses.CommonUtils;

final class UnlockConfirmListener implements DialogInterface.OnClickListener 
{
	final ProductsFragment2 fragment;

	UnlockConfirmListener(ProductsFragment2 productsfragment2) 
	{
		fragment = productsfragment2;
	}

	public void onClick(DialogInterface dialoginterface, int i) 
	{
		CommonUtils.resetAdCounter();
		PhotoEditorApplication.unlock();
		fragment.adapter.notifyDataSetChanged();
		
		
	}
	

}
