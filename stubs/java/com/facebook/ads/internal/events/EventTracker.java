// Stand-in for the Audience Network SDK's EventTracker: the adapters' caller hands one in to report events to.
package com.facebook.ads.internal.events;

import java.util.Map;

public interface EventTracker {

    void track(String url, Map<String, String> data);
}
