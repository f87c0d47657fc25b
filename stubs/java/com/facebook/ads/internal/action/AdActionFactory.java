// Stand-in for the Audience Network SDK's AdActionFactory: makes the AdAction an fbad:// URL asks for
// (fbad://open_link?link=...).
package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;

import com.facebook.ads.internal.config.AdConfig;
import com.facebook.ads.internal.events.AdEvent;

import java.util.Map;

public final class AdActionFactory {

    private static final String OPEN_LINK = "open_link";

    public static boolean isKnownAuthority(String authority) {
        return OPEN_LINK.equals(authority);
    }

    // The action for the URL, or null when it asks for none.
    public static AdAction createAction(Context context, AdConfig config, String adToken, Uri uri, Map<String, String> extraData) {
        if (!"fbad".equals(uri.getScheme()) || !isKnownAuthority(uri.getAuthority()) || uri.getQueryParameter("link") == null) {
            return null;
        }
        return new AdAction(context, AdEvent.ActionType.OPEN_LINK, Uri.parse(uri.getQueryParameter("link")));
    }
}
