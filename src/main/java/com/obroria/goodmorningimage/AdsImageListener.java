package com.obroria.goodmorningimage;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.FailReason;
import com.d.a.b.f.SimpleImageLoadingListener;

final class AdsImageListener extends SimpleImageLoadingListener 
{

	final GridProductsFragment.AdsAdapter adsAdapter; 
	AdsImageListener(GridProductsFragment.AdsAdapter adsadapter) 
	{
		adsAdapter = adsadapter;
	}

	@Override
	public void a(String s, View view) 
	{
		super.a(s, view);
	}

	@Override
	public void a(String s, View view, Bitmap bitmap) 
	{
		super.a(s, view, bitmap);
	}

	@Override
	public void a(String s, View view, FailReason failreason) 
	{
		super.a(s, view, failreason);
	}

	@Override
	public void b(String s, View view) 
	{
		super.b(s, view);
	}
}
