package com.obroria.goodmorningimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obroria.goodmorningimage.app.PhotoEditorApplication;
import com.obroria.goodmorningimage.commonclasses.About;
import com.obroria.goodmorningimage.commonclasses.AdScreen;
import com.obroria.goodmorningimage.commonclasses.AlarmReceiver;
import com.obroria.goodmorningimage.commonclasses.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

/** Splash, the home screen and its exits. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before any activity, since the screens fetch the catalogue as they are created.
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    private Activity_Home home() throws Exception {
        return TestSupport.withAds(Robolectric.buildActivity(Activity_Home.class).setup().get());
    }

    /** Starts an activity with the app's own package uninstalled, so only the code's own-package checks skip it. */
    private <T extends Activity> T withoutOwnPackage(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Removed after the controller is built but before setup, so the activity's create step
        // already finds the package absent.
        shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        return controller.setup().get();
    }

    private static void idle(long ms) {
        // idleFor advances the looper clock and runs whatever falls due, so delays can be checked
        // at exact points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<String> field(List<HashMap<String, String>> ads, String key) {
        List<String> out = new ArrayList<>();
        for (HashMap<String, String> ad : ads) {
            out.add(ad.get(key));
        }
        return out;
    }

    private static View gridItem(Activity activity, int row, int column) {
        // Each child of the recycler is a row, and each row's children are app cells. Both indexes
        // count from 0.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyler_grid_ads)).getChildAt(row)).getChildAt(column);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Splash shows the app name and opens Activity_Home after 2.5 s, not before, finishing itself. */
    @Test
    public void splashOpensHomeAfterTwoAndAHalfSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(TestSupport.texts(splash.getWindow().getDecorView()).contains("Good Morning Images"));
        // 2400 ms is 100 ms short of Splash's 2500 ms delay, so nothing has started and Splash is
        // still open.
        idle(2400);
        assertNull(next(splash));
        assertFalse(splash.isFinishing());
        // The next 100 ms reaches 2500 ms: Home starts and Splash finishes.
        idle(100);
        assertEquals(Activity_Home.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Home shows the catalogue's main apps in the grid, uid 1-3 first; tapping one opens its store link. */
    @Test
    public void homeShowsAdGridAndOpensStoreLink() throws Exception {
        Activity_Home home = home();
        List<String> names = TestSupport.texts(home.findViewById(R.id.recyler_grid_ads));
        // Only the set of the first three is checked, because the order among uid 1 to 3 is not
        // fixed.
        assertEquals(new HashSet<>(Arrays.asList("Sunrise Alarm", "Daylight Clock", "Coffee Cup")),
                new HashSet<>(names.subList(0, 3)));
        assertEquals(new HashSet<>(Arrays.asList("Sunrise Alarm", "Daylight Clock", "Coffee Cup", "Photo Frame",
                "Daily Quotes", "Bird Song", "Puzzle Box", "Chess Club", "Sudoku Daily", "Yoga Steps", "Workout Plan",
                "Walking Coach", "Recipe Book", "Bakery Story", "Tea Time", "Music Box", "Radio Live", "Piano Keys")),
                new HashSet<>(names));
        assertEquals(18, names.size());
        // Row 1, column 1 is the fifth app (index 4), since each row holds three: 1 × 3 + 1 = 4.
        gridItem(home, 1, 1).performClick();
        Intent store = next(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Activity_Home.mainAds.get(4).get("url"), store.getDataString());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.example."));
    }

    /** Without a network Home says "Internet Not Available" and shows no grid. */
    @Test
    public void homeWithoutNetworkSaysSo() throws Exception {
        // With no active network, the connectivity check fails.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        // The network check answers off the main thread. Each round sleeps real time and then runs
        // what was posted back, about one second in all, so the toast has arrived.
        for (int i = 0; i < 10; i++) {
            idle(100);
            Thread.sleep(100);
        }
        assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.recyler_grid_ads)).getChildCount());
    }

    /** Sorting: own package and installed apps skipped, uid 1-3 first, icon 0/1/2 to banner/main/interstitial, uid 100 special. */
    @Test
    public void homeSortsTheCatalogue() throws Exception {
        // With this package installed, the main list has 17 entries, where the home grid without
        // it shows 18.
        install("com.example.birdsong");
        // Reset so the last assert shows that this run set it.
        Activity_Home.hasSpecialAd = false;
        // No Intent, as at a plain launch.
        withoutOwnPackage(Activity_Home.class, null);
        TestSupport.waitFor("the ad catalogue", () -> Activity_Home.mainAds.size() > 0);
        List<String> mainUids = field(Activity_Home.mainAds, "uid");
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3")), new HashSet<>(mainUids.subList(0, 3)));
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4", "5", "101", "102", "103", "201", "202", "203",
                "301", "302", "303", "401", "402", "403")), new HashSet<>(mainUids));
        assertEquals(17, mainUids.size());
        // Banners (icon 0) keep catalogue order.
        assertEquals(Arrays.asList("10", "11", "12", "13", "14", "15"), field(Activity_Home.bannerAds, "uid"));
        // uid 100 joins the interstitials after uid 20 and sets hasSpecialAd.
        assertEquals(Arrays.asList("20", "100"), field(Activity_Home.interstitialAds, "uid"));
        assertTrue(Activity_Home.hasSpecialAd);
    }

    /** Home sets the daily alarm at the next 07:00; AlarmReceiver notifies (opening Splash) only when the app was not opened today. */
    @Test
    public void dailyAlarmNotifiesUnlessOpenedToday() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The local clock is pushed to noon so that 07:00 today has passed and the alarm must fall
        // tomorrow.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Minutes stay as they are. For example, UTC 03:xx gives 12 − 3 = 9, so "GMT+09:00"; UTC
        // 20:xx gives "GMT-08:00". The offsets stay within −11 to +12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour))); // noon here: 07:00 has passed
        try {
            alarmAtNextSevenNotifiesUnlessOpenedToday();
        } finally {
            // The default zone is JVM-wide, so it is restored even if the checks fail.
            TimeZone.setDefault(zone);
        }
    }

    private void alarmAtNextSevenNotifiesUnlessOpenedToday() throws Exception {
        home();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // Strictly ahead and at most one day ahead: the next 07:00, never one already past.
        assertTrue(ahead + " ms", ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Arrays.asList(7, 0, 0), Arrays.asList(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm's PendingIntent keeps the Intent it will broadcast, which is fed straight to
        // the receiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Home was just opened, so today's date is saved and the receiver must not notify.
        new AlarmReceiver().onReceive(app, fired);
        assertEquals(0, shadowOf(nm).size());
        // A saved date of 0 is not today, so the next broadcast must post a notification.
        PhotoEditorApplication.setSavedDate(0);
        new AlarmReceiver().onReceive(app, fired);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(Splash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Home lays the stand-in's test ad out in native_ad_layout. */
    @Test
    public void homeShowsNativeAd() throws Exception {
        Activity_Home home = home();
        // The native ad is filled in through the main looper after create.
        idle(100);
        View container = home.findViewById(R.id.native_ad_container);
        assertEquals("Audience Network Test Ad", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("This is the test ad of the Audience Network stand-in.",
                ((TextView) container.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Learn More", ((TextView) container.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }

    /** "More" opens the developer's store page. */
    @Test
    public void moreOpensDeveloperPage() throws Exception {
        Activity_Home home = home();
        home.findViewById(R.id.More).performClick();
        Intent intent = next(home);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=" + home.getString(R.string.developerName),
                intent.getDataString());
    }

    /** Back on Home opens AdScreen listing slot-20 apps not installed and not this one; Yes closes both screens. */
    @Test
    public void backOpensExitScreenAndYesClosesApp() throws Exception {
        // An installed app must be left out of the exit screen's list.
        install("com.example.birdsong");
        Activity_Home home = home();
        home.onBackPressed();
        Intent exit = next(home);
        assertEquals(AdScreen.class.getName(), exit.getComponent().getClassName());
        // Opened from Home's own exit Intent, without this app's package, so only the own-package
        // check is bypassed.
        AdScreen adScreen = withoutOwnPackage(AdScreen.class, exit);
        final ViewGroup grid = (ViewGroup) adScreen.findViewById(R.id.recyler_grid_ads);
        // The exit list loads asynchronously; wait until the grid has cells.
        TestSupport.waitFor("the adz list", () -> grid.getChildCount() > 0);
        assertEquals(Arrays.asList("Sunrise Alarm", "Daily Quotes"), TestSupport.texts(grid));
        adScreen.findViewById(R.id.yes).performClick();
        // Closing goes through the main looper, so run it briefly before checking.
        idle(10);
        assertTrue(home.isFinishing());
        assertTrue(adScreen.isFinishing());
    }

    /** The exit screen's other branches: No returns to Home; a slow second back does not close; two backs within 2 s close both. */
    @Test
    public void exitScreenNoAndDoubleBack() throws Exception {
        Activity_Home home = home();
        AdScreen first = TestSupport.withAds(Robolectric.buildActivity(AdScreen.class).setup().get());
        // No closes only the exit screen and leaves Home open.
        first.findViewById(R.id.no).performClick();
        idle(10);
        assertTrue(first.isFinishing());
        assertFalse(home.isFinishing());

        AdScreen second = TestSupport.withAds(Robolectric.buildActivity(AdScreen.class).setup().get());
        // The first back only warns and starts the 2 s window.
        second.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the 2 s window, so the next back only warns again.
        idle(2100);
        second.onBackPressed();
        idle(10);
        assertFalse(second.isFinishing());
        assertFalse(home.isFinishing());
        // This back comes about 1010 ms after the previous one, inside the window, so both screens
        // close.
        idle(1000);
        second.onBackPressed();
        idle(10);
        assertTrue(second.isFinishing());
        assertTrue(home.isFinishing());
    }

    /** Setting shows the folder and home's main ads; feedback, share, more, About and privacy open their intents. */
    @Test
    public void settingScreen() throws Exception {
        Activity_Home home = home();
        home.findViewById(R.id.RateUs).performClick();
        Intent toSetting = next(home);
        assertEquals(Setting.class.getName(), toSetting.getComponent().getClassName());
        Setting setting = Robolectric.buildActivity(Setting.class, toSetting).setup().get();
        final ViewGroup grid = (ViewGroup) setting.findViewById(R.id.recyler_grid_ads);
        TestSupport.waitFor("the ad grid", () -> grid.getChildCount() > 0);
        assertEquals(field(Activity_Home.mainAds, "appname"), TestSupport.texts(grid));
        // The app folder under Robolectric's external storage root, with a trailing slash.
        assertEquals("/storage/emulated/0/Good Morning Images/", ((TextView) setting.findViewById(R.id.info)).getText().toString());

        setting.findViewById(R.id.email).performClick();
        assertEquals("mailto:" + setting.getString(R.string.EmailofAuthor), next(setting).getDataString());
        setting.findViewById(R.id.share).performClick();
        Intent chooser = next(setting);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + setting.getPackageName()));
        setting.findViewById(R.id.more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=" + setting.getString(R.string.developerName),
                next(setting).getDataString());
        setting.findViewById(R.id.about).performClick();
        Intent about = next(setting);
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        assertTrue(TestSupport.texts(Robolectric.buildActivity(About.class, about).setup().get().getWindow().getDecorView())
                .contains(setting.getString(R.string.app_name)));
        setting.findViewById(R.id.privacy).performClick();
        Intent privacy = next(setting);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(setting.getString(R.string.Privacylink), privacy.getDataString());
    }
}
