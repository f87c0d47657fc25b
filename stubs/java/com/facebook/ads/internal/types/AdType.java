// Stand-in for the Audience Network SDK's AdType: the kinds of ad the adapters serve.
package com.facebook.ads.internal.types;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    NATIVE,
    INSTREAM,
    REWARDED_VIDEO
}
