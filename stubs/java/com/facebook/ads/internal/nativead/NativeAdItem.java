// Stand-in for the Audience Network SDK's NativeAdItem: the native adapter only names it.
package com.facebook.ads.internal.nativead;

public class NativeAdItem {

    public enum MediaCacheFlag {
    }
}
