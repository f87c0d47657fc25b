/*
 * Base for native ad adapters: loadAd reports through a NativeAdListener, registerViews binds the
 * ad to a container and its clickable views, and the getters expose the loaded ad's text, images,
 * sizes, counts and links. setListener can swap the listener after the load call.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.events.EventTracker;
import com.facebook.ads.internal.nativead.NativeAdItem;
import com.facebook.ads.internal.nativead.NativeImage;
import com.facebook.ads.internal.types.AdType;

import java.util.List;
import java.util.Map;

public abstract class NativeAdAdapter implements AdAdapter {

    /**
     * Package-private and non-final, unlike the constant types of the other adapter bases, so code
     * in the same package can change it, and getAdType then reports the new value.
     */
    AdType adType = AdType.NATIVE;

    public abstract void loadAd(final Context context, final NativeAdListener listener, final EventTracker tracker, Map<String, Object> data, NativeAdItem.MediaCacheFlag mediaCacheFlags);

    /**
     * Defaults to true, and subclasses may override it.
     */
    public boolean canShow() {
        return true;
    }

    /**
     * Final, but unlike the sibling bases it returns the mutable adType field rather than a
     * constant.
     */
    @Override
    public final AdType getAdType() {
        return adType;
    }

    public abstract void registerViews(View container, List<View> clickable);
    public abstract void setListener(NativeAdListener listener);
    public abstract void destroy();
    public abstract void trackClick(Map<String, String> eventData);
    public abstract void trackEvent(Map<String, String> eventData);
    public abstract void setPosition(int position);
    public abstract boolean isReady();
    public abstract boolean isExpired();
    public abstract boolean isVideoAd();
    public abstract boolean hasAdChoices();

    public abstract String getPlacementId();
    public abstract String getPlacementType();
    public abstract String getSocialContext();
    public abstract String getAdTitle();
    public abstract String getBody();
    public abstract String getCallToAction();
    public abstract NativeImage getCoverImage();
    /**
     * Counts, ratings and sizes are plain ints, and no range is enforced in this class.
     */
    public abstract int getDownloadCount();
    public abstract NativeImage getIcon();
    public abstract int getMinHeight();
    public abstract int getMinWidth();
    public abstract int getReviewCount();
    public abstract int getStarRating();
    public abstract int getVideoHeight();
    public abstract int getVideoWidth();
    public abstract NativeImage getAdChoicesIcon();
    public abstract String getAdChoicesText();
    public abstract String getAdvertiserName();
    public abstract List<NativeAdItem> getAssets();
    public abstract String getLinkUrl();
    public abstract String getPrivacyUrl();
    public abstract String getSponsoredText();
}
