/*
 * Callbacks an interstitial adapter uses for its URL, load success or error, and dismissal, close,
 * click and impression events.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.AdError;

public interface InterstitialAdListener {

    public void onInterstitialUrl(String url);

    public void onAdLoaded(final InterstitialAdapter adapter);

    public void onError(final InterstitialAdapter adapter, final AdError error);

    public void onAdDismissed();

    public void onAdClicked();

    public void onAdImpression();

    public void onAdClosed();
}
