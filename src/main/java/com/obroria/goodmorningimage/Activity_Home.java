package com.obroria.goodmorningimage;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obroria.goodmorningimage.app.PhotoEditorApplication;
import com.obroria.goodmorningimage.commonclasses.AdScreen;
import com.obroria.goodmorningimage.commonclasses.AlarmReceiver;
import com.obroria.goodmorningimage.commonclasses.CommonUtils;
import com.obroria.goodmorningimage.commonclasses.Setting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Home extends Activity implements View.OnClickListener {

    private final int requestCode = 10001;
    private int columnCount = 3;
    public static ArrayList<HashMap<String, String>> mainAds;
    public static ArrayList<HashMap<String, String>> bannerAds;
    public static ArrayList<HashMap<String, String>> interstitialAds;
    public static ArrayList<HashMap<String, String>> priorityAds;
    public static DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    GridView gridView;
    public static String imageBaseUrl = "http://adserver.example/persionalads/image/";
    public static String productsUrl = "http://adserver.example/persionalads/get_all_products.php";
    public static boolean hasSpecialAd = false;
    Button goToImageButton;
    Button rateUsButton;
    Button moreButton;
    Button favouriteButton,recommendButton,statusButton;

    public static boolean settingsRedirect = false;

    public static SharedPreferences prefs;
    private ArrayList<String> adNames = new ArrayList<String>();
    private ArrayList<String> adAppNames = new ArrayList<String>();
    private ArrayList<String> adUrls = new ArrayList<String>();
    public static Handler handler;

    JsonHolder jsonHolder = new JsonHolder();
    JSONArray products = null;

    com.facebook.ads.NativeAd nativeAd;
    LinearLayout adContainer;
    LinearLayout adView;
    private final String tag = MainActivity.class.getSimpleName();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // These lists are static and are replaced on every onCreate, so entries from an earlier
        // instance never carry over.
        mainAds = new ArrayList<>();
        Activity_Home.bannerAds = new ArrayList<>();
        interstitialAds = new ArrayList<>();
        priorityAds = new ArrayList<>();
        gridView = (GridView) findViewById(R.id.gride);
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        imageLoader.init(config);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.icons);
        builder.showImageOnFail(R.drawable.icons);
        builder.showImageOnLoading(R.drawable.icons);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        displayOptions = builder.build();

        goToImageButton = (Button) findViewById(R.id.go_to_image);
        rateUsButton = (Button) findViewById(R.id.RateUs);
        favouriteButton = (Button) findViewById(R.id.My_FAVOURITE);
        recommendButton = (Button) findViewById(R.id.Recommend);
        statusButton = (Button) findViewById(R.id.STATUS);
        moreButton = (Button) findViewById(R.id.More);

        goToImageButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        recommendButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);

        CommonUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;
        CommonUtils.screenHeight = getResources().getDisplayMetrics().heightPixels;

        if (isNetworkAvailable()) {
            StringRequest productsRequest = new StringRequest(productsUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e(">>>...logger = ", ">>json = " + response);
                    try {
                        final JSONObject jObj = new JSONObject(response);
                        if (jObj.getInt("success") == 1) {
                            products = jObj.getJSONArray("products");
                            for (int i = 0; i < products.length(); i++) {

                                JSONObject obj = products.getJSONObject(i);
                                if (!obj.getString("url").contains(getPackageName())) {

                                    // The store link's package is the text between the first "="
                                    // and the next "&"; "details?id=com.a.b&hl=en" gives
                                    // "com.a.b". Entries whose link contains this app's own
                                    // package were already skipped above, and installed packages
                                    // are skipped here.
                                    String packageName = obj.getString("url").split("=")[1].split("&")[0];
                                    if (isPackageInstalled(packageName)) {

                                    } else {
                                        System.out.println("llllllllllllllllllllllllllll>>>>>" + packageName);

                                        String uid = obj.getString("uid");
                                        String name = obj.getString("name");
                                        String url = obj.getString("url");
                                        String appname = obj.getString("appname");
                                        String icontype = obj.getString("icon");

                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("uid", uid);
                                        map.put("name", name);
                                        map.put("url", url);
                                        map.put("appname", appname);
                                        map.put("icontype", icontype);

                                        // The icon field decides the list. 1 goes to the grid, and
                                        // uid 1 to 3 goes to the priority list. 0 goes to banners
                                        // and 2 to interstitials. Any other value is kept nowhere.
                                        if (Integer.parseInt(icontype) == 1) {
                                            if (Integer.parseInt(uid) == 1 || Integer.parseInt(uid) == 2 || Integer.parseInt(uid) == 3) {
                                                priorityAds.add(map);
                                            } else {
                                                mainAds.add(map);
                                            }
                                        }
                                        if (Integer.parseInt(icontype) == 0) {
                                            bannerAds.add(map);
                                        } else if (Integer.parseInt(icontype) == 2) {
                                            if (Integer.parseInt(uid) == 100) {
                                                hasSpecialAd = true;
                                            }
                                            interstitialAds.add(map);
                                        }
                                    }
                                }
                            }

                            // Only the non-priority entries are shuffled. Each priority entry is
                            // then inserted at index 0, so their order ends up reversed: priority
                            // [A, B, C] plus shuffled [x, y] gives [C, B, A, x, y].
                            Collections.shuffle(mainAds);
                            for (int i = 0; i < priorityAds.size(); i++) {
                                mainAds.add(0, priorityAds.get(i));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even when "success" is not 1 or the JSON fails to parse. The grid then
                    // shows whatever mainAds holds, which is empty after this onCreate. On a
                    // network error nothing is populated.
                    populateGrid();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            Volley.newRequestQueue(this).add(productsRequest);

        }

        CommonUtils.init();
        prefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        // Message 111 forwards 222 to AdScreen's handler and then finishes this activity. Other
        // codes are ignored.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 111) {
                    Message msg2 = new Message();
                    msg2.what = 222;
                    AdScreen.handler.sendMessage(msg2);
                    finish();
                }
                return false;
            }
        });

        int date = Calendar.getInstance().get(Calendar.DATE);
        Log.e(">>>...logger = ", ">>>>>....today =" + date);
        // Only the day of the month is stored, so the 5th of one month matches the 5th of the
        // next.
        if (PhotoEditorApplication.getSavedDate() != date) {
            PhotoEditorApplication.setSavedDate(date);
            Log.e(">>>...logger = ", ">>>>>....get date of saved in shared preferences =" + PhotoEditorApplication.getSavedDate());
        }

        Log.e(">>>...logger = ", ">>>>>....alarm set");
        // The next 07:00:00 local time. If that has already passed today it moves to tomorrow; at
        // 08:15 the first fire is tomorrow at 07:00.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 7);
        cal.set(Calendar.MINUTE, 00);
        cal.set(Calendar.SECOND, 00);
        if (cal.before(Calendar.getInstance())) {
            cal.add(Calendar.DATE, 1);
        }
        Intent intentAlarm = new Intent(this, AlarmReceiver.class);
        // Same request code and same intent on every launch, so FLAG_UPDATE_CURRENT plus
        // setRepeating replace the existing daily alarm rather than adding another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), "Internet Not Available", Toast.LENGTH_SHORT).show();
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Overwrites the resource metrics set earlier, so the default display's values are the
        // ones used for sizing below.
        CommonUtils.screenWidth = dm.widthPixels;
        CommonUtils.screenHeight = dm.heightPixels;


        nativeAd = new com.facebook.ads.NativeAd(Activity_Home.this, getResources().getString(R.string.native_fb_ad));
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {

            @Override
            public void onMediaDownloaded() {
                Log.e(">>>>>>>--InAppBilling", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(com.facebook.ads.AdError adError) {
                Log.e(">>>>>>>--InAppBilling", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded() {
                // Detach any earlier registration before this ad is bound to new views.
                nativeAd.unregisterView();

                adContainer = (LinearLayout) findViewById(R.id.native_ad_container);

                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(Activity_Home.this);

                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adContainer, false);

                adContainer.addView(adView);

                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                adChoicesContainer.addView(new com.facebook.ads.AdChoicesView(Activity_Home.this, nativeAd), 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);

                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);

                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nativeAdMedia.getLayoutParams();

                // Scales a 350 px height on a 1280 px tall screen; 1920 px tall gives 525.
                // Multiplying first keeps integer division from collapsing 350 / 1280 to 0.
                layoutParams.height = CommonUtils.screenHeight * 350 / 1280;

                AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                // Setting the Text.

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


                // Only the title and call-to-action are passed as clickable; the media and icon
                // views are passed separately below.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

            }
        });
        nativeAd.loadAd();

    }

    /**
     * Rebuilds the three parallel lists from mainAds. The adapter reads them by the same position,
     * so they must always be filled together and in the same order.
     */
    final void populateGrid()
    {

        adAppNames.clear();
        adNames.clear();
        adUrls.clear();
        try {

            for (int i = 0; i < mainAds.size(); i++) {
                adAppNames.add(mainAds.get(i).get("appname"));
                adNames.add(mainAds.get(i).get("name"));
                adUrls.add(mainAds.get(i).get("url"));
            }

            GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, columnCount);
            RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            mRecyclerView.setNestedScrollingEnabled(false);
            // The adapter keeps a reference to adNames itself, so its item count follows later
            // clear/add calls on that list.
            AdGridAdapter mAdapter = new AdGridAdapter(this, adNames);
            mRecyclerView.setAdapter(mAdapter);

            try {

                ImageView topAdIcon = (ImageView) findViewById(R.id.topadicon);

                LinearLayout topAdLayout = (LinearLayout) findViewById(R.id.lineartopAd);
                // The top-ad row is hidden, but its contents and click handler are still filled in
                // below.
                topAdLayout.setVisibility(View.GONE);

                TextView adName = (TextView) findViewById(R.id.topadname);
                adName.setVisibility(View.VISIBLE);
                adName.setSelected(true);
                TextView adInstall = (TextView) findViewById(R.id.topadsinstall);
                adInstall.setVisibility(View.VISIBLE);
                setAlphaAnimation(adInstall);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topAdIcon.getLayoutParams();
                // Icon is a fifth of screen width; at 1080 px that is 216 px square. The install
                // label is 270 x 135 and the name 540 wide.
                layoutParams.width = CommonUtils.screenWidth / 5;
                layoutParams.height = CommonUtils.screenWidth / 5;

                LinearLayout.LayoutParams installParams = (LinearLayout.LayoutParams) adInstall.getLayoutParams();
                installParams.width = CommonUtils.screenWidth / 4;
                installParams.height = CommonUtils.screenWidth / 8;

                LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) adName.getLayoutParams();
                nameParams.width = CommonUtils.screenWidth / 2;


                // Uses the second entry of mainAds. With fewer than two entries, get(1) throws and
                // the outer catch skips the rest of the top-ad setup; the grid above is already
                // set by then.
                String adImageName = mainAds.get(1).get("name");
                try {


                    ImageLoader.getInstance().displayImage(imageBaseUrl + adImageName, topAdIcon, displayOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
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
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String adAppName = mainAds.get(1).get("appname");
                adName.setText(adAppName);


                topAdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Re-reads mainAds on click, so the link follows the list's current second
                        // entry.
                        if (mainAds.size() > 1) {
                            String url = mainAds.get(1).get("url");

                            Uri uri = Uri.parse(url);
                            Intent go = new Intent(Intent.ACTION_VIEW, uri);
                            // Opens the link as its own task that stays off this app's back stack.
                            // If no activity resolves the intent, a chooser is shown instead.
                            go.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(go);
                            } catch (ActivityNotFoundException e) {
                                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null));
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pulses alpha between 0.6 and 1, 300 ms each way, with no end.
     */
    public void setAlphaAnimation(View v) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Back does not close this screen; it starts AdScreen. This activity finishes only when its
     * handler receives 111.
     */
    @Override
    public void onBackPressed() {
        Intent go = new Intent(this, AdScreen.class);
        startActivity(go);
    }

    /**
     * Any non-null active network counts, whether or not it reports itself as connected.
     */
    private boolean isNetworkAvailable() {
        boolean isAvail = false;
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {

            isAvail = true;
        }
        return isAvail;

    }

    @Override
    public void onClick(View v) {


        if (v == rateUsButton) {
            Intent go = new Intent(this, Setting.class);
            startActivity(go);
        } else if (v == moreButton) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the store's developer page for the name in the developerName string resource.
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developerName)));
            startActivity(intent);

        } else if (v == goToImageButton) {
            if (isNetworkAvailable()) {
                // Storage permission is asked for only when the network check passes; without a
                // network only the toast is shown.
                if (checkSelfPermission(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (shouldShowRequestPermissionRationale(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Show an explanation to the user before requesting the permission again.

                        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
                        // Setting Dialog Title
                        dialogBuilder.setTitle("Need Storage Permission");
                        // Setting Dialog Message
                        dialogBuilder.setMessage("This app needs storage permission.");
                        // Setting Positive "Yes" Button
                        dialogBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Activity_Home.this.requestPermissions(
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        100);
                            }
                        });
                        // Setting Negative "NO" Button
                        dialogBuilder.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        // Showing Alert Message
                        dialogBuilder.show();
                    } else if (prefs.getBoolean(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
                        // Setting Dialog Title
                        dialogBuilder.setTitle("Need Storage Permission");
                        // Setting Dialog Message
                        dialogBuilder.setMessage("This app needs storage permission.");
                        // Setting Positive "Yes" Button
                        dialogBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Marks that the user was sent to system settings; the flag is
                                // public and static so other code can see it.
                                settingsRedirect = true;
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 101);
                                Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                            }
                        });
                        // Setting Negative "NO" Button
                        dialogBuilder.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        // Showing Alert Message
                        dialogBuilder.show();

                    } else {
                        // No explanation needed, we can request the permission.
                        requestPermissions(
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                100);
                    }
                    // Written whatever the user later answers, as soon as a dialog or request has
                    // been shown.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                    editor.commit();
                } else {
                    // Reached only when storage permission is already granted and a network is
                    // active.
                    Intent go = new Intent(this, ScrollableTabsActivity.class);
                    startActivity(go);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Internet Not Available", Toast.LENGTH_SHORT).show();
            }
        } else if (v == favouriteButton) {
            Intent go = new Intent(Activity_Home.this, MyImageViewer.class);
            startActivity(go);
        } else if (v == recommendButton) {
            if (isNetworkAvailable()) {
                Intent go = new Intent(this, ScrollableTabsActivity1.class);
                startActivity(go);
            } else {
                Toast.makeText(getApplicationContext(), "Internet Not Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Treats the package as installed exactly when the package manager can resolve it; any lookup
     * failure counts as not installed.
     */
    final boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Row views sized from screen width. At 1080 px a card is 308 x 322 and its icon 180 px
     * square.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView title;
        CardView card;

        public AdViewHolder(View itemView) {
            super(itemView);


            itemView.setOnClickListener(this);
            image = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
            title = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
            card = (CardView) itemView.findViewById(R.id.card_view_ads_item);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (card.getLayoutParams());
            params.width = (int) (CommonUtils.screenWidth / 3.5);
            params.height = (int) (CommonUtils.screenWidth / 3.35);


            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
            layoutParams.width = CommonUtils.screenWidth / 6;
            layoutParams.height = CommonUtils.screenWidth / 6;

        }

        @Override
        public void onClick(View view) {

            // Looks the link up by adapter position in adUrls, which lines up with adNames and
            // adAppNames.
            final int position = getAdapterPosition();  // gets item position

            String url = adUrls.get(position);

            Uri uri = Uri.parse(url);
            Intent go = new Intent(Intent.ACTION_VIEW, uri);
            go.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(go);
            } catch (ActivityNotFoundException e) {
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null));
            }


        }

    }

    public final class AdGridAdapter extends RecyclerView.Adapter {
        private Context context;
        ArrayList<String> names = new ArrayList<>();


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every grid item uses the same layout; viewType is not used.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
            return new AdViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // The title comes from adAppNames and the image file name from adNames, both at this
            // position, with the image loaded from imageBaseUrl plus that name.
            String appname = adAppNames.get(position);
            adViewHolder.title.setText(appname);
            Log.e(">>>...logger = ", "JSON..URL....seting ....position = " + position + "::...url... = " + adNames.get(position));
            ImageLoader.getInstance().displayImage(imageBaseUrl + adNames.get(position), adViewHolder.image, displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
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
        }


        @Override
        public int getItemCount() {
            Log.e(">>>...logger = ", "JSON....url lenth = " + names.size());
            return names.size();
        }

        public AdGridAdapter(Context context, ArrayList<String> adNames) {
            this.context = context;
            this.names = adNames;
        }

    }


}
