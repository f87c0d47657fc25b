// Stand-in for the Audience Network SDK's EventDispatcher: there is no ad server here, so events go to the log.
package com.facebook.ads.internal.events;

import android.util.Log;

public final class EventDispatcher {

    private static final String TAG = EventDispatcher.class.getSimpleName();

    public static void dispatch(AdEvent event) {
        Log.d(TAG, "ad " + event.requestId + ": " + event.actionType + " at " + event.time);
    }
}
