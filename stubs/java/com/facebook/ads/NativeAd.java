// Stand-in for the Audience Network SDK's NativeAd: loading delivers one test ad.
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {

    static final String TEST_AD_LINK = "https://www.facebook.com/audiencenetwork";

    private final Context context;
    private NativeAdListener listener;
    private final List<View> registeredViews = new ArrayList<View>();

    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    // The test ad is delivered on the main looper (it has no media to download).
    public void loadAd() {
        // Always succeeds and never calls onError, whatever the placement ID; the real NativeAd
        // loads from the network and can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onMediaDownloaded();
                listener.onAdLoaded();
            }
        });
    }

    // A click on one of the clickable views opens the ad's link.
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView adIconView, List<View> clickables) {
        unregisterView();
        for (View view : clickables) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TEST_AD_LINK))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
            registeredViews.add(view);
        }
    }

    public String getAdvertiserName() {
        return "Audience Network Test Ad";
    }

    public String getAdBodyText() {
        return "This is the test ad of the Audience Network stand-in.";
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public String getAdSocialContext() {
        return "Audience Network";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public boolean hasCallToAction() {
        return !TextUtils.isEmpty(getAdCallToAction());
    }

    // Unregisters the views registered for clicks.
    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
