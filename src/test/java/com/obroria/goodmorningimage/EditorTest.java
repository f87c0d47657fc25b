package com.obroria.goodmorningimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.obroria.goodmorningimage.app.PhotoEditorApplication;
import com.obroria.goodmorningimage.colorpicker.ColorPickerDialog;
import com.obroria.goodmorningimage.commonclasses.ShareActivitySingle;
import com.obroria.goodmorningimage.mywork.FullScreenViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Text over the image, saving and sharing, the crop and overlay editor, My Favourite. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private final PhotoEditorApplication app = (PhotoEditorApplication) RuntimeEnvironment.getApplication();

    /** ShowImage as the category fragments open it, after the image catalogue has loaded, laid out. */
    private ShowImage showImage() throws Exception {
        TestSupport.startServer();
        // Cleared first so the wait below sees this activity load the catalogue, not a list left
        // over in the static field from an earlier test.
        ScrollableTabsActivity.products = null;
        Robolectric.buildActivity(ScrollableTabsActivity.class).setup();
        TestSupport.waitFor("the image catalogue",
                () -> ScrollableTabsActivity.products != null && !ScrollableTabsActivity.products.isEmpty());
        // Both extras are strings, as the tab grid sends them. In ImagesTest, Key is the tapped
        // position and Index is the category's uid.
        Intent intent = new Intent(app, ShowImage.class).putExtra("Key", "0").putExtra("Index", "0");
        ShowImage show = Robolectric.buildActivity(ShowImage.class, intent).setup().get();
        // Tests read mainLayout's width (the crop bitmap is taken at it), so wait until the layout
        // has been measured.
        TestSupport.waitFor("the layout", () -> show.mainLayout.getWidth() > 0);
        return show;
    }

    /**
     * The app's saved images go into a folder named after the app, under external storage. Tests
     * check files there and also seed it.
     */
    private File folder() {
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
    }

    /**
     * Down time 0 and meta state 0. The coordinates are relative to the view that receives the
     * event.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** The Intent the activity started, checked to open the given screen. */
    private static Intent started(Activity from, Class<?> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Throws ClassCastException if the view's drawable is not a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Where the bitmap's transform (as the legacy graphics shadow keeps it) takes the point (1, 1). */
    private static float[] flipOf(Bitmap bitmap) {
        // Each flip negates one coordinate of (1, 1), so the result shows which flips are applied.
        // Here one flip gives (1, -1) and both give (-1, -1). Only bitmaps built from a matrix
        // have one to read.
        float[] point = {1, 1};
        shadowOf(bitmap).getCreatedFromMatrix().mapPoints(point);
        return point;
    }

    @Test
    public void textDialogPutsColouredDraggableTextOverTheImage() throws Exception {
        ShowImage show = showImage();
        show.findViewById(R.id.More).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner fonts = (Spinner) dialog.findViewById(R.id.spinner_text_style);
        assertEquals(8, fonts.getCount());
        // OK with the text field empty must keep the dialog open and only show a toast.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Add Some Text...", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.ibtn_color_text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        // Run the pending layout so the palette has a real size before its centre is touched.
        shadowOf(Looper.getMainLooper()).idle();
        View palette = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Lifting at the palette's centre picks a colour into app.selectedColor and closes the
        // picker.
        touch(palette, MotionEvent.ACTION_UP, palette.getWidth() / 2f, palette.getHeight() / 2f);
        assertFalse(picker.isShowing());
        int picked = app.selectedColor;
        assertNotEquals(Color.WHITE, picked);

        ((EditText) dialog.findViewById(R.id.et_view)).setText("Good Morning");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Good Morning", show.overlayText.getText().toString());
        assertEquals(picked, show.overlayText.getCurrentTextColor());
        // A drag moves the text by the finger's offset. From (10, 10) to (60, 40) is +50, +30, so
        // the text starting at (0, 0) ends at (50, 30).
        touch(show.overlayText, MotionEvent.ACTION_DOWN, 10, 10);
        touch(show.overlayText, MotionEvent.ACTION_MOVE, 60, 40);
        assertEquals(50f, show.overlayText.getX(), 0.01f);
        assertEquals(30f, show.overlayText.getY(), 0.01f);
    }

    @Test
    public void shareAndWallpaperSaveThePngAndShareIt() throws Exception {
        ShowImage show = showImage();
        Activity_Home.prefs = app.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        // Denied first: the share tap must request storage with code 100 instead of saving.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        show.findViewById(R.id.share).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(show).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity. It is consumed here so
        // the loop below reads the screen the tap opens.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(show).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = null;
        // Wallpaper and share both save the shown image as imageN.png in the app folder and open
        // ShareActivitySingle with its path.
        for (int button : new int[]{R.id.wallpape, R.id.share}) {
            show.findViewById(button).performClick();
            next = started(show, ShareActivitySingle.class);
            File png = new File(next.getStringExtra("SELECTED_PHOTO"));
            assertEquals(folder(), png.getParentFile());
            // The file name is the failure message, so a mismatch shows what was written.
            assertTrue(png.getName(), png.getName().matches("image\\d+\\.png") && png.length() > 0);
        }
        Activity share = Robolectric.buildActivity(ShareActivitySingle.class, next).setup().get();
        assertNotNull(shown((ImageView) share.findViewById(R.id.shared_image)));
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser's SEND must stream the very file the previous screen saved.
        assertEquals(Uri.fromFile(new File(next.getStringExtra("SELECTED_PHOTO"))),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cropThenOverlayEditor() throws Exception {
        ShowImage show = showImage();
        show.findViewById(R.id.rate).performClick();
        Bitmap first = BitmapHolder.firstBitmap;
        // The bitmap handed to the cropper has the layout's width.
        assertEquals(show.mainLayout.getWidth(), first.getWidth());
        // Exactly one file: the rate tap saved one image, and nothing else is in the folder during
        // this test.
        assertEquals(1, folder().listFiles().length);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started(show, CropActivity.class)).setup().get();
        ImageView cropView = (ImageView) crop.findViewById(R.id.cropImageView);
        // A square bitmap would let the rotation checks below pass without any rotation.
        assertNotEquals(first.getWidth(), first.getHeight());
        // Rotating right swaps width and height; rotating left then restores the original width.
        crop.findViewById(R.id.iv_right).performClick();
        assertEquals(first.getHeight(), shown(cropView).getWidth());
        crop.findViewById(R.id.iv_left).performClick();
        assertEquals(first.getWidth(), shown(cropView).getWidth());
        // Horizontal flip first, then vertical, checked through the transform each resulting
        // bitmap was created with.
        crop.findViewById(R.id.iv_flip_horizontal).performClick();
        assertArrayEquals(new float[]{1, -1}, flipOf(shown(cropView)), 0.01f);
        crop.findViewById(R.id.iv_flip_vertical).performClick();
        assertArrayEquals(new float[]{-1, -1}, flipOf(shown(cropView)), 0.01f);

        crop.findViewById(R.id.btn_ok).performClick();
        assertTrue(crop.isFinishing());
        // OK finishes the cropper, records cropStatus 1 and opens MainActivity.
        assertEquals(1, MainActivity.cropStatus);
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, started(crop, MainActivity.class))
                .setup().get();
        // The editor must show the cropped result held in BitmapHolder.secondBitmap.
        assertEquals(BitmapHolder.secondBitmap, shown((ImageView) editor.findViewById(R.id.iv_photo)));
        ImageView overlay = (ImageView) editor.findViewById(R.id.iv_overlay);
        SeekBar opacity = (SeekBar) editor.findViewById(R.id.sb_opacity);
        ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.recycler_overlays)).getChildAt(0)).getChildAt(1).performClick();
        // Picking the overlay in the first row's second cell shows both the overlay and its
        // opacity bar.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, opacity.getVisibility());
        // Progress maps one to one onto image alpha: 100 gives alpha 100.
        opacity.setProgress(100);
        assertEquals(100, overlay.getImageAlpha());

        editor.findViewById(R.id.btn_color).performClick();
        // Cancel must leave the overlay without a colour filter; OK below must set one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertNull(overlay.getColorFilter());
        editor.findViewById(R.id.btn_color).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertNotNull(overlay.getColorFilter());
        editor.findViewById(R.id.btn_back).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void myFavouriteShowsSavedImagesAndOpensTheTappedOne() throws Exception {
        TestSupport.startServer();
        folder().mkdirs();
        // All three files hold valid PNG data, but notes.txt must still be left out by its name.
        // Only two cells are expected.
        for (String name : new String[]{"image1.png", "notes.txt", "image2.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder(), name))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Activity_Home home = TestSupport.withAds(Robolectric.buildActivity(Activity_Home.class).setup().get());
        home.findViewById(R.id.My_FAVOURITE).performClick();
        MyImageViewer viewer = Robolectric.buildActivity(MyImageViewer.class, started(home, MyImageViewer.class))
                .setup().get();
        // Thumbnails arrive through the main looper; idle so the grid's cells have drawables.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) viewer.findViewById(R.id.grid_view);
        assertEquals(3, grid.getNumColumns());
        // Three columns but two images, so both sit in the first row.
        assertEquals(2, grid.getAdapter().getCount());
        assertNotNull(((ImageView) grid.getChildAt(1)).getDrawable());
        // Tapping position 1 must open the full-screen pager at the same index.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent full = started(viewer, FullScreenViewActivity.class);
        FullScreenViewActivity screen = Robolectric.buildActivity(FullScreenViewActivity.class, full).setup().get();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
    }
}
