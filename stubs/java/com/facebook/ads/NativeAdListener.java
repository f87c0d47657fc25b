// Stand-in for the Audience Network SDK's NativeAdListener.
package com.facebook.ads;

/**
 * Lacks onAdClicked and onLoggingImpression, which the SDK's listener also declares.
 */
public interface NativeAdListener {

    void onMediaDownloaded();

    void onError(AdError error);

    void onAdLoaded();
}
