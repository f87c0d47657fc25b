/*
 * Shows a fragment whose ads grid lists the shared ScrollableTabsActivity1 products with uid 100
 * to 200, each with its app name and image, and opens an entry's url when it is tapped.
 * onCreateView sets up the image loader, the display options and the views. Then, only when an
 * active network exists, it runs filterAdProducts and populateAdsGrid; otherwise it shows a
 * dialog. filterAdProducts fills the static products list, which AppState.filteredProducts shares,
 * and populateAdsGrid copies that list into three parallel lists read by AdsAdapter and
 * AdsViewHolder. Tab clicks rerun both steps, and the preview button cycles through products one
 * image at a time.
 */
package com.obroria.goodmorningimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obroria.goodmorningimage.commonclasses.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class GridProductsFragment extends Fragment implements View.OnClickListener {

	/**
	 * Static, so every instance shares it. onCreateView gives it a new list, and filterAdProducts
	 * then also makes it AppState.filteredProducts, so it holds the filtered ad entries that the
	 * preview button steps through.
	 */
	public static ArrayList<HashMap<String, String>> products;

	TextView englishTab;
	TextView gujaratiTab;
	TextView hindiTab;

	ImageView previewImage;
	Button clickButton;

	FrameLayout bottomAdLayout;

	ImageLoader imageLoader;

	GridView gridView;
	DisplayImageOptions displayOptions;

	JsonHolder helper = new JsonHolder();
	/**
	 * Set to 0, 1 or 2 by clicks on the english, hindi and gujarati tabs.
	 */
	int selectedTab = 0;
	JSONArray jsonItems = null;
	int imageIndex = -1; // none shown yet
	ImageGridAdapter adapter;

	RecyclerView adsRecycler;
	/**
	 * imageNames, appNames and urls are parallel: index i of each holds the name, appname and url
	 * of the same filtered product, because populateAdsGrid fills them together.
	 */
	ArrayList<String> imageNames = new ArrayList<String>();
	ArrayList<String> appNames = new ArrayList<String>();
	ArrayList<String> urls = new ArrayList<String>();
	/**
	 * Number of columns in the ads grid's GridLayoutManager.
	 */
	private int spanCount = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.all_products1, container,
				false);

		// Initialises the shared ImageLoader with the default configuration each time the view is
		// built, before any displayImage call in this fragment.
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(getActivity());
		imageLoader.init(configuration);

		products = new ArrayList<HashMap<String, String>>();
		// Replaced again by filterAdProducts, which points it at products.
		AppState.filteredProducts = new ArrayList<HashMap<String, String>>();

		// placeholder image while loading, for empty URIs and on failure; cache in memory and on disk
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.image1);
		builder.showImageOnFail(R.drawable.image1);
		builder.showImageOnLoading(R.drawable.image1);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Stores the screen size in pixels in AppState for other code to read.
		AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
		AppState.screenHeight = getResources().getDisplayMetrics().heightPixels;

		gridView = (GridView) rootView.findViewById(R.id.gridview);
		bottomAdLayout = (FrameLayout) rootView.findViewById(R.id.Bottom_add);

		englishTab = (TextView) rootView.findViewById(R.id.english);
		hindiTab = (TextView) rootView.findViewById(R.id.hindi);
		gujaratiTab = (TextView) rootView.findViewById(R.id.gujrati);
		adsRecycler = (RecyclerView) rootView.findViewById(R.id.recyler_grid_ads);

		englishTab.setOnClickListener(this);
		gujaratiTab.setOnClickListener(this);
		hindiTab.setOnClickListener(this);

		previewImage = (ImageView) rootView.findViewById(R.id.image);
		clickButton = (Button) rootView.findViewById(R.id.click);
		clickButton.setOnClickListener(this);

		final ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only with an active network are the ads filtered and shown. Without one the dialog
		// appears and the ads grid gets no adapter.
		if (connMgr.getActiveNetworkInfo() != null) {
			filterAdProducts();
			populateAdsGrid();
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

	// keeps only the products whose uid lies between 100 and 200
	private static void filterAdProducts() {
		// filteredProducts becomes the same list object as products, so the clear below empties
		// both, and every match added later appears in both.
		AppState.filteredProducts = products;
		AppState.filteredProducts.clear();
		for (int index = 0; index < ScrollableTabsActivity1.products.size(); index++) {
			// A uid that is missing or not an integer makes Integer.parseInt throw, and nothing
			// here catches it. Example: uids 99, 100, 200 and 201 keep only 100 and 200.
			if (Integer.parseInt(ScrollableTabsActivity1.products.get(index)
					.get("uid")) >= 100
					&& Integer.parseInt(ScrollableTabsActivity1.products.get(
							index).get("uid")) <= 200) {
				AppState.filteredProducts
						.add(ScrollableTabsActivity1.products.get(index));
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The isEmpty check keeps the modulo from dividing by zero. imageIndex starts at -1, so
		// with three products successive clicks show 0, 1, 2, then 0 again.
		if (v == clickButton && !products.isEmpty()) {
			imageIndex = (imageIndex + 1) % products.size();
			imageLoader
					.displayImage(ScrollableTabsActivity1.imageBaseUrl
							+ products.get(imageIndex).get("name").toString(),
							previewImage);

		} else if (v == englishTab) {
			// Each tab records its number and rebuilds both the filter and the ads grid from
			// scratch.
			selectedTab = 0;
			filterAdProducts();
			populateAdsGrid();
		} else if (v == hindiTab) {
			selectedTab = 1;
			filterAdProducts();
			populateAdsGrid();
		} else if (v == gujaratiTab) {
			selectedTab = 2;
			filterAdProducts();
			populateAdsGrid();
		}
	}

	/**
	 * GridView adapter that loads each product's image by its name under
	 * ScrollableTabsActivity1.imageBaseUrl and opens ShowImage when one is tapped. It reads
	 * displayOptions and the activity through parentFragment.
	 */
	public final class ImageGridAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> products;
		LayoutInflater inflater;
		GridProductsFragment parentFragment;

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

			final ImageViewHolder viewHolder;
			// A new cell is inflated and its views are cached in the tag. A recycled cell reuses
			// the cached holder instead of repeating findViewById.
			if (convertView == null) {
				viewHolder = new ImageViewHolder();
				convertView = inflater.inflate(R.layout.list_item, null);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.image);
				viewHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.loading);
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ImageViewHolder) convertView.getTag();

			// The listener shows the cell's progress bar when loading starts and hides it once the
			// load completes, fails or is cancelled.
			ImageLoader
					.getInstance()
					.displayImage(ScrollableTabsActivity1.imageBaseUrl
							+ products.get(position).get("name")
									.toString(), viewHolder.image,
							parentFragment.displayOptions,
							new SimpleImageLoadingListener() {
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
					
					// The tapped position goes to ShowImage as a string under Key; for example,
					// position 4 becomes "4".
					String key = "" + position;
					
					Intent objIntent = new Intent(
							parentFragment.getActivity(), ShowImage.class);		
					objIntent.putExtra("Key", key);
					objIntent.putExtra("Index", "0"); //passing a position from particular category
					parentFragment.startActivity(objIntent);	
					parentFragment.getActivity().overridePendingTransition(0,R.anim.righttoleft);
					
				}
			});

			return convertView;
		}
	}

	public static final class ImageViewHolder {
		ImageView image;
		ProgressBar progressBar;
	}

	/**
	 * Copies AppState.filteredProducts into the parallel lists, then installs a fresh three-column
	 * layout manager and a new AdsAdapter on the ads grid.
	 */
	private void populateAdsGrid() {
		try {

			Log.e(">>>...logger = ", "JSON...i =   HomeScreen.add1_100  = "
					+ ScrollableTabsActivity1.products);

			// Clearing first keeps repeated tab clicks from appending the same entries again.
			appNames.clear();
			imageNames.clear();
			urls.clear();
			for (int index = 0; index < AppState.filteredProducts.size(); index++) {
				appNames.add(AppState.filteredProducts.get(index).get("appname"));
				imageNames.add(AppState.filteredProducts.get(index).get("name"));
				urls.add(AppState.filteredProducts.get(index).get("url"));
			}

			GridLayoutManager gridLayoutManager = new GridLayoutManager(
					getActivity(), spanCount);
			adsRecycler.setHasFixedSize(true);
			adsRecycler.setLayoutManager(gridLayoutManager);

			// The adapter gets the fragment's own imageNames list, the same object filled just
			// above, so its item count matches the lists read during binding.
			AdsAdapter adapter = new AdsAdapter(getActivity(), imageNames);
			adsRecycler.setAdapter(adapter);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * RecyclerView adapter for the ad cells. Each cell shows appNames.get(i) and the image named
	 * imageNames.get(i), and the item count comes from the list passed to the constructor.
	 */
	public final class AdsAdapter extends RecyclerView.Adapter {

		ArrayList<String> imageNames = new ArrayList<String>();
		private Context context;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {

			View v = LayoutInflater.from(viewgroup.getContext()).inflate(
					R.layout.gridview_item_ads, null);
			return new AdsViewHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			AdsViewHolder holder = (AdsViewHolder) viewHolder;
			// Reads the fragment's lists directly. Index i is valid as long as those lists keep
			// the same length as the adapter's imageNames.
			holder.appNameText.setText(appNames.get(i));
			// Each bind uses the fragment's displayOptions with its placeholders and creates a new
			// AdsImageListener that holds this adapter.
			ImageLoader.getInstance().displayImage(
					ScrollableTabsActivity1.imageBaseUrl
							+ GridProductsFragment.this.imageNames.get(i),
					holder.adImage, displayOptions,
					new AdsImageListener(this));

		}

		public int getItemCount() {
			// Logs the count at error level on every call.
			Log.e(">>>...logger = ", "JSON....url lenth = "
					+ imageNames.size());
			return imageNames.size();

		}

		public AdsAdapter(Context context, ArrayList<String> imageNames) {
			this.context = context;
			this.imageNames = imageNames;
		}
	}

	/**
	 * Holds one ad cell's views, sizes them from CommonUtils.screenWidth, and opens the entry's
	 * url when the cell is tapped.
	 */
	public final class AdsViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		ImageView adImage;
		CardView cardView;
		TextView appNameText;

		public AdsViewHolder(View v) {
			super(v);

			// The whole cell view is the click target, not only the image.
			v.setOnClickListener(this);
			adImage = (ImageView) v.findViewById(R.id.android_gridview_image_ads);
			appNameText = (TextView) v.findViewById(R.id.appname_gridview_ads);

			cardView = (CardView) v.findViewById(R.id.card_view_ads_item);
			// The card's parent must be a FrameLayout and the image's parent a LinearLayout,
			// otherwise these casts throw ClassCastException.
			FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) cardView
					.getLayoutParams();
			// Example with screenWidth 1080: the card becomes 308 by 322 pixels (1080 / 3.5 and
			// 1080 / 3.35, truncated) and the image becomes 180 by 180.
			cardParams.width = (int) (CommonUtils.screenWidth / 3.5);
			cardParams.height = (int) (CommonUtils.screenWidth / 3.35);

			LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) adImage
					.getLayoutParams();
			imageParams.width = CommonUtils.screenWidth / 6;
			imageParams.height = CommonUtils.screenWidth / 6;
		}

		@Override
		public void onClick(View v) {

			// The adapter position indexes urls, which lines up with the bound image because the
			// lists are parallel.
			int position = getAdapterPosition();
			String url = urls.get(position);
			Uri uri = Uri.parse(url);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// The view intent opens without history, in its own task and as a new document.
			goToMarket
					.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				// If no activity handles the flagged intent, a chooser is shown for a plain view
				// intent of the same url.
				startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
						Uri.parse(url)), null));
			}

		}

	}

}
