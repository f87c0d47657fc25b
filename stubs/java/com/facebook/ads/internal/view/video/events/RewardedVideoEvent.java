// Stand-in for the Audience Network SDK's RewardedVideoEvent: the rewarded-video broadcasts, one action per event and ad.
package com.facebook.ads.internal.view.video.events;

public enum RewardedVideoEvent {
    REWARDED_VIDEO_COMPLETE,
    REWARDED_VIDEO_ERROR,
    REWARDED_VIDEO_AD_CLICK,
    REWARDED_VIDEO_IMPRESSION,
    REWARDED_VIDEO_CLOSED,
    REWARD_SERVER_FAILED,
    REWARD_SERVER_SUCCESS,
    REWARDED_VIDEO_ACTIVITY_DESTROYED;

    // The broadcast action of this event for the ad with the given id.
    public String actionFor(String id) {
        return "com.facebook.ads." + name() + ":" + id;
    }
}
