/*
 * Base for in-stream adapters, which load from an InstreamAdRequest, placement data, an event
 * tracker and a set of load flags.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;

import com.facebook.ads.AdLoadFlag;
import com.facebook.ads.instream.InstreamAdRequest;
import com.facebook.ads.internal.events.EventTracker;
import com.facebook.ads.internal.types.AdType;

import java.util.EnumSet;
import java.util.Map;

public abstract class InstreamAdapter implements AdAdapter {

    public abstract void loadAd(final Context context, final InstreamAdRequest adRequest, final Map<String, Object> placementData, final EventTracker tracker, EnumSet<AdLoadFlag> flags);

    public abstract boolean isEnabled();

    /**
     * Final, so no subclass can report a type other than INSTREAM, whatever isEnabled returns.
     */
    @Override
    public final AdType getAdType() {
        return AdType.INSTREAM;
    }

}
