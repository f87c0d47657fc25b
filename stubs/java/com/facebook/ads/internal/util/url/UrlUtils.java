// Stand-in for the Audience Network SDK's UrlUtils: the base URL ad markup is loaded under.
package com.facebook.ads.internal.util.url;

public final class UrlUtils {

    public static String getBaseUrl() {
        return "https://www.facebook.com/";
    }
}
