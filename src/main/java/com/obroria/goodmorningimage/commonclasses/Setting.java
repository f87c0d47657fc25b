/*
 * Runs a settings screen: five text rows open a feedback mail, a share sheet, the developer's
 * store page, an About screen and a privacy link, and an info line shows the storage folder path.
 * A native ad is requested and built into its container only when its load callback fires. When a
 * network is active, a Volley request is sent, and its success callback fills three parallel lists
 * from Activity_Home.mainAds and attaches a three-column grid of promoted apps. The inner adapter
 * and holder read those lists by the same index, so they must stay equal in length and aligned.
 */
package com.obroria.goodmorningimage.commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obroria.goodmorningimage.Activity_Home;
import com.obroria.goodmorningimage.MainActivity;
import com.obroria.goodmorningimage.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Setting extends Activity implements View.OnClickListener {
	/**
	 * onClick tells these rows apart by comparing view identity against these fields.
	 */
	TextView emailView, shareView, moreView, aboutView, privacyView;
	/**
	 * Built once in onCreate and shared by every grid cell, so all thumbnails use the same
	 * placeholder icon and memory and disk caching.
	 */
	DisplayImageOptions imageOptions;

	NativeAd nativeAd;
	LinearLayout adContainer;
	LinearLayout nativeAdView;
	private boolean isLoaded = false;

	/**
	 * Index i in each of these three lists describes the same promoted app: image file name,
	 * label, and the link opened on tap.
	 */
	ArrayList<String> imageNames = new ArrayList<String>();
	ArrayList<String> appNames = new ArrayList<String>();
	ArrayList<String> imageUrls = new ArrayList<String>();
	private String categoryUrl = "http://www.content-host.example/Adminpanel/CategoryJson.php?category";
	private String productUrl = "http://www.content-host.example/Adminpanel/CategoryJson.php?product&id=";
	private String imageBaseUrl = "http://www.content-host.example/Adminpanel/image/";
	private String adzUrl = "http://www.content-host.example/Adminpanel/CategoryJson.php?adz";
	private String playStoreUrl = "https://play.google.com/store/apps/details?id=";

	/**
	 * Passed to GridLayoutManager as the number of columns.
	 */
	int spanCount = 3; // columns
	int gridSpacing = 21;

	private final String TAG = MainActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so the layout is laid out without the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.setting);

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// One icon stands in for an empty URI, a failed load and a load in progress, so a cell
		// never shows blank.
		builder.showImageForEmptyUri(R.drawable.icons);
		builder.showImageOnFail(R.drawable.icons);
		builder.showImageOnLoading(R.drawable.icons);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		imageOptions = builder.build();

		emailView = (TextView) findViewById(R.id.email);
		shareView = (TextView) findViewById(R.id.share);
		moreView = (TextView) findViewById(R.id.more);
		aboutView = (TextView) findViewById(R.id.about);
		privacyView = (TextView) findViewById(R.id.privacy);

		emailView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		privacyView.setOnClickListener(this);

		String folderName = getResources().getString(R.string.folder_name);
		TextView info = (TextView) findViewById(R.id.info);
		// Fixed storage prefix plus the folder name from resources, so a changed folder_name
		// string changes the text shown.
		info.setText("/storage/emulated/0/" + folderName + "/");

		final String FBID = getResources().getString(R.string.native_fb_ad);
		nativeAd = new NativeAd(this, FBID);

		nativeAd.setAdListener(new NativeAdListener() {

			@Override
			public void onMediaDownloaded() {
				Log.e(">>>>>>>--InAppBilling",
						"Native ad finished downloading all assets.");
			}

			@Override
			public void onError(com.facebook.ads.AdError adError) {
				Log.e(">>>>>>>--InAppBilling", "Native ad failed to load: "
						+ adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded() {
				// Detaches the ad from any views it was registered with before it is bound to the
				// newly inflated layout.
				nativeAd.unregisterView();

				adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
				// attachToRoot is false, so the container only supplies layout params and the view
				// is added explicitly on the next line.
				nativeAdView = (LinearLayout) LayoutInflater.from(Setting.this).inflate(
						R.layout.native_ad_layout, adContainer, false);

				adContainer.addView(nativeAdView);
				LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
				AdChoicesView adChoicesView = new AdChoicesView(Setting.this, nativeAd);

				// Index 0 places the AdChoices view first in its container.
				adChoicesContainer.addView(adChoicesView, 0);

				// Create native UI using the ad metadata.
				AdIconView nativeAdIcon = (AdIconView) nativeAdView
						.findViewById(R.id.native_ad_icon);
				TextView nativeAdTitle = (TextView) nativeAdView
						.findViewById(R.id.native_ad_title);
				MediaView nativeAdMedia = (MediaView) nativeAdView
						.findViewById(R.id.native_ad_media);
				TextView nativeAdSocialContext = (TextView) nativeAdView
						.findViewById(R.id.native_ad_social_context);
				TextView nativeAdBody = (TextView) nativeAdView
						.findViewById(R.id.native_ad_body);
				TextView sponsoredLabel = (TextView) nativeAdView
						.findViewById(R.id.native_ad_sponsored_label);
				Button nativeAdCallToAction = (Button) nativeAdView
						.findViewById(R.id.native_ad_call_to_action);

				LinearLayout.LayoutParams nativeAdParams = (LinearLayout.LayoutParams) nativeAdMedia
						.getLayoutParams();
				// Scales from 350 px on a 1280 px tall reference screen, e.g. a 1920 px screen
				// gives 1920 * 350 / 1280 = 525; multiplying before dividing keeps integer
				// precision.
				nativeAdParams.height = CommonUtils.screenHeight * 350 / 1280;

				// Set the Text.
				nativeAdTitle.setText(nativeAd.getAdvertiserName());
				nativeAdBody.setText(nativeAd.getAdBodyText());
				nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
				// INVISIBLE rather than GONE keeps the button's space, so the layout does not
				// shift when an ad has no call to action.
				nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
				nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
				sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

				// Register the Title and CTA button to listen for clicks.
				List<View> clickableViews = new ArrayList<View>();
				clickableViews.add(nativeAdTitle);
				clickableViews.add(nativeAdCallToAction);
				// Only the title and call-to-action button are registered as clickable; media and
				// icon are passed as the ad's own media and icon views.
				nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia,
						nativeAdIcon, clickableViews);

			}
		});

		// Loading is asynchronous; all ad views are built later in onAdLoaded, and on failure
		// onError only logs.
		nativeAd.loadAd();

		CommonUtils.init();

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null with no network, so offline the request is skipped and
		// the grid stays empty.
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnected();

		if (isConnected) {

			StringRequest adzRequest = new StringRequest(adzUrl,

					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {

							try {
								// Rows come from Activity_Home.mainAds, each map giving "appname",
								// "name" and "url"; the response string itself is not parsed here.
								for (int i = 0; i < Activity_Home.mainAds.size(); i++) {
									appNames.add(Activity_Home.mainAds.get(i).get("appname"));
									imageNames.add(Activity_Home.mainAds.get(i).get("name"));
									imageUrls.add(Activity_Home.mainAds.get(i).get("url"));
								}

								GridLayoutManager gridLayoutManager = new GridLayoutManager(
										Setting.this, spanCount);
								RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
								// Items never change the RecyclerView's own size, so fixed size
								// lets it skip relayout on adapter changes.
								recyclerView.setHasFixedSize(true);
								recyclerView.setLayoutManager(gridLayoutManager);

								// The adapter is given imageNames, so the item count equals that
								// list's size.
								AdGridAdapter adapter = new AdGridAdapter(
										Setting.this, imageNames);
								recyclerView.setAdapter(adapter);

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// errors are ignored
						}
					});

			// Adding request to the request queue
			Volley.newRequestQueue(this).add(adzRequest);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if (view == emailView) {
			// ACTION_VIEW with a mailto URI opens a mail app addressed to the configured email,
			// with the subject "<app name> Feedback".
			Intent emailIntent = new Intent(Intent.ACTION_VIEW);
			Uri mailAddress = Uri.parse("mailto:"
					+ getResources().getString(R.string.EmailofAuthor));
			emailIntent.putExtra(
					Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.app_name) + " "
							+ "Feedback");
			emailIntent.setData(mailAddress);
			startActivity(emailIntent);
		} else if (view == shareView) {
			String shareBody;
			// The store link is built from getPackageName, so it follows whatever package is
			// installed.
			shareBody = "Hey,I'm using this "+getResources().getString(R.string.app_name)+" app and it is awesome."
					+ "Just Install this app from PlayStore : https://play.google.com/store/apps/details?id="+getPackageName();
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			// createChooser shows the app picker every time instead of reusing a default share
			// target.
			startActivity(Intent
					.createChooser(sharingIntent, "Share via..."));
		} else if (view == moreView) {

			final String appDevPage = "https://play.google.com/store/apps/developer?id=";
			Intent moreIntent = new Intent(Intent.ACTION_VIEW);
			// The developer page is the store developer URL followed by the developerName string
			// resource.
			moreIntent.setData(Uri.parse(appDevPage
					+ getResources().getString(R.string.developerName)));
			startActivity(moreIntent);

		} else if (view == aboutView) {
			Intent aboutIntent = new Intent(this, About.class);
			startActivity(aboutIntent);
		} else if (view == privacyView) {

			Uri link = Uri.parse(getResources().getString(R.string.Privacylink));
			Intent privacyIntent = new Intent(Intent.ACTION_VIEW, link);
			startActivity(privacyIntent);
		}
	}

	// //////////////////////////// adapters
	public final class AdGridViewHolder extends RecyclerView.ViewHolder implements
			android.view.View.OnClickListener {
		ImageView thumbnail;
		TextView nameView;
		CardView cardView;

		/**
		 * The item registers itself as its own click listener. The card and thumbnail are sized
		 * from screen width; on a 1080 px screen the card is 308 x 322 (1080/3.5 and 1080/3.35,
		 * truncated) and the image 180 x 180. The casts require the card to sit in a FrameLayout
		 * and the thumbnail in a LinearLayout.
		 */
		public AdGridViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);

			thumbnail = (ImageView) itemView
					.findViewById(R.id.android_gridview_image_ads);
			nameView = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView) itemView.findViewById(R.id.card_view_ads_item);

			FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
			cardParams.width = (int) (CommonUtils.screenWidth / 3.5);
			cardParams.height = (int) (CommonUtils.screenWidth / 3.35);

			LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
			imageParams.width = (CommonUtils.screenWidth / 6);
			imageParams.height = (CommonUtils.screenWidth / 6);
		}

		@Override
		public void onClick(View view) {

			// The adapter position indexes imageUrls, which is filled in the same order as the
			// names the adapter counts.
			int position = getAdapterPosition();
			final String finalImageUrl = imageUrls.get(position);
			Uri uri = Uri.parse(finalImageUrl);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// These flags open the link in a separate task that is not kept in history once left.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

			try {
				startActivity(goToMarket);
			} catch (android.content.ActivityNotFoundException anfe) {

				// If nothing handles the flagged intent, a plain ACTION_VIEW for the same URI is
				// offered through an untitled chooser.
				startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
						Uri.parse(finalImageUrl)), null));
			}

		}

	}

	/**
	 * Counts items by the list passed in but binds labels from appNames and images from imageNames
	 * of the enclosing activity, so all of them must match in length.
	 */
	public final class AdGridAdapter extends RecyclerView.Adapter {

		ArrayList<String> names = new ArrayList<String>();
		private Context context;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// With a null root the item's root layout params from XML are dropped and RecyclerView
			// supplies its defaults.
			View itemLayoutView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.gridview_item_ads, null);

			// create ViewHolder

			return new AdGridViewHolder(itemLayoutView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			AdGridViewHolder viewHolder = (AdGridViewHolder) holder;
			// Label comes from appNames while the image below comes from imageNames at the same
			// position.
			viewHolder.nameView.setText(appNames.get(position));
			DebugLog.log("JSON..URL....seting ....position = "+position+"::...url... = "+imageNames.get(position));
			// The full image URL is Activity_Home.imageBaseUrl plus the file name; each listener
			// callback only calls super, so load events add no behaviour here.
			ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl + imageNames.get(position),
					viewHolder.thumbnail, imageOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							super.onLoadingCancelled(imageUri, view);
						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
						}

						@Override
						public void onLoadingFailed(String imageUri,
													View view, FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
						}

						@Override
						public void onLoadingStarted(String imageUri,
													   View view) {
							super.onLoadingStarted(imageUri, view);
						}
					});

		}

		public AdGridAdapter(Context context, ArrayList<String> name) {
			this.context = context;
			// Keeps the list reference, so later appends to imageNames change the item count
			// without a new adapter.
			this.names = name;
		}

		@Override
		public int getItemCount() {
			// Logs the size on every call, which RecyclerView makes often during layout.
			DebugLog.log("JSON....url lenth = "+names.size());
			return names.size();
		}

	}

}
