// Stand-in for the Audience Network SDK's NativeAd (ProGuard name m in the app): loading delivers one test ad.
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
    private o listener;
    private final List<View> registeredViews = new ArrayList<View>();

    // The loaded ad.
    public Ad a;

    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    // Sets the listener.
    public void a(o listener) {
        this.listener = listener;
    }

    // Loads: the test ad is delivered on the main looper (it has no media to download).
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                a = new Ad();
                listener.a();
                listener.b();
            }
        });
    }

    // Registers the ad's views: a click on one of the clickable views opens the ad's link.
    public void a(View adView, MediaView mediaView, AdIconView adIconView, List<View> clickables) {
        a.u();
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

    // The test ad's content.
    public class Ad {

        // Title.
        public String g() {
            return "Audience Network Test Ad";
        }

        // Body.
        public String h() {
            return "This is the test ad of the Audience Network stand-in.";
        }

        // Call to action.
        public String i() {
            return "Learn More";
        }

        // Social context.
        public String j() {
            return "Audience Network";
        }

        // Sponsored text.
        public String k() {
            return "Sponsored";
        }

        // Has a call to action.
        public boolean d() {
            return !TextUtils.isEmpty(i());
        }

        // Unregisters the views registered for clicks.
        public void u() {
            for (View view : registeredViews) {
                view.setOnClickListener(null);
            }
            registeredViews.clear();
        }
    }
}
