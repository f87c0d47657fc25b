/*
 * Shows a full-screen promotion page with a grid of apps fetched as JSON, a Facebook native ad,
 * and yes/no buttons. onCreate stores the screen size in CommonUtils. It then queues a Volley
 * request whose response fills three parallel lists (names, imageUrls, targetUrls) and attaches
 * AdGridAdapter. Last, it starts the native ad load, whose onAdLoaded callback calls showNativeAd.
 * AdViewHolder reads targetUrls by adapter position to open a store page, so the three lists must
 * stay in step. Closing goes through closeAndNotify, which messages Activity_Home.handler, while
 * the static handler here lets another screen end this one with message 222.
 */
package com.obroria.goodmorningimage.commonclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obroria.goodmorningimage.Activity_Home;
import com.obroria.goodmorningimage.MainActivity;
import com.obroria.goodmorningimage.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") public class AdScreen extends Activity implements OnClickListener {
	TextView yesButton, noButton;
	CardView trendingCard;
	NativeAd nativeAd;
	LinearLayout nativeAdContainer;
	LinearLayout nativeAdView;

	/**
	 * The same list instance is handed to AdGridAdapter, so its size is the number of grid items.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>(); // image thumb url
															// for display

	ArrayList<String> names = new ArrayList<String>();// image name from json
														// array
	ArrayList<String> targetUrls = new ArrayList<String>();
	private String categoryUrl = "http://www.adpanel-host.example/Adminpanel/CategoryJson.php?category";
	private String productUrl = "http://www.adpanel-host.example/Adminpanel/CategoryJson.php?product&id=";
	String imageBaseUrl = "http://www.adpanel-host.example/Adminpanel/image/";
	private String adzUrl = "http://www.adpanel-host.example/Adminpanel/CategoryJson.php?adz";
	private String playStoreUrl = "https://play.google.com/store/apps/details?id=";
	/**
	 * Span count for the GridLayoutManager, so items fill rows of three.
	 */
	int columnCount = 3;
	/**
	 * Set by the first back press and cleared 2000 ms later by a delayed runnable.
	 */
	boolean backPressed = false;
	String categoryKey = "category";
	String categoryIdKey = "categoryid";
	/**
	 * Only JSON entries whose sloatid equals this value are shown in the grid.
	 */
	int adSlotId = 20;
	/**
	 * Static so other screens can post to it; onCreate replaces it with a handler that finishes
	 * this activity on message 222.
	 */
	public static Handler handler;

	private final String logTag = MainActivity.class.getSimpleName();

	/**
	 * Leaving needs two presses within two seconds. A press at t=0 sets backPressed and shows a
	 * toast, and a second press at t=1.5 s sees true and closes. A press at t=2.5 s instead finds
	 * the flag reset and starts over.
	 */
	@Override
	public void onBackPressed() {

		if (backPressed) {
			closeAndNotify();
			// If Activity_Home.handler is null, closeAndNotify does nothing, and this call is what
			// closes the screen.
			super.onBackPressed();
		} else {
			backPressed = true;
			Toast.makeText(this, "Please click BACK again to exit",
					Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					backPressed = false;
				}
			}, 2000);
		}
	}

	/**
	 * Posts message 111 to Activity_Home's handler and then finishes; when that handler is null,
	 * nothing is sent and the activity stays open.
	 */
	private void closeAndNotify() {
		if (Activity_Home.handler != null) {
			Message message = new Message();
			message.what = 111;
			Activity_Home.handler.sendMessage(message);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Returning false lets the Handler's own handleMessage run after this callback; any
		// message other than 222 is ignored here.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 222) {
					finish();
				}
				return false;
			}
		});

		// Any exception during setup is only printed, which leaves the screen partly built.
		try {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.adscreen);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Stored statically because the grid items and the native ad media height read these
			// values later, so they must be set before either async callback fires.
			CommonUtils.screenWidth = metrics.widthPixels;
			CommonUtils.screenHeight = metrics.heightPixels;
			yesButton = (TextView) findViewById(R.id.yes);
			noButton = (TextView) findViewById(R.id.no);
			yesButton.setOnClickListener(this);
			noButton.setOnClickListener(this);
			trendingCard = (CardView) findViewById(R.id.card_view_ads_item_trending);

			// The request is asynchronous; the grid is created only inside onResponse, after every
			// entry has been filtered.
			StringRequest adzRequest = new StringRequest(
					adzUrl,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							DebugLog.log("JSON = " + response);
							try {
								JSONArray array = new JSONArray(response);
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonobject = null;
									jsonobject = array.getJSONObject(i);
									DebugLog.log("JSON...i = " + i
											+ " jsonobject  = "
											+ jsonobject.toString());
									
									// The url field holds a package name. An entry is kept only if
									// it is not this app, its sloatid matches adSlotId, and it is
									// not installed on the device. Each kept entry adds one
									// element to all three lists, keeping them index-aligned.
									if (!jsonobject.getString("url").equals(getPackageName()) && jsonobject.getInt("sloatid") == adSlotId && !isPackageInstalled((jsonobject.getString("url")))) {  // if internal than hide
										names.add(jsonobject.getString("name"));
										imageUrls.add(imageBaseUrl
												+ jsonobject.getString("image"));
										targetUrls.add(jsonobject
												.getString("url"));
									}

								}
								// With zero kept entries, the adapter reports zero items and the
								// grid is empty.
								GridLayoutManager lLayout = new GridLayoutManager(
										AdScreen.this, columnCount);
								RecyclerView rView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
								rView.setHasFixedSize(true);
								rView.setLayoutManager(lLayout);
								rView.setAdapter(new AdGridAdapter(
										AdScreen.this, imageUrls));
							} catch (JSONException e) {
								// Malformed JSON stops the loop before the adapter is attached, so
								// the grid gets nothing even if earlier entries were added.
								e.printStackTrace();
							}
						}
					},
					new Response.ErrorListener() {
						// Network errors are ignored, so the grid never gets an adapter in that
						// case.
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			Volley.newRequestQueue(AdScreen.this).add(adzRequest);

			//  Facebook Native ad
			nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb_ad));
			// The ad view is built only in onAdLoaded; errors and finished media downloads are
			// just logged.
			nativeAd.setAdListener(new NativeAdListener()  {
				@Override
				public void onError(com.facebook.ads.AdError error) { Log.e(">>>>>>>--InAppBilling", "Native ad failed to load: " + error.getErrorMessage()); }

				@Override
				public void onAdLoaded() { showNativeAd(nativeAd); }

				@Override
				public void onMediaDownloaded() { Log.e(">>>>>>>--InAppBilling", "Native ad finished downloading all assets."); }
			});
			nativeAd.loadAd();


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregisters any earlier view binding before building and registering a new one. The ad
	 * layout is inflated with attachToRoot false and then added explicitly, and the AdChoices view
	 * goes in at index 0 of its container. The media height is 350/1280 of screen height,
	 * multiplied first so integer division loses less; for example, 1920 px gives 1920*350/1280 =
	 * 525 px.
	 */
	private void showNativeAd(NativeAd ad) {
		ad.unregisterView();
		// Add the Ad view into the ad container.
		nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflate the Ad view.
		nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
		nativeAdContainer.addView(nativeAdView);
		// Add the AdChoices icon
		LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
		com.facebook.ads.AdChoicesView  adChoicesView = new com.facebook.ads.AdChoicesView (AdScreen.this, ad);
		adChoicesContainer.addView(adChoicesView, 0);

		// Create native UI using the ad metadata.
		AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = (TextView)  nativeAdView.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = (Button)  nativeAdView.findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		((LinearLayout.LayoutParams) nativeAdMedia.getLayoutParams()).height = CommonUtils.screenHeight*350/1280;
		nativeAdTitle.setText(ad.getAdvertiserName());
		nativeAdBody.setText(ad.getAdBodyText());
		nativeAdSocialContext.setText(ad.getAdSocialContext());
		// INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
		// call to action.
		nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(ad.getAdCallToAction());
		sponsoredLabel.setText(ad.getSponsoredTranslation());
		// Create a list of clickable views
		List<View> clickableViews = new ArrayList<>();
		// Only the title and the call-to-action button are passed as the ad's clickable views.
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		// Register the Title and CTA button to listen for clicks.
		ad.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package not on the device, which becomes
	 * false; a normal return counts as installed.
	 */
	final boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Yes closes through closeAndNotify, which also notifies Activity_Home; No just finishes this
	 * activity.
	 */
	@Override
	public void onClick(View v) {
		DebugLog.log("CLOSE....onclick");
		if (v == yesButton) {
			DebugLog.log("CLOSE....yes");
			closeAndNotify();
		}
		if (v == noButton) {
			finish();
		}

	}


	/**
	 * Takes its item count from the imageUrls list it was given but binds titles from names at the
	 * same position, relying on the lists being filled together.
	 */
	public final class AdGridAdapter extends
	RecyclerView.Adapter {
		ArrayList<String> items = new ArrayList<>();
		private Context context;

		public AdGridAdapter(Context context, ArrayList<String> urls) {
			this.context = context;
			items = urls;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View adView = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.gridview_item_ads, null);
			return new AdViewHolder(adView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder  viewHolder, final int i) {

			((AdViewHolder) viewHolder).titleView.setText(names.get(i));
			// Thumbnails are square, one fifth of the screen width; for example, 1080 px gives 216
			// x 216.
			int w = CommonUtils.screenWidth/5;
			int h = CommonUtils.screenWidth/5;
			DebugLog.log("JSON..URL....seting ....position = " + i + "::...url... = "+ imageUrls.get(i));
			// Picasso loads and resizes asynchronously, and the empty callback ignores both
			// success and failure.
			Picasso.with(context).load(imageUrls.get(i))
			.resize(w, h).into(((AdViewHolder) viewHolder).imageView,
					new Callback.EmptyCallback() {
					});
		}

		@Override
		public int getItemCount() {
			DebugLog.log("JSON....url lenth = " + items.size());
			return items.size();

		}

	}

	/**
	 * Sizes each card from screen width and handles taps on the whole item view.
	 */
	public final class AdViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
		ImageView imageView;
		TextView titleView;
		CardView cardView;

		public AdViewHolder(View v) {
			super(v);
			v.setOnClickListener(this);
			imageView = (ImageView) v.findViewById(R.id.android_gridview_image_ads);
			titleView = (TextView) v.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView) v.findViewById(R.id.card_view_ads_item);
			FrameLayout.LayoutParams cardLayout = (FrameLayout.LayoutParams) cardView.getLayoutParams();
			// On a 1080 px wide screen, width is (int)(1080/3.5) = 308 and height is
			// (int)(1080/3.35) = 322, so cards are slightly taller than wide.
			cardLayout.width = (int) (CommonUtils.screenWidth/3.5);
			cardLayout.height = (int) (CommonUtils.screenWidth/3.35);
		}

		@Override
		public void onClick(View v) {
			// The position indexes targetUrls, which matches the grid because all three lists were
			// filled in the same order.
			int i = getAdapterPosition();
			String packageName = targetUrls.get(i);
			// Tries the store app's market scheme first; if no activity handles it, the catch
			// opens the web store page for the same package.
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// Add no history, new document and multiple tasks flags.
			myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			// We will be able to go back into our app by hitting the back
			// button normally.
			try {
				startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ packageName)));
			}

		}
	}
}
