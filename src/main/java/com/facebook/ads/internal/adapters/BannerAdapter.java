/*
 * Base for banner adapters, which report their load outcome through the given BannerAdListener.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;

import com.facebook.ads.internal.events.EventTracker;
import com.facebook.ads.internal.types.AdType;

import java.util.Map;

public abstract class BannerAdapter implements AdAdapter {

    public abstract void loadAd(final Context context, final EventTracker tracker, BannerAdListener adListener, final Map<String, Object> data);

    /**
     * Final, so every subclass reports BANNER whatever else it overrides.
     */
    @Override
    public final AdType getAdType() {
        return AdType.BANNER;
    }

}
