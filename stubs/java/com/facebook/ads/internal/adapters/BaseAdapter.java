// Stand-in for the Audience Network SDK's BaseAdapter: what the click-tracking adapters share.
package com.facebook.ads.internal.adapters;

import android.content.Context;

import com.facebook.ads.internal.config.AdConfig;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdapter {

    protected final AdEventListener listener;
    private boolean viewed;

    public BaseAdapter(Context context, AdEventListener listener, AdConfig config) {
        this.listener = listener;
    }

    // The ad is in view again: at most once, tracks it through trackClick and tells the listener.
    public final synchronized void resumeViewability() {
        if (!viewed) {
            viewed = true;
            trackClick(new HashMap<String, String>());
            listener.notifyAdReady();
        }
    }

    // The ad went out of view: its one impression was tracked when it came into view, so nothing is left to pause.
    public final synchronized void pauseViewability() {
    }

    protected abstract void trackClick(Map<String, String> data);
}
