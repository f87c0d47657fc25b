/*
 * Callbacks a banner adapter uses to report failure, a loaded view, clicks and impressions.
 */
package com.facebook.ads.internal.adapters;

import android.view.View;

public interface BannerAdListener {

    public void onError(final BannerAdapter adapter);

    public void onAdLoaded(final BannerAdapter adapter, View view);

    public void onAdClicked();

    public void onAdImpression();
}
