package com.obroria.goodmorningimage;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AdsImageListener extends SimpleImageLoadingListener 
{

	final GridProductsFragment.AdsAdapter adsAdapter; 
	AdsImageListener(GridProductsFragment.AdsAdapter adsadapter) 
	{
		adsAdapter = adsadapter;
	}

	@Override
	public void onLoadingCancelled(String s, View view) 
	{
		super.onLoadingCancelled(s, view);
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) 
	{
		super.onLoadingComplete(s, view, bitmap);
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failreason) 
	{
		super.onLoadingFailed(s, view, failreason);
	}

	@Override
	public void onLoadingStarted(String s, View view) 
	{
		super.onLoadingStarted(s, view);
	}
}
