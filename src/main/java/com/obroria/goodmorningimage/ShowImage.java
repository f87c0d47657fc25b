/*
 * Shows a swipeable pager of the photos whose "uid" matches the "Index" extra, with a text
 * overlay, two banner ads and an interstitial ad frame on top. onCreate reads the "Key" and
 * "Index" extras, fills AppState.photos through loadSelectedPhotos, and starts the pager at the
 * Key position; it finishes at once if AppState.photos is null. Banners and the interstitial load
 * only when a network is active and Activity_Home.bannerAds is set. loadFilteredImages picks a
 * random interstitial for an app that isn't installed and sets pageLoaded once its image arrives,
 * and onPageSelected then uses that flag to reveal the frame. The share, wallpaper and rate
 * buttons render mainLayout to a PNG through saveImageToStorage before passing it on.
 */
package com.obroria.goodmorningimage;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obroria.goodmorningimage.app.PhotoEditorApplication;
import com.obroria.goodmorningimage.colorpicker.ColorPickerDialog;
import com.obroria.goodmorningimage.commonclasses.CommonUtils;
import com.obroria.goodmorningimage.commonclasses.ShareActivitySingle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;

public class ShowImage extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * EditText of the text dialog, looked up again each time the dialog opens; the dialog's OK
     * handler reads it.
     */
    EditText textEditor;
    FrameLayout viewPagerFrame, interAdFrame;
    /**
     * Steps 0,1,2,3,4,5 and wraps back to 0 on each next or previous press.
     */
    int fontIndex = 0;
    /**
     * Both come from the intent extras: photoKey is parsed as the starting page index, and
     * photoIndex is compared numerically with each product's "uid".
     */
    String photoKey, photoIndex;
    Button wallpaperButton, shareButton, nextButton, prevButton, rateButton, moreButton;
    ImageView mainImage, banner1, banner2, interImage;
    ImageLoader imageLoader;
    Spinner styleSpinner;
    ImageButton colorButton;
    PhotoEditorApplication application;
    /**
     * Counts page selections from 0 to 5 and then wraps; onPageSelected uses it to time the
     * interstitial and the user-action call.
     */
    int pageChangeCount = 0;
    int screenWidth, screenHeight;
    OverlayTextView overlayText;
    FrameLayout mainLayout;
    DisplayImageOptions displayOptions;
    /**
     * Static lists rebuilt in every onCreate. filteredImages holds the shuffled interstitial
     * entries whose apps aren't installed, and entry 0 is both the image shown and the link opened
     * on click.
     */
    public static ArrayList<HashMap<String, String>> imageList, filteredImages;
    ViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    JsonHolder fontList = new JsonHolder();
    JSONArray jsonImages = null;
    String[] fontNames = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf"};

    /**
     * Set true in onCreate; nothing in this class sets it back to false.
     */
    public static boolean isRunning = false;
    /**
     * Goes true only when the interstitial image finishes loading, and false again when the frame
     * is revealed, so each loaded image is shown at most once.
     */
    boolean pageLoaded = false;
    int unusedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showimage);
        isRunning = true;

        mainImage = (ImageView) findViewById(R.id.image);


        // Recreated on each launch, so entries left by an earlier instance are dropped.
        imageList = new ArrayList<>();
        application = (PhotoEditorApplication) getApplicationContext();
        // The overlay sits on the same view that mainLayout later finds by id, so any text placed
        // on it is included in the bitmap that saveImageToStorage renders.
        overlayText = new OverlayTextView(getApplicationContext());
        viewPagerFrame = (FrameLayout) findViewById(R.id.mainlayout_viewpager);
        viewPagerFrame.addView(overlayText);


        filteredImages = new ArrayList<>();

        // Empty-URI, failure and loading states all show the banner1 drawable, and images are
        // cached in memory and on disk, so revisiting an ad doesn't download it again.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageForEmptyUri(R.drawable.banner1);
        optionsBuilder.showImageOnFail(R.drawable.banner1);
        optionsBuilder.showImageOnLoading(R.drawable.banner1);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        displayOptions = optionsBuilder.build();


        wallpaperButton = (Button) findViewById(R.id.wallpape);
        rateButton = (Button) findViewById(R.id.rate);
        moreButton = (Button) findViewById(R.id.More);
        shareButton = (Button) findViewById(R.id.share);
        nextButton = (Button) findViewById(R.id.next);
        prevButton = (Button) findViewById(R.id.prives);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;


        banner1 = (ImageView) findViewById(R.id.banner1);

        interAdFrame = (FrameLayout) findViewById(R.id.interAdFrame);
        interImage = (ImageView) findViewById(R.id.Interimage);
        banner2 = (ImageView) findViewById(R.id.banner2);


        banner1.setOnClickListener(this);
        banner2.setOnClickListener(this);


        mainLayout = (FrameLayout) findViewById(R.id.mainlayout_viewpager);


        wallpaperButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);

        // Initializes the shared loader singleton with the default configuration; every
        // displayImage call below depends on this having run first.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));


        // Without extras nothing below runs: no pager adapter, no ads and no interstitial are set
        // up.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            photoKey = bundle.getString("Key");
            photoIndex = bundle.getString("Index");

            // Must run before the null check because it is what fills AppState.photos.
            loadSelectedPhotos();
            if (AppState.photos == null) {
                finish();
            } else {
                viewPager = (ViewPager) findViewById(R.id.myfivepanelpager);
                pagerAdapter = new PhotoPagerAdapter(ShowImage.this, AppState.photos);
                viewPager.setAdapter(pagerAdapter);
                // The Key extra is parsed as an int, so a missing or non-numeric value throws
                // NumberFormatException here.
                viewPager.setCurrentItem(Integer.parseInt(photoKey));
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Trace with a count starting at 0: the fourth selection sees 3 and
                        // reveals the interstitial only if its image has loaded; the sixth sees 5,
                        // calls CommonUtils.onUserAction and resets the count, so the pattern
                        // repeats every six selections.
                        if (pageChangeCount == 3 && pageLoaded) {
                            pageLoaded = false;
                            interAdFrame.setVisibility(View.VISIBLE);
                            interImage.setVisibility(View.VISIBLE);
                        }
                        if (pageChangeCount == 5) {
                            CommonUtils.onUserAction();
                            pageChangeCount = 0;
                        } else {
                            pageChangeCount++;
                        }
                    }
                });


                // Entries 4 and 5 of bannerAds feed banner1 and banner2. loadFilteredImages is
                // only called from inside this branch, so with no network the interstitial is
                // never prepared.
                if (isNetworkAvailable() && Activity_Home.bannerAds != null) {

                    if (Activity_Home.bannerAds != null && Activity_Home.bannerAds.size() > 4) {
                        // The listener hides the banner while loading and on failure or cancel,
                        // and shows it only on completion, so the placeholder drawable is never
                        // left visible as a banner.
                        ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl +
                                Activity_Home.bannerAds.get(4).get("name").toString(), banner1, displayOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                super.onLoadingCancelled(imageUri, view);
                                banner1.setVisibility(View.GONE);
                            }


                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                banner1.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                banner1.setVisibility(View.GONE);
                            }


                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                banner1.setVisibility(View.GONE);


                            }
                        });

                    }
                    if (Activity_Home.bannerAds != null && Activity_Home.bannerAds.size() > 5) {

                        // Same handling as banner1, using entry 5 and banner2.
                        ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl +
                                Activity_Home.bannerAds.get(5).get("name").toString(), banner2, displayOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                super.onLoadingCancelled(imageUri, view);
                                banner2.setVisibility(View.GONE);
                            }


                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                banner2.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                banner2.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                banner2.setVisibility(View.GONE);
                            }
                        });


                    }
                    loadFilteredImages();
                }

            }


        }


    }

    /**
     * Rebuilds filteredImages from Activity_Home.interstitialAds, drops ads whose app is already
     * installed, shuffles the rest and starts loading the first entry's image into interImage. It
     * runs at startup and again after each close or click, so each cycle can bring up a different
     * random ad.
     */
    private void loadFilteredImages() {
        if (isNetworkAvailable() && Activity_Home.interstitialAds.size() > 0) {
            filteredImages.clear();
            String packageName = "";
            for (int i = 0; i < Activity_Home.interstitialAds.size(); i++) {
                String url = Activity_Home.interstitialAds.get(i).get("url");
                String[] parsed = url.split("=");

                // Package name taken from the store link; ads for installed apps are skipped
                packageName = parsed[1].split("&")[0];
                Log.e(">>>...logger = ", ">>>url2 = " + packageName + " url =  " + url);
                if (isPackageInstalled(packageName))
                    continue;

                filteredImages.add(Activity_Home.interstitialAds.get(i));
            }

            // Shuffling makes entry 0, the one displayed and opened, a random pick among the
            // eligible ads.
            Collections.shuffle(filteredImages);

            // If every ad's app is installed, the list is empty and no interstitial image is
            // requested.
            if (filteredImages.size() > 0) {

                String image = filteredImages.get(0).get("name");
                try {
                    ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl +
                            image, interImage, displayOptions, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                        }


                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            System.out.println("kkkkkkkkkkkkkkkkkkload iamge----");
                            // The only place pageLoaded becomes true, which makes the frame
                            // eligible to be shown on the next qualifying page change.
                            pageLoaded = true;
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);

                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);

                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            System.out.println("lll---" +filteredImages.toString());
            // The click listener is attached whether or not an image was requested above.
            interAdFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = filteredImages.get(0).get("url");
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_DOCUMENT with MULTIPLE_TASK opens the link in its own task, and
                    // NO_HISTORY keeps it off the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)), null));
                    }
                    // A click also loads a fresh random ad and hides the frame, the same as
                    // closeinterad.
                    loadFilteredImages();
                    interAdFrame.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a visible interstitial; only when none is showing does it leave the
        // activity.
        if (interAdFrame.getVisibility() == View.VISIBLE) {
            interAdFrame.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Empties AppState.photos and copies in each product whose "uid" equals photoIndex as
     * integers, so "07" matches "7". A non-numeric uid or index throws NumberFormatException,
     * which is caught, leaving only the matches added before the failure.
     */
    private void loadSelectedPhotos() {
        try {
            if (AppState.photos != null)
                AppState.photos.clear();
            if (ScrollableTabsActivity.products != null) {
                for (int i = 0; i < ScrollableTabsActivity.products.size(); i++) {
                    if (Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == Integer.parseInt(photoIndex)) {
                        AppState.photos.add(ScrollableTabsActivity.products.get(i));
                    }
                }
            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns true whenever there is any active network, without checking whether it is actually
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so other handlers still receive it.
        return false;
    }

    /**
     * Draws mainLayout, including the pager page and the text overlay, into an ARGB_8888 bitmap of
     * its current size and keeps it in BitmapHolder.firstBitmap. It then writes the bitmap as
     * image<millis>.png in an app-named folder on external storage and has the media scanner index
     * it. The File is returned even if the write failed, and a layout of zero width or height
     * makes createBitmap throw IllegalArgumentException.
     */
    private File saveImageToStorage() {
        Calendar cal = Calendar.getInstance();
        Bitmap bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        mainLayout.draw(c);
        BitmapHolder.firstBitmap = null;
        BitmapHolder.firstBitmap = bitmap;

        final String appName = getResources().getString(R.string.app_name);
        String storagePath = Environment.getExternalStorageDirectory().toString();
        File folder = new File(storagePath + "/" + appName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The name is unique per millisecond, so two saves in the same millisecond would write to
        // the same file.
        String imageName = "image" + cal.getTimeInMillis() + ".png";
        File myImage = new File(folder, imageName);

        Toast.makeText(ShowImage.this, "Image Saved to SD Card", Toast.LENGTH_SHORT).show();
        try {

            OutputStream outstream = new FileOutputStream(myImage);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstream);
            outstream.flush();
            outstream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scanning registers the new file with the media store so gallery apps can find it; the
        // completion callback does nothing.
        MediaScannerConnection.scanFile(ShowImage.this, new String[]{myImage.getPath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        return myImage;

    }


    /**
     * Its View parameter matches the signature Android requires for an XML onClick handler. It
     * loads a new ad before hiding the frame, the same as after an ad click.
     */
    public void closeinterad(View view) {
        loadFilteredImages();
        interAdFrame.setVisibility(View.GONE);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is the only path that returns false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A single handler serves every button and both banners, comparing the clicked view by
     * identity; the branches are separate ifs, and at most one matches a given view.
     */
    @Override
    public void onClick(View v) {
        if (v == prevButton) {
            if (fontIndex == 5)
                fontIndex = 0;
            else
                fontIndex++;
            // ViewPager clamps out-of-range positions, so pressing previous on page 0 stays on
            // page 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() - 1));
        }

        if (v == banner1) {
            // Each banner opens the "url" of the same bannerAds entry its image came from (4 or
            // 5), guarded by the same size check.
            if (Activity_Home.bannerAds != null && Activity_Home.bannerAds.size() > 4)
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(Activity_Home.bannerAds.get(4).get("url").toString())));
        }
        if (v == banner2) {
            if (Activity_Home.bannerAds != null && Activity_Home.bannerAds.size() > 5)
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(Activity_Home.bannerAds.get(5).get("url").toString())));
        }

        // Opens the text dialog, pre-filled with the current overlay text. Font position and color
        // are stored on the application object, so they carry over to later openings of the
        // dialog.
        if (v == moreButton) {
            final Dialog dialog = new Dialog(ShowImage.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.text_custom_dialog);
            dialog.setCancelable(false);
            textEditor = (EditText) dialog.findViewById(R.id.et_view);
            textEditor.setText("" + overlayText.getText().toString().trim());
            dialog.setTitle("Text Appearance");
            dialog.show();
            // These lookups come after show(), which works because setContentView has already
            // attached the layout.
            styleSpinner = (Spinner) dialog.findViewById(R.id.spinner_text_style);
            colorButton = (ImageButton) dialog.findViewById(R.id.ibtn_color_text);
            FontAdapter fontAdapter = new FontAdapter(ShowImage.this, fontNames);
            styleSpinner.setAdapter(fontAdapter);
            styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    application.selectedFontIndex = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            colorButton.setBackgroundColor(application.selectedColor);

            colorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker starts from the stored color, and each change updates the swatch
                    // and application.selectedColor right away, so pressing Cancel on the text
                    // dialog does not undo a color choice.
                    final int initialColor = application.selectedColor;
                    new ColorPickerDialog(ShowImage.this, initialColor, new ColorPickerDialog.OnColorChangedListener() {
                        @Override
                        public void onColorChanged(int color) {
                            colorButton.setBackgroundColor(color);
                            application.selectedColor = color;
                        }
                    }).show();

                }
            });


            Button button = (Button) dialog.findViewById(R.id.btn_cancel);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CommonUtils.onUserAction();
                    dialog.dismiss();

                }
            });

            button = (Button) dialog.findViewById(R.id.btn_ok);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Apply settings.
                    CommonUtils.onUserAction();
                    // Color and font are applied before the text is checked, so they take effect
                    // even when empty text keeps the dialog open with a toast.
                    overlayText.setTextColor(application.selectedColor);
                    // The stored spinner position indexes fontNames, and the typeface is loaded
                    // from assets again on every OK.
                    Typeface tf = Typeface.createFromAsset(getAssets(), fontNames[application.selectedFontIndex]);
                    overlayText.setTypeface(tf);
                    String txt = textEditor.getText().toString().trim();
                    if (txt.length() > 0) {
                        overlayText.setText(txt);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(ShowImage.this, "Add Some Text...", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Size 58 (scaled pixels, the TextView default unit) is applied whenever the dialog
            // opens, before OK is pressed.
            overlayText.setTextSize(58);
            overlayText.setOnTouchListener(new com.c.a.DragTouchListener());

        }

        // Saves the rendered image and then opens CropActivity; the bitmap is left in
        // BitmapHolder.firstBitmap for that screen.
        if (v == rateButton) {
            saveImageToStorage();
            if (BitmapHolder.firstBitmap != null) {
                Intent appDetails = new Intent(ShowImage.this, CropActivity.class);
                startActivity(appDetails);
            }
        }

        if (v == nextButton) {
            if (fontIndex == 5)
                fontIndex = 0;
            else
                fontIndex++;
            // Like previous, ViewPager clamps this, so next on the last page stays there.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1));
        }

        // Without storage permission there are three paths. If Android wants a rationale shown, a
        // dialog re-requests with code 100; if the stored flag says we asked before and no
        // rationale is wanted, a dialog sends the user to app settings with code 101; otherwise
        // the permission is requested directly. The flag is written after any of these, so later
        // refusals take the second path.
        if (v == shareButton) {
            if (ShowImage.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ShowImage.this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ShowImage.this.requestPermissions(
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
                    builder.show();
                } else if (Activity_Home.prefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Activity_Home.settingsRedirect = true;
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 101);
                            Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    ShowImage.this.requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
                SharedPreferences.Editor editor = Activity_Home.prefs.edit();
                editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                editor.commit();
            } else {
                // With permission held, the saved file's absolute path goes to ShareActivitySingle
                // under "SELECTED_PHOTO".
                File dest = saveImageToStorage();

                Bundle bundle = new Bundle();
                bundle.putString("SELECTED_PHOTO", dest.getAbsolutePath());
                Intent i = new Intent(ShowImage.this, ShareActivitySingle.class);
                i.putExtras(bundle);
                startActivity(i);
            }
        }
        // Uses the same permission flow and request codes as share, and on success also passes the
        // saved file to ShareActivitySingle.
        if (v == wallpaperButton) {
            if (ShowImage.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ShowImage.this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ShowImage.this.requestPermissions(
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else if (Activity_Home.prefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Activity_Home.settingsRedirect = true;
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 101);
                            Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    ShowImage.this.requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
                SharedPreferences.Editor editor = Activity_Home.prefs.edit();
                editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                editor.commit();
            } else {
                File dest = saveImageToStorage();
                Bundle bundle = new Bundle();
                bundle.putString("SELECTED_PHOTO", dest.getAbsolutePath());
                Intent i = new Intent(ShowImage.this, ShareActivitySingle.class);
                i.putExtras(bundle);
                startActivity(i);
            }
        }


    }

    /**
     * Shows every spinner row as the sample text "WaterMark" in the font at that position of
     * fontNames. Both the closed view and the dropdown rows are inflated fresh, ignoring
     * convertView, and the typeface is loaded from assets on every call.
     */
    public final class FontAdapter extends ArrayAdapter<String> {
        public FontAdapter(Context context, String[] strings) {
            super(context, R.layout.spinner_row, strings);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, parent);
        }

        private View createView(int position, ViewGroup parent) {
            View rowView = getLayoutInflater().inflate(R.layout.spinner_row, parent, false);
            TextView tv = (TextView) rowView.findViewById(R.id.textView1);
            tv.setText("WaterMark");
            tv.setTypeface(Typeface.createFromAsset(getAssets(), fontNames[position]));
            return rowView;
        }
    }
}
