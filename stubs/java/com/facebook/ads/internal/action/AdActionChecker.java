// Stand-in for the Audience Network SDK's AdActionChecker: an ad for an app that is already installed is skipped.
package com.facebook.ads.internal.action;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.ads.internal.adapters.AdPayload;
import com.facebook.ads.internal.config.AdConfig;

public final class AdActionChecker {

    public static boolean shouldSkipAd(Context context, AdPayload payload, AdConfig config) {
        if (TextUtils.isEmpty(payload.packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(payload.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
