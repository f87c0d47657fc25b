package com.obroria.goodmorningimage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start (README): runs the app in its host, Robolectric, from Splash to the home screen, and prints it. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash waits 2.5 s before it starts the next screen, so the main looper is run that far
        // ahead before the started Intent is read.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Home is built from the Intent Splash started, so it opens the way it would after a real
        // launch.
        Activity_Home home = TestSupport.withAds(Robolectric.buildActivity(Activity_Home.class, next).setup().get());
        System.out.println("Splash -> " + next.getComponent().getShortClassName());
        System.out.println("Home screen shows: " + TestSupport.texts(home.getWindow().getDecorView()));
    }
}
