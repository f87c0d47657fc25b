/*
 * Shows a grid of product images whose uid is 7, taken from ScrollableTabsActivity.products. The
 * first 30 are free, and the rest stay dimmed behind a lock until the app-wide unlock flag is set.
 * onCreateView builds the loader options and views; if a network is present, it filters products
 * into the static productList and binds ProductAdapter to that same list object. Tapping a free or
 * unlocked cell opens ShowImage, while tapping a locked one asks to unlock; accepting resets the
 * ad counter, sets the flag and redraws the grid. Tab taps refilter in place and notify the
 * adapter.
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
import com.obroria.goodmorningimage.commonclasses.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class AllProductsFragment3 extends Fragment implements
		View.OnClickListener {

	// Declare Variables
	ImageView previewImage;
	Button nextButton;
	TextView gujaratiTab, hindiTab, englishTab;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	ProductAdapter adapter;
	GridView gridView;
	FrameLayout bottomAdContainer;
	
	/**
	 * Static and shared by all instances; loadProducts clears and refills it in place, and
	 * AppState.filteredProducts points at it.
	 */
	public static ArrayList<HashMap<String, String>> productList;

  JsonHolder jsonHelper = new JsonHolder();
	private static String allProductsUrl = "http://content-server.example/goodmorning/get_all_products.php";
	/**
	 * Each product's "name" is appended to this base to form the image URL used by the grid and
	 * the preview.
	 */
	public static String imageBaseUrl = "http://content-server.example/goodmorning/image/image/";

	int tabIndex = 0;
	JSONArray jsonArray = null;
	int imageIndex = -1; // none shown yet

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.all_products, container, false);
		/**
		 * Initialize ImageLoader object
		 */
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		// Create an array
		productList = new ArrayList<HashMap<String, String>>();
		AppState.filteredProducts = new ArrayList<HashMap<String, String>>();
		// DisplayImageOptions for default image and caching options
		DisplayImageOptions.Builder builder=  new DisplayImageOptions.Builder();
		// placeholder images
		builder.showImageForEmptyUri(R.drawable.image1);
		builder.showImageOnFail(R.drawable.image1);
		builder.showImageOnLoading(R.drawable.image1);
		// enable caching
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// Set the config info into Builder to display image
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		displayOptions = builder.build();
		AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
		AppState.screenHeight = getResources().getDisplayMetrics().heightPixels;
		gridView = (GridView) v.findViewById(R.id.gridview);

		bottomAdContainer = (FrameLayout) v.findViewById(R.id.Bottom_add);
		englishTab = (TextView) v.findViewById(R.id.english);
		hindiTab = (TextView) v.findViewById(R.id.hindi);
		gujaratiTab = (TextView) v.findViewById(R.id.gujrati);
		englishTab.setOnClickListener(this);
		gujaratiTab.setOnClickListener(this);
		hindiTab.setOnClickListener(this);
		previewImage = (ImageView) v.findViewById(R.id.image);
    nextButton = ((Button) v.findViewById(R.id.click));

		nextButton.setOnClickListener(this);	

		ConnectivityManager conMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only checks that an active network exists. When offline, adapter stays null, which the
		// tab handlers guard against.
		if (conMgr.getActiveNetworkInfo() != null) {

			loadProducts();
			// After loadProducts, AppState.filteredProducts is the same object as productList, so
			// later in-place refills need only notifyDataSetChanged, not a new adapter.
			adapter = new ProductAdapter(getActivity().getApplicationContext(), AppState.filteredProducts);
			gridView.setAdapter(adapter);
		} else {

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
			dialogBuilder.setMessage("Check Internet Connection...");

			dialogBuilder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialogBuilder.create().show();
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

	// Image Adapter
	public final class ProductAdapter extends BaseAdapter {
	
		ArrayList<HashMap<String, String>> products;
		LayoutInflater inflater;
		private Context context;
	
		public ProductAdapter(Context context,
				ArrayList<HashMap<String, String>> products) {
	
			this.context = context;
			this.products = products;
			// The adapter is built with the application context, so its inflater is tied to the
			// application rather than the activity.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		}
	
		@Override
		public int getCount() {
			return products.size();
		}
	
		@Override
		public Object getItem(int position) {
			return products.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
	
			final ProductViewHolder holder;
			// Reuses the holder kept in the recycled view's tag, so the three findViewById lookups
			// run only for newly inflated cells.
			if (convertView == null) {
	
				holder = new ProductViewHolder();
				convertView = inflater.inflate(R.layout.list_item, null);
	
				holder.image = (ImageView)convertView.findViewById(R.id.image);
				holder.loadingBar = ((ProgressBar) convertView.findViewById(R.id.loading));
				holder.lockIcon = ((ImageView) convertView.findViewById(R.id.image1));
				convertView.setTag(holder);
	
			} else {
	
				holder = (ProductViewHolder) convertView.getTag();
			}
	
			// Positions 0 to 29 are always free; from 30 on, a cell is dimmed to 10% alpha and
			// shows the lock icon unless the app is unlocked. Both branches set alpha and
			// visibility because a recycled view keeps the previous cell's state.
			if (PhotoEditorApplication.isUnlocked() || position < 30) {
				holder.image.setAlpha(1f);
				holder.lockIcon.setVisibility(View.GONE);
			} else {
				holder.image.setAlpha(.1f);
				holder.lockIcon.setVisibility(View.VISIBLE);
			}
	
			final ProductViewHolder viewHolder = holder;
			
			ImageLoader.getInstance().displayImage(imageBaseUrl + products.get(position).get("name").toString(), holder.image, displayOptions, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					super.onLoadingCancelled(imageUri, view);
					viewHolder.loadingBar.setVisibility(View.GONE);
				}
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					viewHolder.loadingBar.setVisibility(View.GONE);
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);
					viewHolder.loadingBar.setVisibility(View.GONE);
				}
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					super.onLoadingStarted(imageUri, view);
					// The bar is visible only while a load is running; the complete, fail and
					// cancel callbacks each hide it.
					viewHolder.loadingBar.setVisibility(View.VISIBLE);
				}
			});

			holder.image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
	
					// Follows the same rule as the dimming above: while locked, position 29 opens
					// directly and position 30 asks to unlock first.
					if (!PhotoEditorApplication.isUnlocked()) { // still locked
						if (position < 30) { // is free item?
	
              // Passes the position to ShowImage as the string "Key", with "Index" set to "7".
              String key = "" + position;
              Intent i = new Intent(getActivity(), ShowImage.class);
              i.putExtra("Key", key);
              i.putExtra("Index", "7");
              startActivity(i);
              getActivity().overridePendingTransition(0, R.anim.righttoleft);
						} else {
	
							// The second setPositiveButton and setNegativeButton calls replace the
							// null listeners set just before them.
							AlertDialog.Builder unlockDialogBuilder = new AlertDialog.Builder(getActivity());
							unlockDialogBuilder.setIcon(R.drawable.icons)
							.setTitle("Unlock")
							.setMessage("Do you want to Unlcok All Images?")
							.setPositiveButton("OK", null)
							.setNegativeButton("Cancel", null)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											getActivity();
											CommonUtils.resetAdCounter();
											PhotoEditorApplication.unlock();
											// Rebinds every visible cell, so getView clears the
											// dimming and lock icons now that the flag is set.
											adapter.notifyDataSetChanged();
										}
									})
									.setNegativeButton("Cancel",
											new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									})
									.show();
						}
	
					} else { // unlocked
            // Once unlocked, every position opens ShowImage with the same extras as a free item.
            String key = "" + position;
            Intent i = new Intent(getActivity(), ShowImage.class);
            i.putExtra("Key", key);
            i.putExtra("Index", "7");
            startActivity(i);
            getActivity().overridePendingTransition(0, R.anim.righttoleft);
					}
				}
			});
	
			return convertView;
		}
	}
	
	public final class ProductViewHolder {
		
		ImageView image;
		ProgressBar loadingBar;
		ImageView lockIcon;
	}
	
	/**
	 * Keeps only products whose "uid" parses to exactly 7; for example, "7" is kept and "70"
	 * dropped. The list is cleared and refilled in place, so an adapter built on it sees the
	 * change. A missing or non-numeric uid makes parseInt throw, and nothing here catches it.
	 */
	private static void loadProducts() {

		AppState.filteredProducts = productList;
		AppState.filteredProducts.clear();
		
		for (int i = 0; i < ScrollableTabsActivity.products.size(); i++) {
			if(Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == 7)
				AppState.filteredProducts.add(ScrollableTabsActivity.products.get(i));
		}
	}
	
	@Override
	public void onClick(View v) {
	
		// Cycles the preview: with 4 entries, imageIndex goes -1, 0, 1, 2, 3, 0. The empty check
		// avoids a modulo by zero.
		if(v == nextButton && !productList.isEmpty()) {
	
			imageIndex = (imageIndex + 1) % productList.size();
			imageLoader.displayImage(imageBaseUrl + productList.get(imageIndex).get("name").toString(), previewImage);
		}
		else if (v == englishTab) {
			// Each tab records its index, reruns the uid filter and refreshes the grid only if it
			// was built.
			tabIndex = 0;
			loadProducts();
			if (adapter != null) adapter.notifyDataSetChanged();
		} else if (v == hindiTab) {
			tabIndex = 1;
			loadProducts();
			if (adapter != null) adapter.notifyDataSetChanged();
		} else if (v == gujaratiTab) {
			tabIndex = 2;
			loadProducts();
			if (adapter != null) adapter.notifyDataSetChanged();
		}
	}
}
