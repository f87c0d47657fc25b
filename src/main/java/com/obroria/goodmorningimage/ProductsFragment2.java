/*
 * Shows a grid of the shared ScrollableTabsActivity products whose uid is 5, loading each image
 * from imageBaseUrl plus its name. Images from position 30 on stay locked until
 * PhotoEditorApplication reports everything unlocked. onCreateView sets up the image loader and
 * views, then, only when an active network exists, runs filterProducts and builds a ProductAdapter
 * over AppState.filteredProducts. filterProducts refills that same list in place, so tab clicks
 * only need notifyDataSetChanged. Tapping an open image starts ShowImage; tapping a locked one
 * asks whether to unlock, and UnlockConfirmListener and UnlockCancelListener handle the answer.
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class ProductsFragment2 extends Fragment implements View.OnClickListener {
	/**
	 * Static and reset by onCreateView. filterProducts shares it with AppState.filteredProducts,
	 * so it holds the uid 5 entries that the preview button cycles through.
	 */
	public static ArrayList<HashMap<String, String>> products;
	private static String productsUrl = "http://images.example/goodmorning/get_all_products.php";
	/**
	 * Prefix joined with each product's name to form its image URL, both in the grid and in the
	 * preview.
	 */
	public static String imageBaseUrl = "http://images.example/goodmorning/image/image/";

	TextView englishTab;
	TextView gujaratiTab;
	TextView hindiTab;

	ImageView previewImage;
	Button clickButton;

	FrameLayout bottomAdLayout;

	ImageLoader imageLoader;

	GridView gridView;
	/**
	 * Stays null when onCreateView finds no active network, which is why onClick checks it before
	 * notifying.
	 */
	ProductAdapter adapter;
	DisplayImageOptions displayOptions;

	JsonHolder jsonHolder = new JsonHolder();
	int selectedTab = 0;
	JSONArray jsonArray = null;
	int imageIndex = -1; // none shown yet

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.all_products, container,
				false);

		// Initialises the shared ImageLoader with its default configuration every time this view
		// is created.
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(getActivity());
		imageLoader.init(configuration);

		products = new ArrayList<HashMap<String, String>>();
		AppState.filteredProducts = new ArrayList<HashMap<String, String>>();

		// placeholder image while loading, for empty URIs and on failure; cache in memory and on disk
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.image1);
		builder.showImageOnFail(R.drawable.image1);
		builder.showImageOnLoading(R.drawable.image1);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

		AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
		AppState.screenHeight = getResources().getDisplayMetrics().heightPixels;

		gridView = (GridView) rootView.findViewById(R.id.gridview);
		bottomAdLayout = (FrameLayout) rootView.findViewById(R.id.Bottom_add);

		englishTab = (TextView) rootView.findViewById(R.id.english);
		hindiTab = (TextView) rootView.findViewById(R.id.hindi);
		gujaratiTab = (TextView) rootView.findViewById(R.id.gujrati);

		englishTab.setOnClickListener(this);
		gujaratiTab.setOnClickListener(this);
		hindiTab.setOnClickListener(this);

		previewImage = (ImageView) rootView.findViewById(R.id.image);
		clickButton = (Button) rootView.findViewById(R.id.click);
		clickButton.setOnClickListener(this);

		final ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network the grid gets no adapter and only the dialog appears.
		if (connMgr.getActiveNetworkInfo() != null) {
			filterProducts();
			// The adapter keeps the AppState.filteredProducts list object itself, so later
			// in-place refills by filterProducts show up after notifyDataSetChanged.
			adapter = new ProductAdapter(getActivity().getApplicationContext(),
					AppState.filteredProducts);
			gridView.setAdapter(adapter);
		}

		else {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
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

		return rootView;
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

	/**
	 * GridView adapter over the filtered products. It dims and badges locked cells and sends taps
	 * either to ShowImage or to the unlock dialog.
	 */
	public final class ProductAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> products;
		LayoutInflater inflater;
		private Context context;
		

		public ProductAdapter(Context context,
				ArrayList<HashMap<String, String>> products) {
			this.context = context;
			this.products = products;
			// The inflater comes from the given context, which onCreateView passes as the
			// application context.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return products.size();
		}

		public Object getItem(int position) {
			return products.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ProductViewHolder viewHolder;
			// Inflates a new cell and caches its three views in the tag; a recycled cell reuses
			// the cached holder.
			if (convertView == null) {
				viewHolder = new ProductViewHolder();
				convertView = inflater.inflate(R.layout.list_item, null);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.image);
				viewHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.loading);
				viewHolder.lockIcon = (ImageView) convertView
						.findViewById(R.id.image1);
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ProductViewHolder) convertView.getTag();

			// images from position 30 on are shown locked until everything is unlocked
			if (!PhotoEditorApplication.isUnlocked() && (position >= 30))
				{
					viewHolder.image.setAlpha(0.1f);
					viewHolder.lockIcon.setVisibility(View.VISIBLE);
				}
			else
				{
					// Recycled cells may come from a locked position, so open cells must restore
					// full opacity and hide the lock icon explicitly.
					viewHolder.image.setAlpha(1f);
					viewHolder.lockIcon.setVisibility(View.GONE);
				}

		

			// The progress bar is shown when loading starts and hidden when the load completes,
			// fails or is cancelled.
			ImageLoader
					.getInstance()
					.displayImage(imageBaseUrl
							+ products.get(position).get("name")
									.toString(), viewHolder.image,
							displayOptions, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									super.onLoadingCancelled(imageUri, view);
									viewHolder.progressBar
											.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingComplete(String imageUri, View view,
										Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view, loadedImage);
									viewHolder.progressBar
											.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
									super.onLoadingFailed(imageUri, view, failReason);
									viewHolder.progressBar
											.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingStarted(String imageUri, View view) {
									super.onLoadingStarted(imageUri, view);
									viewHolder.progressBar
											.setVisibility(View.VISIBLE);
								}
							});

			viewHolder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					
					
					// Before unlocking, positions 0 to 29 open ShowImage and positions 30 and
					// above show the dialog; for example, position 29 opens and position 30 asks.
					// After unlocking, every position opens.
					if(!PhotoEditorApplication.isUnlocked())
					{
						if(position < 30)
						{
							String key = "" + position;
							Intent objIntent = new Intent(getActivity(), ShowImage.class);
							objIntent.putExtra("Key", key);
							objIntent.putExtra("Index", "5");
							startActivity(objIntent);
							getActivity().overridePendingTransition(0,R.anim.righttoleft);
						}
						else{
							// Only the last positive and negative buttons set on the builder take
							// effect, so OK runs UnlockConfirmListener and Cancel runs
							// UnlockCancelListener.
							new AlertDialog.Builder(getActivity())
						    .setIcon(R.drawable.icons)
						    .setTitle("Unlock")
						    .setMessage("Do you want to Unlcok All Images?")
						    .setPositiveButton("OK", null)
		        			.setNegativeButton("Cancel", null)
						    .setPositiveButton("OK", new UnlockConfirmListener(ProductsFragment2.this))
						    .setNegativeButton("Cancel", new UnlockCancelListener(ProductsFragment2.this))
						    .show();
						}
					}
					else
					{
						String key = "" + position;
						Intent objIntent = new Intent(
								getActivity(), ShowImage.class);
						objIntent.putExtra("Key", key);
						objIntent.putExtra("Index", "5"); 								//passing a position from particular category
						startActivity(objIntent);
						getActivity().overridePendingTransition(0,R.anim.righttoleft);
					}
					
					
					
				}
			});

			return convertView;
		}
	}
	
	/**
	 * Caches one grid cell's image, progress bar and lock icon in the cell's tag.
	 */
	public final class ProductViewHolder {
		ImageView image;
		ProgressBar progressBar;
		ImageView lockIcon;
	}

	// keeps only the products whose uid is 5
	private static void filterProducts() {
		// Sharing the list means the clear also empties products, and the ProductAdapter built
		// over this list sees each refill.
		AppState.filteredProducts = products;
		AppState.filteredProducts.clear();
		
		
		for (int index = 0; index < ScrollableTabsActivity.products.size(); index++) {
			// A missing or non-integer uid makes Integer.parseInt throw here; unlike the grid
			// fragment, the source is ScrollableTabsActivity.products.
			if (Integer.parseInt(ScrollableTabsActivity.products.get(index)
					.get("uid")) == 5) {
				AppState.filteredProducts.add(ScrollableTabsActivity.products
						.get(index));
			}
		}

	}



	@Override
	public void onClick(View v) {
		if (v == clickButton && !products.isEmpty()) {
			// The empty check keeps the modulo from dividing by zero. Starting from -1 with two
			// products, clicks show 0, 1, then 0.
			imageIndex = (imageIndex + 1) % products.size();
			imageLoader
					.displayImage(imageBaseUrl
							+ products.get(imageIndex).get("name").toString(),
							previewImage);

		} else if (v == englishTab) {
			selectedTab = 0;
			// The filter refills the list the adapter already holds, so notifying is enough to
			// redraw the grid.
			filterProducts();
			if (adapter != null) adapter.notifyDataSetChanged();
		} else if (v == hindiTab) {
			selectedTab = 1;
			filterProducts();
			if (adapter != null) adapter.notifyDataSetChanged();
		} else if (v == gujaratiTab) {
			selectedTab = 2;
			filterProducts();
			if (adapter != null) adapter.notifyDataSetChanged();
		}
	}

	
}
