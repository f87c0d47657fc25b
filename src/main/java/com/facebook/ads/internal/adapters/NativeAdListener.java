/*
 * Callbacks a native ad adapter uses to report load success, a load error, clicks and impressions.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.types.AdLoadError;

public interface NativeAdListener {

    public void onAdLoaded(final NativeAdAdapter adapter);

    public void onAdError(NativeAdAdapter adapter, AdLoadError error);

    public void onAdClicked();

    public void onAdImpression();
}
