/*
 * Image loading callback for ad cells. Each override only forwards to SimpleImageLoadingListener,
 * so ad image loads start, finish, fail or cancel with no extra work here.
 */
package com.obroria.goodmorningimage;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AdsImageListener extends SimpleImageLoadingListener 
{

	/**
	 * Set once by the constructor. AdsAdapter.onBindViewHolder creates one listener per bind and
	 * passes itself in.
	 */
	final GridProductsFragment.AdsAdapter adsAdapter; 
	AdsImageListener(GridProductsFragment.AdsAdapter adsAdapter) 
	{
		this.adsAdapter = adsAdapter;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) 
	{
		super.onLoadingCancelled(imageUri, view);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) 
	{
		super.onLoadingComplete(imageUri, view, bitmap);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
	{
		super.onLoadingFailed(imageUri, view, failReason);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) 
	{
		super.onLoadingStarted(imageUri, view);
	}
}
