/*
 * Loads a banner ad into a web view and reports its lifecycle to a listener. loadAd reads the
 * config, definition and JSON payload from the data map. If the ad should be skipped, it reports
 * an error and stops; otherwise it builds an AdWebView whose event listener runs actions for page
 * URLs and forwards viewability changes. A WebViewAdAdapter wraps the view to report impressions,
 * the markup is loaded, and the listener is told the ad loaded. destroy releases the view.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.facebook.ads.internal.action.AdAction;
import com.facebook.ads.internal.action.AdActionChecker;
import com.facebook.ads.internal.action.AdActionFactory;
import com.facebook.ads.internal.config.AdConfig;
import com.facebook.ads.internal.definition.AdDefinition;
import com.facebook.ads.internal.events.AdEvent;
import com.facebook.ads.internal.events.EventDispatcher;
import com.facebook.ads.internal.events.EventTracker;
import com.facebook.ads.internal.util.url.UrlUtils;
import com.facebook.ads.internal.view.web.AdWebView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implementation for rendering web view ads.
 */
public class WebViewAdapter extends BannerAdapter {

    static final String TAG = WebViewAdapter.class.getSimpleName();
    Context context;
    BannerAdListener adapterListener;
    AdConfig adConfig;
    /**
     * Together with pendingAction, records the last executed action; zero time and null type mean
     * nothing is pending.
     */
    long lastActionTime;
    AdEvent.ActionType pendingAction;
    /**
     * Kept as a field because the web view only receives a WeakReference to it, so without this
     * strong reference the listener could be garbage collected.
     */
    private AdWebView.Listener listener;
    WebViewAdAdapter impressionTracker;
    private AdWebView webView;
    private Map<String, Object> params;

    @Override
    public final void loadAd(Context context, final EventTracker tracker, BannerAdListener adListener, Map<String, Object> data) {

        this.context = context;
        this.adConfig = (AdConfig) data.get("config");
        this.adapterListener = adListener;
        params = data;
        final AdDefinition definition = (AdDefinition) params.get("definition");

        // Cleared on each load so an action recorded by an earlier load is not dispatched for this
        // one.
        lastActionTime = 0;
        pendingAction = null;
        final AdPayload adPayload = AdPayload.fromJSONObject((JSONObject) params.get("data"));

        // Returns before any web view or tracker is built, so a skipped ad leaves webView unset.
        if (AdActionChecker.shouldSkipAd(context, adPayload, adConfig)) {
            adapterListener.onError(this);
            return;
        }

        this.listener = new AdWebView.WebViewEventListener() {
            @Override
            public void resumeViewability() {
                if (impressionTracker != null)
                    impressionTracker.resumeViewability();
            }

            @Override
            public void pauseViewability() {
                if (impressionTracker != null)
                    impressionTracker.pauseViewability();
            }

            @Override
            public void onUrl(String url, Map<String, String> extraData) {
                Uri uri = Uri.parse(url);
                // Only an fbad URL with a known authority counts as a click, but an action is
                // still created below for any URL.
                if ("fbad".equals(uri.getScheme()) && AdActionFactory.isKnownAuthority(uri.getAuthority())) {
                    if (adapterListener != null) {
                        adapterListener.onAdClicked();
                    }
                }
                AdAction adAction = AdActionFactory.createAction(WebViewAdapter.this.context, adConfig, adPayload.adToken, uri, extraData);
                if (adAction != null) {
                    try {
                        // Type and time are recorded before execute, so they stay set even if
                        // execute throws.
                        pendingAction = adAction.getActionType();
                        lastActionTime = System.currentTimeMillis();
                        adAction.execute();
                    } catch (Exception e) {
                        Log.e(TAG, "Error executing action", e);
                    }
                }
            }

            @Override
            public void onVisibilityChanged(int visibility) {
                // Dispatches the pending action once, the next time the view becomes visible; an
                // action at time 1000 produces one event stamped 1000, then the reset stops
                // repeats.
                if (visibility == View.VISIBLE && lastActionTime > 0 && pendingAction != null) {
                    EventDispatcher.dispatch(AdEvent.create(lastActionTime, pendingAction, adPayload.requestId));
                    lastActionTime = 0;
                    pendingAction = null;
                }
            }
        };

        // Building web view object
        this.webView = new AdWebView(context, new WeakReference<AdWebView.Listener>(this.listener), definition.minViewablePercent);
        // Viewability checks start after the definition's initial delay and repeat at its
        // interval.
        this.webView.initViewabilityChecker(definition.viewabilityCheckInitialDelay, definition.viewabilityCheckInterval);

        impressionTracker = new WebViewAdAdapter(context,
                tracker,
                this.webView,
                adConfig,
                new AdEventListener() {
                    @Override
                    public void notifyAdReady() {
                        if (adapterListener != null) {
                            adapterListener.onAdImpression();
                        }
                    }
                }
        );

        // The payload is attached before the markup loads.
        impressionTracker.adData = adPayload;
        this.webView.loadDataWithBaseURL(UrlUtils.getBaseUrl(), adPayload.markup,
                "text/html", "utf-8", null);
        if (adListener != null) {
            adListener.onAdLoaded(this, this.webView);
        }
    }

    @Override
    public final void destroy() {
        // The null check lets destroy run again, or after a skipped load, without failing.
        if (webView != null) {
            webView.destroy();
            webView = null;
            listener = null;
        }
    }

}
