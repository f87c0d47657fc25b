// Stand-in for the Audience Network SDK's TouchDataRecorder: keeps where and when the ad view was last touched.
package com.facebook.ads.internal.util.common;

import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class TouchDataRecorder implements View.OnTouchListener {

    private final Map<String, String> touchData = new HashMap<String, String>();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touchData.put("x", String.valueOf((int) event.getX()));
        touchData.put("y", String.valueOf((int) event.getY()));
        touchData.put("time", String.valueOf(event.getEventTime()));
        return false;
    }

    public Map<String, String> getTouchData() {
        return touchData;
    }
}
