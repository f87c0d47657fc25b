// Stand-in for the Audience Network SDK's AdEvent: an action the user took on an ad.
package com.facebook.ads.internal.events;

public final class AdEvent {

    public enum ActionType {
        OPEN_LINK
    }

    final long time;
    final ActionType actionType;
    final String requestId;

    private AdEvent(long time, ActionType actionType, String requestId) {
        this.time = time;
        this.actionType = actionType;
        this.requestId = requestId;
    }

    public static AdEvent create(long time, ActionType actionType, String requestId) {
        return new AdEvent(time, actionType, requestId);
    }
}
