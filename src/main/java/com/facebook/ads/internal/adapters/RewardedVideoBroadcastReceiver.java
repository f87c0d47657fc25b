/*
 * Turns broadcast intents about one rewarded video into calls on a listener. Each expected action
 * string is built from an event type plus this receiver's uniqueId. The receiver therefore reacts
 * only to broadcasts for its own ad instance. An action that matches none of the eight events is
 * ignored.
 */
package com.facebook.ads.internal.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.internal.view.video.events.RewardedVideoEvent;

public final class RewardedVideoBroadcastReceiver extends BroadcastReceiver {

    private RewardedVideoAdapter adapter;
    private RewardedVideoListener rewardedVideoListener;
    /**
     * Package-private and read on every onReceive, so changing it redirects which ad's broadcasts
     * are matched.
     */
    String uniqueId;

    public RewardedVideoBroadcastReceiver(final String uniqueId, final RewardedVideoAdapter adapter, final RewardedVideoListener rewardedVideoListener) {
        this.adapter = adapter;
        this.rewardedVideoListener = rewardedVideoListener;
        this.uniqueId = uniqueId;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null action never equals a built action string, so such an intent triggers no
        // callback.
        String action = intent.getAction();
        // Checks run in order and stop at the first match, so exactly one listener method is
        // called per matching intent.
        if (RewardedVideoEvent.REWARDED_VIDEO_COMPLETE.actionFor(this.uniqueId).equals(action)) {
            this.rewardedVideoListener.onVideoComplete();
        } else if (RewardedVideoEvent.REWARDED_VIDEO_ERROR.actionFor(this.uniqueId).equals(action)) {
            // Only the error callback receives the adapter, letting the listener tell which ad
            // failed.
            this.rewardedVideoListener.onError(this.adapter);
        } else if (RewardedVideoEvent.REWARDED_VIDEO_AD_CLICK.actionFor(this.uniqueId).equals(action)) {
            this.rewardedVideoListener.onAdClicked();
        } else if (RewardedVideoEvent.REWARDED_VIDEO_IMPRESSION.actionFor(this.uniqueId).equals(action)) {
            this.rewardedVideoListener.onAdImpression();
        } else if (RewardedVideoEvent.REWARDED_VIDEO_CLOSED.actionFor(this.uniqueId).equals(action)) {
            this.rewardedVideoListener.onAdClosed();
        } else if (RewardedVideoEvent.REWARD_SERVER_FAILED.actionFor(this.uniqueId).equals(action)) {
            // Reward server results are separate from the playback events above and can arrive
            // independently of them.
            this.rewardedVideoListener.onRewardServerFailed();
        } else if (RewardedVideoEvent.REWARD_SERVER_SUCCESS.actionFor(this.uniqueId).equals(action)) {
            this.rewardedVideoListener.onRewardServerSuccess();
        } else if (RewardedVideoEvent.REWARDED_VIDEO_ACTIVITY_DESTROYED.actionFor(this.uniqueId).equals(action)) {
            this.rewardedVideoListener.onActivityDestroyed();
        }
    }
}
