package com.obroria.goodmorningimage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Shared by the tests and the start: the stand-in servers on 127.0.0.1:80, and waiting on the main looper. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stand-in servers once for the whole test JVM (the hosts file points every host here). */
    public static synchronized void startServer() throws Exception {
        // Only the first call starts the server; the method is synchronized so two callers cannot
        // both see null and bind port 80 twice.
        if (server == null) {
            server = StubServer.start(80);
        }
    }

    /** Runs the main looper, moving its clock, until the condition holds; real time passes for the network. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The limit is wall-clock time, while each pass moves the looper clock 100 ms, so the
        // looper clock can run far ahead of real time.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Real time for the network threads to answer before the next pass.
            Thread.sleep(20);
        }
    }

    /** Waits until the activity's ad grid is filled from its Volley answer, so that no answer is left over to reach
     *  the main looper during a later test. */
    public static <T extends Activity> T withAds(T activity) throws Exception {
        final ViewGroup grid = (ViewGroup) activity.findViewById(R.id.recyler_grid_ads);
        waitFor("the ad grid of " + activity.getClass().getSimpleName(), () -> grid.getChildCount() > 0);
        return activity;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
