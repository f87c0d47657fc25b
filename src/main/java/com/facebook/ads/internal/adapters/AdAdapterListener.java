/*
 * Receives an adapter's load result and user events; subclasses must handle load, error, click and
 * impression, and the rest default to no-ops.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.types.AdLoadError;

public abstract class AdAdapterListener {

    public void onNativeLoaded(NativeAdAdapter adapter) {}
    public abstract void onAdLoaded();
    public abstract void onError(final AdLoadError error);
    public abstract void onAdClicked();
    public abstract void onAdImpression();
    public void onAdStarted() {}
    public void onAdExpanded() {}
    public void onAdCollapsed() {}
}
