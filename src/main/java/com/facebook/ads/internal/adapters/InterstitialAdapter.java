/*
 * Base for interstitial adapters, which report loading through an InterstitialAdListener and
 * expose their state through isReady.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;

import com.facebook.ads.AdLoadFlag;
import com.facebook.ads.internal.events.EventTracker;
import com.facebook.ads.internal.types.AdType;

import java.util.EnumSet;
import java.util.Map;

public abstract class InterstitialAdapter implements AdAdapter {

    public abstract void loadAd(final Context context, InterstitialAdListener listener, final Map<String, Object> data, final EventTracker tracker, EnumSet<AdLoadFlag> flags);

    public abstract boolean isReady();

    /**
     * Final, so every subclass reports INTERSTITIAL.
     */
    @Override
    public final AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

}
