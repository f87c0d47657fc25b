package com.obroria.goodmorningimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obroria.goodmorningimage.app.PhotoEditorApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The category tabs, the lock, ShowImage and the recommended-app tabs. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    /**
     * Category uids in tab order. No tab has uid 3 or 8.
     */
    private static final int[] UIDS = {0, 1, 2, 4, 5, 6, 7, 9, 10, 11, 12};
    private ConnectivityManager cm;
    private NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so online(true) can restore the real network after a test clears it.
        network = cm.getActiveNetworkInfo();
    }

    private void online(boolean on) {
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    private static <T extends FragmentActivity> T tabs(Class<T> type, Activity from) throws Exception {
        // With from given, the Intent it started is checked and used. With null, the tabs open as
        // at a plain launch.
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        if (from != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        final T tabs = Robolectric.buildActivity(type, intent).setup().get();
        // The pager's adapter is set only once the catalogue has loaded.
        TestSupport.waitFor("the catalogue", () -> ((ViewPager) tabs.findViewById(R.id.tabs_pager)).getAdapter() != null);
        return tabs;
    }

    private static View page(FragmentActivity tabs, int position) throws Exception {
        ((ViewPager) tabs.findViewById(R.id.tabs_pager)).setCurrentItem(position);
        // Fragments a pager adapter adds are tagged android:switcher:<pager id>:<position>. Wait
        // until the selected one has a view.
        final Fragment[] f = new Fragment[1];
        TestSupport.waitFor("tab " + position, () -> (f[0] = tabs.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tabs_pager + ":" + position)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    private static View cell(GridView grid, int position) {
        // A GridView holds views only for visible rows, so select and lay out first.
        grid.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Children are counted from the first visible position. For example, position 30 with 27
        // first visible is child 3.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Locked means the lock image is shown and the picture is dimmed below full alpha.
     */
    private static boolean locked(View cell) {
        return cell.findViewById(R.id.image1).getVisibility() == View.VISIBLE && cell.findViewById(R.id.image).getAlpha() < 1f;
    }

    /** What a tab shows: the items of its image grid and the texts of its ad grid. */
    private static List<Object> shown(View page) {
        List<Object> out = new ArrayList<>();
        ListAdapter grid = ((GridView) page.findViewById(R.id.gridview)).getAdapter();
        for (int i = 0; grid != null && i < grid.getCount(); i++) {
            out.add(grid.getItem(i));
        }
        View ads = page.findViewById(R.id.recyler_grid_ads);
        if (ads != null) {
            out.addAll(TestSupport.texts(ads));
        }
        return out;
    }

    /** The image names a tab shows: its grid's, or those of the apps in its ad grid. */
    private static List<String> names(View page) {
        List<String> names = new ArrayList<>();
        for (Object item : shown(page)) {
            // Image-grid items are catalogue maps that carry a name.
            if (item instanceof HashMap) {
                names.add((String) ((HashMap<?, ?>) item).get("name"));
                continue;
            }
            // Ad-grid items are app names, mapped back to the catalogue image name of the matching
            // apps.
            for (HashMap<String, String> app : ScrollableTabsActivity1.products) {
                if (app.get("appname").equals(item)) {
                    names.add(app.get("name"));
                }
            }
        }
        return names;
    }

    private static Activity_Home home() throws Exception {
        return TestSupport.withAds(Robolectric.buildActivity(Activity_Home.class).setup().get());
    }

    /** The storage-permission branches of "Go to image", then one tab per category, each its own uid, locked from 30. */
    @Test
    public void goToImageAsksStorageThenShowsCategoryTabs() throws Exception {
        // Reset so a later assert shows that the dialog's OK set it.
        Activity_Home.settingsRedirect = false;
        Activity_Home home = home();
        ShadowActivity shadow = shadowOf(home);
        View go = home.findViewById(R.id.go_to_image);
        // First tap while denied, with no rationale: a plain request and no dialog.
        go.performClick();
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(first.requestedPermissions));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A second tap while still denied shows the dialog instead, and its OK opens this app's
        // settings page.
        go.performClick();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Storage Permission", shadowOf(asked).getTitle());
        press(asked, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
        assertTrue(Activity_Home.settingsRedirect);

        // With a rationale due, the dialog's OK asks again in place of opening settings.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        go.performClick();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(asked, rationale);
        assertEquals("Need Storage Permission", shadowOf(rationale).getTitle());
        press(rationale, DialogInterface.BUTTON_POSITIVE);
        // A new request was made, and no settings page was opened.
        assertNotSame(first, shadow.getLastRequestedPermission());
        assertNull(shadow.getNextStartedActivity());

        // Offline is checked before the tabs open: only a toast and no new screen.
        online(false);
        go.performClick();
        assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        online(true);
        // Granted and online, the tap opens the category tabs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        go.performClick();
        ScrollableTabsActivity tabs = tabs(ScrollableTabsActivity.class, home);
        assertEquals(UIDS.length, ((ViewPager) tabs.findViewById(R.id.tabs_pager)).getAdapter().getCount());
        for (int t = 0; t < UIDS.length; t++) {
            ListAdapter images = ((GridView) page(tabs, t).findViewById(R.id.gridview)).getAdapter();
            // Tab uid 0 holds 34 images and every other tab holds 3. Every item carries its tab's
            // uid.
            assertEquals("uid " + UIDS[t], UIDS[t] == 0 ? 34 : 3, images.getCount());
            for (int i = 0; i < images.getCount(); i++) {
                assertEquals(UIDS[t] + "", ((HashMap<?, ?>) images.getItem(i)).get("uid"));
            }
        }
        GridView all = (GridView) page(tabs, 0).findViewById(R.id.gridview);
        // Each cell is built fresh with no recycled view. Positions 30 to 33 are locked and 0 to
        // 29 are not.
        for (int i = 0; i < 34; i++) {
            assertEquals("position " + i, i >= 30, locked(all.getAdapter().getView(i, null, all)));
        }
    }

    /** A locked image asks to unlock; Cancel keeps the lock, OK unlocks all for good and refreshes; no network says so. */
    @Test
    public void lockedImageUnlocksAllOnOk() throws Exception {
        ScrollableTabsActivity tabs = tabs(ScrollableTabsActivity.class, null);
        GridView grid = (GridView) page(tabs, 0).findViewById(R.id.gridview);
        // Position 30 is the first locked one.
        assertTrue(locked(cell(grid, 30)));
        cell(grid, 30).findViewById(R.id.image).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unlock", shadowOf(ask).getTitle());
        // Cancel leaves the app locked and opens nothing.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(PhotoEditorApplication.isUnlocked());
        assertTrue(locked(cell(grid, 30)));
        assertNull(shadowOf(tabs).getNextStartedActivity());

        cell(grid, 30).findViewById(R.id.image).performClick();
        // OK unlocks everything and stores it in the PhotoEditorApplication preferences, so it
        // lasts. The same cell then redraws unlocked.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(PhotoEditorApplication.isUnlocked());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("PhotoEditorApplication", Context.MODE_PRIVATE).getBoolean("unlocked", false));
        assertFalse(locked(cell(grid, 30)));

        // Offline, moving to another tab shows an alert dialog rather than a toast.
        online(false);
        page(tabs, 1);
        assertEquals("Check Internet Connection...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** A tab's hidden preview button steps through the tab's own images from the first, and round again; its
     *  hidden language row leaves each tab showing its own; offline neither fails. */
    @Test
    public void tabPreviewAndLanguageRowKeepEachTabsOwnImages() throws Exception {
        for (boolean connected : new boolean[] {true, false}) {
            for (Class<? extends FragmentActivity> type : Arrays.asList(ScrollableTabsActivity.class, ScrollableTabsActivity1.class)) {
                online(connected);
                FragmentActivity tabs = tabs(type, null);
                for (int t = 0; t < ((ViewPager) tabs.findViewById(R.id.tabs_pager)).getAdapter().getCount(); t++) {
                    View page = page(tabs, t);
                    List<String> names = names(page);
                    // i runs one past the last name, so the last press must wrap to the first.
                    // With 3 names, the presses show names 0, 1, 2, 0.
                    for (int i = 0; i <= names.size(); i++) {
                        page.findViewById(R.id.click).performClick();
                        // The loading URI contains "/<name>_" for the shown image. On an empty tab
                        // nothing loads.
                        String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) page.findViewById(R.id.image));
                        assertTrue(t + ": " + loading, names.isEmpty() ? loading == null
                                : loading.contains("/" + names.get(i % names.size()) + "_"));
                    }
                    // The pager keeps the tabs beside t alive, so their contents are compared too.
                    List<List<Object>> before = around(tabs, t);
                    for (int language : new int[] {R.id.english, R.id.hindi, R.id.gujrati}) {
                        page.findViewById(language).performClick();
                    }
                    // Only the online run compares contents; offline, the clicks just must not
                    // fail.
                    if (connected) {
                        assertEquals(before, around(tabs, t));
                    }
                }
            }
        }
    }

    /** What tab t and the tabs beside it show. */
    private static List<List<Object>> around(FragmentActivity tabs, int t) {
        List<List<Object>> out = new ArrayList<>();
        // p never goes below 0. Positions past the last tab have no fragment and are skipped.
        for (int p = Math.max(0, t - 1); p <= t + 1; p++) {
            Fragment f = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tabs_pager + ":" + p);
            if (f != null && f.getView() != null) {
                out.add(shown(f.getView()));
            }
        }
        return out;
    }

    /** ShowImage on the tapped image of its category: pager, next/previous, banners, interstitial frame, back. */
    @Test
    public void showImagePagesCategoryWithAds() throws Exception {
        home();
        ScrollableTabsActivity tabs = tabs(ScrollableTabsActivity.class, null);
        // Tab 6 has uid 7. Its cell 1 must open ShowImage with Key "1" (the position) and Index
        // "7" (the uid).
        cell((GridView) page(tabs, 6).findViewById(R.id.gridview), 1).findViewById(R.id.image).performClick();
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ShowImage.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("Key"));
        assertEquals("7", open.getStringExtra("Index"));

        final ShowImage show = Robolectric.buildActivity(ShowImage.class, open).setup().get();
        ViewPager pager = (ViewPager) show.findViewById(R.id.myfivepanelpager);
        // Three photos of uid 7, opened at the tapped one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        for (HashMap<String, String> photo : AppState.photos) {
            assertEquals("7", photo.get("uid"));
        }
        final View banner1 = show.findViewById(R.id.banner1);
        final View banner2 = show.findViewById(R.id.banner2);
        // Both banners and the interstitial page must be ready; otherwise the frame would not
        // appear on the flips.
        TestSupport.waitFor("the ads", () -> banner1.getVisibility() == View.VISIBLE && banner2.getVisibility() == View.VISIBLE && show.pageLoaded);
        banner1.performClick();
        // banner1 opens the fifth banner app, index 4.
        assertEquals(Activity_Home.bannerAds.get(4).get("url"), shadowOf(show).getNextStartedActivity().getDataString());

        View frame = show.findViewById(R.id.interAdFrame);
        show.findViewById(R.id.next).performClick();
        assertEquals(2, pager.getCurrentItem());
        show.findViewById(R.id.prives).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Next and previous already changed the page twice, so two more flips make four changes
        // and show the frame.
        flip(show, 2);
        assertEquals(View.VISIBLE, frame.getVisibility());
        frame.performClick();
        List<String> links = new ArrayList<>();
        for (HashMap<String, String> ad : Activity_Home.interstitialAds) {
            links.add(ad.get("url"));
        }
        assertTrue(links.contains(shadowOf(show).getNextStartedActivity().getDataString()));
        // Tapping the frame opens one of the interstitial links and hides the frame.
        assertEquals(View.GONE, frame.getVisibility());

        TestSupport.waitFor("the next interstitial", () -> show.pageLoaded);
        flip(show, 6);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // The first back only closes the frame; the second closes the screen.
        show.onBackPressed();
        assertEquals(View.GONE, frame.getVisibility());
        assertFalse(show.isFinishing());
        show.onBackPressed();
        assertTrue(show.isFinishing());
    }

    /**
     * Every change before the count must leave the frame hidden.
     */
    private static void flip(ShowImage show, int times) {
        for (int i = 0; i < times; i++) {
            assertEquals(View.GONE, show.findViewById(R.id.interAdFrame).getVisibility());
            // The pager holds three pages. The flips alternate between pages 1 and 2, so each tap
            // changes the page.
            show.findViewById(show.viewPager.getCurrentItem() == 1 ? R.id.next : R.id.prives).performClick();
        }
    }

    /** Recommend opens the recommended-app tabs, each its uid range's apps; a tap opens the store link. */
    @Test
    public void recommendShowsAppTabsByUidRange() throws Exception {
        Activity_Home home = home();
        home.findViewById(R.id.Recommend).performClick();
        ScrollableTabsActivity1 tabs = tabs(ScrollableTabsActivity1.class, home);
        // Four tabs. Each must hold its own pair and not the whole of any other pair.
        String[][] apps = {{"Puzzle Box", "Sudoku Daily"}, {"Yoga Steps", "Walking Coach"}, {"Recipe Book", "Tea Time"},
                {"Music Box", "Piano Keys"}};
        assertEquals(apps.length, ((ViewPager) tabs.findViewById(R.id.tabs_pager)).getAdapter().getCount());
        RecyclerView grid = null;
        for (int t = 0; t < apps.length; t++) {
            grid = (RecyclerView) page(tabs, t).findViewById(R.id.recyler_grid_ads);
            List<String> texts = TestSupport.texts(grid);
            for (int other = 0; other < apps.length; other++) {
                assertEquals(t + ": " + texts, t == other, texts.containsAll(Arrays.asList(apps[other])));
            }
        }
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // grid is the last tab's, so this is the link of that tab's first cell.
        Intent store = shadowOf(tabs).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.music&hl=en", store.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app opens a link: the chooser says so
        // Only the chooser resolves, so each tap must fall back to a chooser that wraps the store
        // link.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        shadowOf(tabs.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        // Every tab's first app must take that fallback.
        for (int t = 0; t < apps.length; t++) {
            ((ViewGroup) ((ViewGroup) page(tabs, t).findViewById(R.id.recyler_grid_ads)).getChildAt(0)).getChildAt(0).performClick();
            Intent open = shadowOf(tabs).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, open.getAction());
            assertTrue(((Intent) open.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString().startsWith("https://play.google.com/"));
        }
    }
}
