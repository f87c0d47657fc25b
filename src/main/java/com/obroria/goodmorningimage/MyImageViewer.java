/*
 * Shows the images returned by ImageFinder as a three-column grid and opens FullScreenViewActivity
 * at the tapped position. Column width is worked out from the screen width and an 8dp gap so that
 * three columns and four gaps fill the row exactly. A native ad is requested separately. Its views
 * are built only once the SDK reports the ad as loaded, and they are inflated into
 * native_ad_container.
 */
package com.obroria.goodmorningimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obroria.goodmorningimage.commonclasses.CommonUtils;
import com.obroria.goodmorningimage.mywork.FullScreenViewActivity;
import com.obroria.goodmorningimage.mywork.ImageFinder;
import com.obroria.goodmorningimage.mywork.ImageGridAdapter;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class MyImageViewer extends Activity {

    private final String logTag = MainActivity.class.getSimpleName();

    private int columnWidth;
    /**
     * Replaced in full by ImageFinder's list. The adapter receives this list, so grid positions
     * follow its order.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();

    private GridView gridView;
    private ImageGridAdapter imageAdapter;
    private ImageFinder imageFinder;

    NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_imageview);

        // Runs before the ad callback reads CommonUtils.screenHeight.
        CommonUtils.init();

        // Any failure while building the grid is only printed, and the ad request below still goes
        // ahead.
        try {
            gridView = (GridView) findViewById(R.id.grid_view);

            imageFinder = new ImageFinder(this);
            // Converts 8dp to pixels. At density 3 this gives 24px.
            float padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            // Left padding, two spacings and right padding make four gaps. With a 1080px screen
            // and 24px padding: (1080 - 96) / 3 = 328px per column.
            columnWidth = (int) ((imageFinder.getScreenWidth() - (4 * padding)) / 3);

            gridView.setNumColumns(3);
            gridView.setColumnWidth(columnWidth);
            // NO_STRETCH keeps the columns at the computed width. The padding and both spacings
            // use the same value the width was computed with.
            gridView.setStretchMode(GridView.NO_STRETCH);
            gridView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
            gridView.setHorizontalSpacing((int) padding);
            gridView.setVerticalSpacing((int) padding);

            imagePaths = imageFinder.getFilePaths();
            imageAdapter = new ImageGridAdapter(this, imagePaths, columnWidth);
            gridView.setAdapter(imageAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(MyImageViewer.this, FullScreenViewActivity.class);
                    // The extra carries the tapped cell's index in imagePaths.
                    i.putExtra("position", position);
                    Log.e(">>>...logger = ", "my....porio = "+position);
                    startActivity(i);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        /*
        * FB NATIVE ADS
        */

        nativeAd = new NativeAd(MyImageViewer.this, getResources().getString(R.string.native_fb_ad));
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded() {
                Log.e(">>>>>>>--InAppBilling", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(AdError adError) {
                Log.e(">>>>>>>--InAppBilling", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded() {
                // Detaches any views registered for an earlier ad before a fresh layout is built.
                nativeAd.unregisterView();
                // These fields stay null until this callback runs.
                adContainer = (LinearLayout) findViewById(R.id.native_ad_container);

                adView = (LinearLayout) LayoutInflater.from(MyImageViewer.this).inflate(R.layout.native_ad_layout, adContainer, false);
                adContainer.addView(adView);
                LinearLayout containerCustom = (LinearLayout) findViewById(R.id.ad_choices_container);
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(MyImageViewer.this, nativeAd);
                // Index 0 puts the AdChoices view first in its container.
                containerCustom.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) nativeAdMedia.getLayoutParams();
                // The media height scales with the screen against a 1280px reference: 1920 * 150 /
                // 1280 = 225px. Multiplying before dividing keeps integer precision.
                layoutParams2.height = CommonUtils.screenHeight * 150 / 1280;

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE keeps the button's space in the layout when there is no call to
                // action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        });
        // load the ad
        nativeAd.loadAd();
    }

    LinearLayout adView, adContainer;

}
