/*
 * Base for rewarded video adapters, whose loadAd takes a flag for whether to cache the video.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;

import com.facebook.ads.RewardData;
import com.facebook.ads.internal.types.AdType;

import java.util.Map;

public abstract class RewardedVideoAdapter implements AdAdapter {

    public abstract void loadAd(final Context context, final RewardedVideoListener rewardedVideoListener, final Map<String, Object> data, final boolean shouldCacheVideo);

    public abstract boolean isReady();

    /**
     * Package-private, so only code in this package can read or set it.
     */
    RewardData rewardData;

    /**
     * Public and mutable, with no valid range enforced here.
     */
    public int videoState;

    @Override
    public final AdType getAdType() {
        return AdType.REWARDED_VIDEO;
    }

}
