/*
 * Callbacks a rewarded video adapter uses for its load result, clicks, impressions, video
 * completion, reward server outcome, close and activity destruction.
 */
package com.facebook.ads.internal.adapters;

public interface RewardedVideoListener {

    public void onAdClosed();

    public void onAdLoaded(final RewardedVideoAdapter adapter);

    public void onError(final RewardedVideoAdapter adapter);

    public void onAdClicked();

    public void onAdImpression();

    public void onVideoComplete();

    public void onRewardServerFailed();

    public void onRewardServerSuccess();

    public void onActivityDestroyed();
}
