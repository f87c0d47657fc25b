/*
 * Shows the images whose "uid" is 9 in a grid, with cells from position 30 on dimmed and locked
 * until the app is unlocked. onCreateView configures the shared ImageLoader and display options
 * and stores the screen size in AppState. If a network is present, it filters
 * ScrollableTabsActivity.products into a list that the grid adapter keeps by reference. Later
 * filter calls clear and refill that same list, then notify the adapter. Tapping an open cell
 * starts ShowImage with the position and "9", and tapping a locked one offers to unlock through
 * UidNineUnlockListener.
 */
package com.obroria.goodmorningimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obroria.goodmorningimage.app.PhotoEditorApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class UidNineGridFragment extends Fragment implements View.OnClickListener {

	/**
	 * Static, so every instance of this fragment shares it. filterProducts makes
	 * AppState.filteredProducts point at this same list, so both names see the uid 9 entries.
	 */
	public static ArrayList<HashMap<String, String>> allProducts;
	private static String productsUrl = "http://photo-host.example/goodmorning/get_all_products.php";
	/**
	 * Prefix for image URLs. Both the grid cells and the main image append the entry's "name"
	 * value to it.
	 */
	public static String imageBaseUrl = "http://photo-host.example/goodmorning/image/image/";

	TextView englishView, gujaratiView, hindiView;

	ImageView mainImageView;
	Button clickButton;

	FrameLayout bottomAdFrame;

	ImageLoader imageLoader;// Loading images asynchronously
	GridView gridView;
	/**
	 * Stays null when onCreateView finds no network, which is why onClick checks it before
	 * notifying.
	 */
	UidNineGridAdapter gridAdapter;

	DisplayImageOptions displayOptions;
	JsonHolder dataHelper = new JsonHolder();

	/**
	 * Set to 0, 1 or 2 by the English, Hindi and Gujarati views in onClick.
	 */
	int selectedTab = 0;
	JSONArray jsonArray = null;
	/**
	 * Starting at -1 makes the first button press show index 0, since (-1 + 1) % size is 0.
	 */
	int imageIndex = -1; // none shown yet

	public UidNineGridFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The order of steps matters here. allProducts must be recreated before filterProducts runs,
	 * because that method aliases and clears it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.all_products, container, false);

		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(getActivity());
		// The shared loader must be configured before any displayImage call, including the ones
		// the adapter's getView makes.
		imageLoader.init(config);

		// Fresh lists are made on every view creation. When a network is present, filterProducts
		// replaces AppState.filteredProducts with allProducts, so the second new list is dropped
		// at that point.
		allProducts = new ArrayList<HashMap<String, String>>();
		AppState.filteredProducts = new ArrayList<HashMap<String, String>>();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.image1);
		builder.showImageOnFail(R.drawable.image1);
		builder.showImageOnLoading(R.drawable.image1);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// RGB_565 uses two bytes per pixel instead of four, which halves memory for cached
		// thumbnails. image1 fills a cell while it loads, after a failure and for an empty URI.
		displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

		AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
		AppState.screenHeight = getResources().getDisplayMetrics().heightPixels;

		gridView = (GridView) v.findViewById(R.id.gridview);
		bottomAdFrame = (FrameLayout) v.findViewById(R.id.Bottom_add);

		englishView = (TextView) v.findViewById(R.id.english);
		hindiView = (TextView) v.findViewById(R.id.hindi);
		gujaratiView = (TextView) v.findViewById(R.id.gujrati);

		// The fragment itself handles these three views and the click button, and onClick tells
		// them apart by reference.
		englishView.setOnClickListener(this);
		gujaratiView.setOnClickListener(this);
		hindiView.setOnClickListener(this);

		mainImageView = (ImageView) v.findViewById(R.id.image);
		clickButton = (Button) v.findViewById(R.id.click);
		clickButton.setOnClickListener(this);

		boolean networkState = false;

		ConnectivityManager conMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A non-null active network only means some network is selected. It does not prove the
		// image server can be reached.
		if (conMgr.getActiveNetworkInfo() != null) {
			networkState = true;
		} else {
			networkState = false;
		}

		if (networkState) {

			// Filtering runs before the adapter is built, so the adapter receives the aliased list
			// that later filters refill in place.
			filterProducts();
			gridAdapter = new UidNineGridAdapter(getActivity()
					.getApplicationContext(), AppState.filteredProducts);
			gridView.setAdapter(gridAdapter);
		} else {
			// Without a network no adapter is created, so the grid stays empty and gridAdapter
			// stays null.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					getActivity());
			dialogBuilder.setMessage("Check Internet Connection...");
			dialogBuilder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert11 = dialogBuilder.create();
			alert11.show();
		}

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * ------------------------------------------------------------------------ |
	 * (#) public adapters | ------------------------------------------------
	 * -----------------------
	 */
	public final class UidNineGridAdapter extends BaseAdapter {

		private Context context;

		/**
		 * Held by reference, not copied. Clearing and refilling it in filterProducts, followed by
		 * notifyDataSetChanged, is enough to update the grid.
		 */
		ArrayList<HashMap<String, String>> items;

		LayoutInflater inflater;

		public UidNineGridAdapter(Context context,
				ArrayList<HashMap<String, String>> items) {

			this.context = context;
			this.items = items;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so an id names whichever entry sits at that index
			// after the latest filter.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			UidNineViewHolder holder;

			// A new cell inflates list_item and caches its three child views in a holder stored as
			// the view's tag. Reused cells then skip findViewById.
			if (view == null) {

				holder = new UidNineViewHolder();
				view = inflater.inflate(R.layout.list_item, null);

				holder.photo = (ImageView) view.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) view
						.findViewById(R.id.loading);
				holder.lockIcon = (ImageView) view.findViewById(R.id.image1);

				view.setTag(holder);

			} else
				holder = (UidNineViewHolder) view.getTag();
			// Every branch sets both alpha and the lock icon, because a recycled cell may still
			// show the dimmed state of an earlier position. For example, while locked, position 29
			// shows at full alpha, and position 30 shows at alpha 0.1 with the lock icon.
			if (!PhotoEditorApplication.isUnlocked()) {
				if (position < 30) {
					holder.photo.setAlpha(1f);
					holder.lockIcon.setVisibility(View.GONE);
				} else if (position >= 30) {
					holder.photo.setAlpha(0.1f);
					holder.lockIcon.setVisibility(View.VISIBLE);
				}
			} else {
				holder.photo.setAlpha(1f);
				holder.lockIcon.setVisibility(View.GONE);
			}

			// A final copy lets the anonymous listener reach the holder. The progress bar is
			// visible from load start until the load completes, fails or is cancelled.
			final UidNineViewHolder holder_final = holder;
			// An entry without a "name" key throws NullPointerException here, because get returns
			// null before toString is called.
			ImageLoader.getInstance().displayImage(imageBaseUrl
					+ items.get(position).get("name").toString(),
					holder.photo, displayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							holder_final.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							holder_final.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
							holder_final.progressBar
									.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							super.onLoadingCancelled(imageUri, view);
							holder_final.progressBar.setVisibility(View.GONE);
						}
					});
			// A new listener is attached on each bind so it captures the current position. The
			// unlock state is checked again at tap time, not only at bind time.
			holder.photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!PhotoEditorApplication.isUnlocked()) {
						if (position < 30) {
							// ShowImage receives the grid position as the string extra "Key" and
							// this grid's uid "9" as "Index". The transition has no enter
							// animation and uses righttoleft for exit.
							String key = "" + position;
							Intent intent = new Intent(getActivity(),
									ShowImage.class);
							intent.putExtra("Key", key);
							intent.putExtra("Index", "9");
							startActivity(intent);
							getActivity().overridePendingTransition(0,
									R.anim.righttoleft);
						} else if (position >= 30) {
							// The later setPositiveButton and setNegativeButton calls replace the
							// earlier ones that had null listeners. OK therefore runs
							// UidNineUnlockListener and Cancel runs UidNineCancelListener.
							new AlertDialog.Builder(getActivity())

									.setIcon(R.drawable.icons)

									.setTitle("Unlock")

									.setMessage("Do you want to Unlcok All Images?")

									.setPositiveButton("OK", null)

									.setNegativeButton("Cancel", null)

									.setPositiveButton(
											"OK",
											new UidNineUnlockListener(UidNineGridFragment.this))

									.setNegativeButton("Cancel",
											new UidNineCancelListener(UidNineGridFragment.this))
									.show();
						}
					} else {
						String key = "" + position;
						Intent intent = new Intent(getActivity(),
								ShowImage.class);
						intent.putExtra("Key", key);
						intent.putExtra("Index", "9");
						startActivity(intent);
						getActivity().overridePendingTransition(0,
								R.anim.righttoleft);
					}
				}
			});

			return view;
		}
	}

	/*
	 * ------------------------------------------------------------------------ |
	 * (#) view holders | -----------------------------------------------------
	 * ------------------------
	 */
	public final class UidNineViewHolder {
		/**
		 * Cached children of one list_item cell: the thumbnail, its loading spinner and the lock
		 * overlay.
		 */
		ImageView photo;
		ProgressBar progressBar;
		ImageView lockIcon;
	}

	/*
	 * ------------------------------------------------------------------------ |
	 * (#) listeners | --------------------------------------------------------
	 * --------------------
	 */

	/**
	 * Filter products
	 */
	private static void filterProducts() {

		// After this line AppState.filteredProducts and allProducts are one list, so clear empties
		// both and the loop refills both, and an adapter holding that list sees the change. If
		// allProducts is still null, clear throws NullPointerException, so onCreateView must have
		// run first.
		AppState.filteredProducts = allProducts;
		AppState.filteredProducts.clear();

		for (int i = 0; i < ScrollableTabsActivity.products.size(); i++) {

			// A missing or non-numeric "uid" makes parseInt throw NumberFormatException and stops
			// the loop part way. For example, entries with uids 9, 10, 9 leave two entries in the
			// list.
			if (Integer.parseInt(ScrollableTabsActivity.products.get(i).get(
					"uid")) == 9) {
				AppState.filteredProducts.add(ScrollableTabsActivity.products
						.get(i));
			}

		}

	}

	@Override
	public void onClick(View v) {
		// The empty check avoids a modulo by zero. With three entries, presses show indexes 0, 1,
		// 2, 0 and so on.
		if (v == clickButton && !allProducts.isEmpty()) {
			imageIndex = (imageIndex + 1) % allProducts.size();
			imageLoader.displayImage(
					imageBaseUrl + allProducts.get(imageIndex).get("name").toString(),
					mainImageView);
		} else if (v == englishView) {
			// Each language view records its tab index and rebuilds the list in place. The null
			// check covers the case where no network meant no adapter.
			selectedTab = 0;
			filterProducts();
			if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
		} else if (v == hindiView) {
			selectedTab = 1;
			filterProducts();
			if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
		} else if (v == gujaratiView) {
			selectedTab = 2;
			filterProducts();
			if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
		}
	}

}
