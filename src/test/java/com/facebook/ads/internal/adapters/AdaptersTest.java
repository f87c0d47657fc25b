package com.facebook.ads.internal.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.internal.adapters.data.AdData;
import com.facebook.ads.internal.config.AdConfig;
import com.facebook.ads.internal.definition.AdDefinition;
import com.facebook.ads.internal.events.EventTracker;
import com.facebook.ads.internal.util.common.TouchDataRecorder;
import com.facebook.ads.internal.view.video.events.RewardedVideoEvent;
import com.facebook.ads.internal.view.web.AdWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Audience Network adapters, joined as the SDK joins them. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private static final String LINK = "fbad://open_link?link=https%3A%2F%2Fexample.com%2Fapp";
    private static final String MARKUP = "<a href=\"" + LINK + "\">Ad</a>";
    /**
     * Each test gets a fresh, fully set-up activity, since JUnit makes a new test instance per
     * test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Listener and tracker calls, logged in the order they happen. The assertions compare the
     * whole log.
     */
    private final List<String> calls = new ArrayList<>();
    private AdWebView webView;
    private WebViewAdapter banner; // kept, as the AdWebView holds its listener only weakly
    private final EventTracker tracker = (url, data) -> calls.add("track " + url + " " + data);
    private final BannerAdListener bannerListener = new BannerAdListener() {
        public void onError(BannerAdapter adapter) { calls.add("onError"); }
        // The loaded view is kept and attached to the activity, so later steps can reach its
        // WebView shadow.
        public void onAdLoaded(BannerAdapter adapter, View view) { calls.add("onAdLoaded"); webView = (AdWebView) view; activity.setContentView(view); }
        public void onAdClicked() { calls.add("onAdClicked"); }
        public void onAdImpression() { calls.add("onAdImpression"); }
    };

    /**
     * Loads a banner with fixed markup, script and click URL. The package name decides whether the
     * ad is skipped.
     */
    private WebViewAdapter loadBanner(String packageName) throws Exception {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("definition", new AdDefinition(50, 1000, 1000));
        data.put("config", new AdConfig());
        data.put("data", new JSONObject().put("markup", MARKUP)
                .put("script", "seen()").put("click_url", "https://ads.example/click").put("package_name", packageName));
        banner = new WebViewAdapter();
        banner.loadAd(activity, tracker, bannerListener, data);
        return banner;
    }

    private void idle(int ms) {
        // Runs main-looper tasks that are due within ms; idle(0) runs only tasks already posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test // each mediator's display name
    public void mediatorNames() {
        assertEquals("AdMob", MediatorNames.getMediatorName(Mediator.ADMOB));
        assertEquals("Audience Network", MediatorNames.getMediatorName(Mediator.AN));
        assertEquals("Flurry", MediatorNames.getMediatorName(Mediator.YAHOO));
        assertEquals("InMobi", MediatorNames.getMediatorName(Mediator.INMOBI));
    }

    @Test // each rewarded-video broadcast for the receiver's ad id reaches its listener call; another id's (the filter lets them in) do not
    public void rewardedVideoBroadcastsReachTheirListenerCalls() {
        RewardedVideoAdapter adapter = new RewardedVideoAdapter() {
            public void loadAd(Context c, RewardedVideoListener l, Map<String, Object> d, boolean cache) { }
            public boolean isReady() { return true; }
            public void destroy() { }
        };
        RewardedVideoListener listener = new RewardedVideoListener() {
            public void onAdClosed() { calls.add("onAdClosed"); }
            public void onAdLoaded(RewardedVideoAdapter a) { calls.add("onAdLoaded"); }
            public void onError(RewardedVideoAdapter a) { calls.add("onError " + (a == adapter)); }
            public void onAdClicked() { calls.add("onAdClicked"); }
            public void onAdImpression() { calls.add("onAdImpression"); }
            public void onVideoComplete() { calls.add("onVideoComplete"); }
            public void onRewardServerFailed() { calls.add("onRewardServerFailed"); }
            public void onRewardServerSuccess() { calls.add("onRewardServerSuccess"); }
            public void onActivityDestroyed() { calls.add("onActivityDestroyed"); }
        };
        IntentFilter filter = new IntentFilter();
        // Both ids' actions are registered, so the ad-2 broadcasts do reach the receiver, and the
        // receiver itself must ignore them.
        for (RewardedVideoEvent event : RewardedVideoEvent.values()) {
            filter.addAction(event.actionFor("ad-1"));
            filter.addAction(event.actionFor("ad-2"));
        }
        activity.registerReceiver(new RewardedVideoBroadcastReceiver("ad-1", adapter, listener), filter);
        for (RewardedVideoEvent event : RewardedVideoEvent.values()) {
            // ad-2 is sent first each time, so a wrongly handled broadcast would show up in the
            // log before the expected call.
            activity.sendBroadcast(new Intent(event.actionFor("ad-2")));
            activity.sendBroadcast(new Intent(event.actionFor("ad-1")));
        }
        idle(0);
        // The expected order follows RewardedVideoEvent.values(), and the error call must carry
        // this very adapter.
        assertEquals(Arrays.asList("onVideoComplete", "onError true", "onAdClicked", "onAdImpression", "onAdClosed",
                "onRewardServerFailed", "onRewardServerSuccess", "onActivityDestroyed"), calls);
    }

    @Test // a banner's markup goes into an AdWebView; a skipped ad (app installed: our own) is an error; an fbad:// URL is a click and opens its link, if it names one
    public void webViewAdapterLoadsBannerAndRunsItsActions() throws Exception {
        loadBanner(activity.getPackageName());
        // The ad names this app's own package, so it is reported as an error and never loaded.
        assertEquals(Arrays.asList("onError"), calls);
        calls.clear();
        loadBanner("");
        assertEquals(Arrays.asList("onAdLoaded"), calls);
        // The markup reaches the WebView unchanged.
        assertEquals(MARKUP, shadowOf(webView).getLastLoadDataWithBaseURL().data);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, LINK);
        assertEquals(Arrays.asList("onAdLoaded", "onAdClicked"), calls);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/app", opened.getDataString());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "fbad://open_link"); // no link: no action
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test // in view: the ad's click URL is tracked and onAdImpression fires, once; out of view runs no script; its script runs once
    public void bannerInViewTracksImpressionOnceAndItsScriptRunsOnce() throws Exception {
        // The listener is driven directly. The sequence resume, pause, resume checks that coming
        // back into view does not track a second time.
        AdWebView.Listener viewability = ReflectionHelpers.getField(loadBanner(""), "listener"); // a WebView here stays 0x0
        viewability.resumeViewability();
        viewability.pauseViewability();
        viewability.resumeViewability();
        idle(0);
        // The viewability calls themselves load no script.
        assertEquals(null, shadowOf(webView).getLastLoadedUrl());
        // Tracking and the impression happen once despite two resumes, and the tracker receives
        // empty data.
        assertEquals(Arrays.asList("onAdLoaded", "track https://ads.example/click {}", "onAdImpression"), calls);
        banner.impressionTracker.injectScript();
        idle(0);
        assertEquals("javascript:seen()", shadowOf(webView).getLastLoadedUrl());
        // Changing the script afterwards shows that the second injection is skipped, not merely
        // identical.
        banner.impressionTracker.adData.script = "again()";
        banner.impressionTracker.injectScript();
        idle(0);
        assertEquals("javascript:seen()", shadowOf(webView).getLastLoadedUrl());
    }

    @Test // a native ad's click report carries where the ad view was touched
    public void nativeClickAdapterAddsTouchData() throws Exception {
        TouchDataRecorder touches = new TouchDataRecorder();
        View adView = new View(activity);
        adView.setOnTouchListener(touches);
        // A down event at (12, 34) is recorded before the click, so the report has a touch to add.
        adView.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_DOWN, 12, 34, 0));
        NativeClickAdapter adapter = new NativeClickAdapter(activity, (url, data) -> calls.add(url + " " + new JSONObject(data)),
                new AdConfig(), touches, null);
        adapter.adData = new AdData();
        adapter.adData.clickUrl = "https://ads.example/native";
        adapter.trackClick(new HashMap<String, String>());
        // The tracker logs "url json". The JSON after the first space holds a "touch" string,
        // which is itself JSON.
        JSONObject touch = new JSONObject(new JSONObject(calls.get(0).substring(calls.get(0).indexOf(' '))).getString("touch"));
        // The coordinates come back as strings.
        assertEquals("12", touch.getString("x"));
        assertEquals("34", touch.getString("y"));
    }
}
