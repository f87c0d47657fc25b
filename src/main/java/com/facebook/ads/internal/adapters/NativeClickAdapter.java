/*
 * Reports clicks on a native ad to the event tracker, adding the recorded touch data to the event.
 * A click is tracked only after ad data with a non-empty click URL has been assigned to the public
 * field.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.internal.adapters.data.AdData;
import com.facebook.ads.internal.config.AdConfig;
import com.facebook.ads.internal.events.EventTracker;
import com.facebook.ads.internal.util.common.DataFormatter;
import com.facebook.ads.internal.util.common.TouchDataRecorder;

import java.util.Map;

public final class NativeClickAdapter extends BaseAdapter {
    /**
     * Assigned from outside after construction; while it is null, clicks are silently dropped.
     */
    public AdData adData;
    private final EventTracker tracker;
    private final TouchDataRecorder touchHandler;

    @Override
    protected final void trackClick(Map<String, String> eventData) {
        if (adData != null && !TextUtils.isEmpty(adData.clickUrl)) {
            // Writes into the caller's map, so the "touch" entry is also visible to the caller
            // after tracking.
            eventData.put("touch", DataFormatter.format(touchHandler.getTouchData()));
            this.tracker.track(adData.clickUrl, eventData);
        }
    }

    public NativeClickAdapter(Context context, EventTracker tracker, AdConfig config, TouchDataRecorder touchHandler, AdEventListener listener) {
        super(context, listener, config);
        this.tracker = tracker;
        this.touchHandler = touchHandler;
    }
}
