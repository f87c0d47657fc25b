// Stand-in for the Audience Network SDK's AdWebView: a WebView for ad markup that tells its listener the URLs the
// page opens, its window visibility, and when the ad comes into and goes out of view.
package com.facebook.ads.internal.view.web;

import android.content.Context;
import android.graphics.Rect;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdWebView extends WebView {

    public interface Listener {

        void onUrl(String url, Map<String, String> extraData);

        void onVisibilityChanged(int visibility);

        // The ad came into view.
        void resumeViewability();

        // The ad went out of view.
        void pauseViewability();
    }

    // The name WebViewAdapter builds its listener under.
    public interface WebViewEventListener extends Listener {
    }

    public boolean destroyed;
    private final WeakReference<Listener> listener;
    private final int minViewablePercent;
    private boolean viewable;

    public AdWebView(Context context, WeakReference<Listener> listener, int minViewablePercent) {
        super(context);
        this.listener = listener;
        this.minViewablePercent = minViewablePercent;
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Listener l = AdWebView.this.listener.get();
                if (l != null) {
                    l.onUrl(url, new HashMap<String, String>());
                }
                return true;
            }
        });
    }

    // From initialDelay on, every interval (ms): is at least minViewablePercent of the view on screen? Tells the
    // listener when that starts and stops.
    public void initViewabilityChecker(int initialDelay, final int interval) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                Rect shown = new Rect();
                boolean nowViewable = isShown() && getGlobalVisibleRect(shown) && getWidth() > 0 && getHeight() > 0
                        && shown.width() * shown.height() * 100 >= getWidth() * getHeight() * minViewablePercent;
                Listener l = listener.get();
                if (l != null && nowViewable != viewable) {
                    if (nowViewable) {
                        l.resumeViewability();
                    } else {
                        l.pauseViewability();
                    }
                }
                viewable = nowViewable;
                postDelayed(this, interval);
            }
        }, initialDelay);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Listener l = listener.get();
        if (l != null) {
            l.onVisibilityChanged(visibility);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}
