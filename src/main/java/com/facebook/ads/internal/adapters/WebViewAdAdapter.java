/*
 * Backs an ad rendered in a WebView. It injects the ad's script into the view on the UI thread at
 * most once, and reports clicks to the tracker at the ad's click URL. Unlike the native adapter,
 * it adds no touch data to the event.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.internal.config.AdConfig;
import com.facebook.ads.internal.events.EventTracker;
import com.facebook.ads.internal.view.web.AdWebView;

import java.util.Map;

public class WebViewAdAdapter extends BaseAdapter {
    private static final String TAG = WebViewAdAdapter.class.getSimpleName();
    /**
     * Guarded by the synchronized injectScript, so concurrent callers cannot both pass the check.
     */
    private boolean loaded;
    public AdPayload adData;
    private final EventTracker tracker;
    private final AdWebView webView;

    // Runs the ad's script in the WebView, at most once.
    public final synchronized void injectScript() {
        if (!loaded && adData != null) {
            // Set before the view and script checks, so a call made with no view or an empty
            // script still uses up the single attempt.
            loaded = true;
            if (webView != null && !TextUtils.isEmpty(adData.script)) {
                // Posting moves loadUrl onto the view's thread, because WebView calls must run
                // there.
                webView.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Checked when the task runs rather than when it is posted, since the view
                        // may be destroyed in between.
                        if (webView.destroyed) {
                            // Nothing is run in a destroyed WebView.
                        } else {
                            // The "javascript:" scheme makes the WebView evaluate the script in
                            // its current page instead of navigating.
                            webView.loadUrl("javascript:" + adData.script);
                        }

                    }
                });
            }
        }
    }

    @Override
    protected final void trackClick(Map<String, String> eventData) {
        if (adData != null && !TextUtils.isEmpty(adData.clickUrl)) {
            tracker.track(adData.clickUrl, eventData);
        }
    }

    public WebViewAdAdapter(Context context, EventTracker tracker, AdWebView view, AdConfig config, AdEventListener listener) {
        super(context, listener, config);
        this.tracker = tracker;
        webView = view;
    }
}
