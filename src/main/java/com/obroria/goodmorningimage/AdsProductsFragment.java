/*
 * Shows a grid of advertised apps picked from a shared product list, and opens each app's link
 * when its card is tapped. onCreateView sets up the image loader and the views. If a network is
 * present, it then filters entries whose uid falls in 300–399 into the static productList, which
 * is also published as AppState.filteredProducts, and builds a three-column RecyclerView from it.
 * setupAdsRecycler copies the filtered entries into three parallel lists of app names, image names
 * and URLs, which the adapter and view holder read by the same index. The next button steps a
 * single preview image through productList, and each tab tap reruns the filter and rebuilds the
 * grid.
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

public final class AdsProductsFragment extends Fragment implements
		View.OnClickListener {

	// Declare Variables
	ImageView previewImage;
	Button nextButton;
	TextView gujaratiTab, hindiTab, englishTab;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	ProductGridAdapter gridAdapter;
	GridView gridView;
	FrameLayout bottomAdContainer;
	/**
	 * Static, so every instance of this fragment shares it; loadAdProducts fills it in place and
	 * points AppState.filteredProducts at this same list.
	 */
	public static ArrayList<HashMap<String, String>> productList;
    JsonHolder jsonHelper = new JsonHolder();
	private int spanCount = 3;
	int tabIndex = 0;
    JSONArray jsonArray = null;
	/**
	 * Position of the image in the preview; starting at -1 makes the first next-button tap show
	 * entry 0.
	 */
	int imageIndex = -1; // none shown yet
	RecyclerView adsRecycler;
	/**
	 * imageNames, appNames and appUrls are parallel: entry i of each comes from the same filtered
	 * product, so one adapter position indexes all three.
	 */
	ArrayList<String> imageNames = new ArrayList<String>();
	ArrayList<String> appNames = new ArrayList<String>();
	ArrayList<String> appUrls = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.all_products1, container, false);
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
		adsRecycler = (RecyclerView) v.findViewById(R.id.recyler_grid_ads);
		englishTab.setOnClickListener(this);
		gujaratiTab.setOnClickListener(this);
		hindiTab.setOnClickListener(this);
		previewImage = (ImageView) v.findViewById(R.id.image);
    nextButton = ((Button) v.findViewById(R.id.click));

nextButton.setOnClickListener(this);	

		ConnectivityManager conMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only checks that an active network exists. Without one, the lists stay empty, the grid
		// is not built and a dialog asks the user to check the connection.
		if (conMgr.getActiveNetworkInfo() != null) {

			loadAdProducts();
			setupAdsRecycler();
			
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


	/**
	 * Rebuilds the ad list from ScrollableTabsActivity1.products, keeping entries whose "uid"
	 * parses to 300 through 399; for example, uids 300 and 399 are kept, while 299 and 400 are
	 * skipped. AppState.filteredProducts is pointed at productList before the clear, so both names
	 * refer to one list and the clear empties both. A missing or non-numeric uid makes
	 * Integer.parseInt throw, and nothing here catches it.
	 */
	private static void loadAdProducts() {
		AppState.filteredProducts = productList;
		AppState.filteredProducts.clear();
		
		for (int i = 0; i < ScrollableTabsActivity1.products.size(); i++) {
			if((Integer.parseInt(ScrollableTabsActivity1.products.get(i).get("uid")) >= 300) && (Integer.parseInt(ScrollableTabsActivity1.products.get(i).get("uid")) < 400)) {
				AppState.filteredProducts.add(ScrollableTabsActivity1.products.get(i));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
	
		// Cycles the preview through productList: with 3 entries, imageIndex goes -1, 0, 1, 2, 0.
		// The empty check avoids a modulo by zero.
		if(v == nextButton && !productList.isEmpty()) {
	
			imageIndex = (imageIndex + 1) % productList.size();
			imageLoader.displayImage(ScrollableTabsActivity1.imageBaseUrl + productList.get(imageIndex).get("name").toString(), previewImage);
		}
		else if (v == englishTab) {
			tabIndex = 0;
			loadAdProducts();
			setupAdsRecycler();
		} else if (v == hindiTab) {
			tabIndex = 1;
			loadAdProducts();
			setupAdsRecycler();
		} else if (v == gujaratiTab) {
			tabIndex = 2;
			loadAdProducts();
			setupAdsRecycler();
		}
	}
	
	// Image Adapter
	public final class ProductGridAdapter extends BaseAdapter {
	
		ArrayList<HashMap<String, String>> products;
		LayoutInflater inflater;
		AdsProductsFragment fragment;
	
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
	
			final GridViewHolder holder;
			// Reuses the holder stored in the recycled view's tag, so findViewById runs only when
			// a cell is first inflated.
			if (convertView == null) {
	
				holder = new GridViewHolder();
				convertView = inflater.inflate(R.layout.list_item, null);
	
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.loadingBar = ((ProgressBar) convertView.findViewById(R.id.loading));
				convertView.setTag(holder);
	
			} else {
	
				holder = (GridViewHolder) convertView.getTag();
			}
			final GridViewHolder viewHolder = holder;
			// The listener is bound to the final viewHolder copy, so each callback hides or shows
			// the progress bar of the cell that started the load.
			ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl + products.get(position).get("name").toString(), holder.image, fragment.displayOptions, new SimpleImageLoadingListener() {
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
					// The bar is visible only between the start of a load and its complete, fail
					// or cancel callback, each of which hides it again.
					viewHolder.loadingBar.setVisibility(View.VISIBLE);
				}
			});
	
			holder.image.setOnClickListener(new View.OnClickListener() {
	
				public void onClick(View v) {
	
                    // Opens ShowImage with the tapped position as the "Key" extra and "0" as
                    // "Index", then plays the righttoleft exit animation.
                    String key = "" + position;
                    Intent i = new Intent(fragment.getActivity(), ShowImage.class);
                    i.putExtra("Key", key);
                    i.putExtra("Index", "0");
                    fragment.startActivity(i);
                    fragment.getActivity().overridePendingTransition(0, R.anim.righttoleft);
				}
			});
	
			return convertView;
		}
	}
	
	public static final class GridViewHolder {
		
		ImageView image;
		ProgressBar loadingBar;
	}
	
  /**
   * Copies the current AppState.filteredProducts into the three parallel lists, then attaches a
   * fresh three-column GridLayoutManager and adapter. Clearing first stops a repeated call from a
   * tab tap from appending duplicates. Any exception is printed and swallowed, leaving the grid as
   * it was.
   */
  private void setupAdsRecycler() {
		try {
			Log.e(">>>...logger = ", "JSON...i =   HomeScreen.add1_100  = " + ScrollableTabsActivity1.products);

			appNames.clear();
			imageNames.clear();
			appUrls.clear();
			 
			for (int i = 0; i < AppState.filteredProducts.size(); i++) {
				appNames.add(AppState.filteredProducts.get(i).get("appname"));
				imageNames.add(AppState.filteredProducts.get(i).get("name"));
				appUrls.add(AppState.filteredProducts.get(i).get("url"));
			} 
		
			GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
			// Tells the RecyclerView that adapter changes do not alter its own size, so it can
			// skip re-measuring itself when items change.
			adsRecycler.setHasFixedSize(true);
			adsRecycler.setLayoutManager(gridLayoutManager);

			// The adapter receives the imageNames list itself, so its names field and the
			// fragment's imageNames are one object.
			AdsRecyclerAdapter mRecyclerViewAdapter = new AdsRecyclerAdapter(getActivity(), imageNames);
			adsRecycler.setAdapter(mRecyclerViewAdapter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
  
    /**
     * Shows one card per entry of names, which sets the item count; the card's label comes from
     * the fragment's appNames at the same position.
     */
    public class AdsRecyclerAdapter extends RecyclerView.Adapter {
    	private Context context;
          ArrayList<String> names = new ArrayList<String>();

          public AdsRecyclerAdapter(Context context, ArrayList<String> arrayList) {
              this.context = context;
              this.names = arrayList;
          }

          // creates the view holder for a grid cell
          @Override
          public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
              // Inflated without a parent, so layout_ attributes on the item's root are not
              // applied; the RecyclerView supplies default layout params when it adds the view.
              View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);

              return new AdsViewHolder(view);
          }

          @Override
          public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
          	AdsViewHolder holder = (AdsViewHolder) viewHolder;
              holder.appNameText.setText(appNames.get(i));
              ImageLoader.getInstance().displayImage((ScrollableTabsActivity1.imageBaseUrl + names.get(i)), holder.imageView, displayOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						super.onLoadingCancelled(imageUri, view);
					}
					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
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
    }
    
     public class AdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
       CardView cardView;
       ImageView imageView;
       TextView appNameText;
       /**
        * Sizes each card from CommonUtils.screenWidth: at a width of 1080 pixels, the card is 308
        * by 322 pixels and the image 180 by 180. The casts require the card to sit in a
        * FrameLayout and the image in a LinearLayout within gridview_item_ads. The params objects
        * are changed in place before the view is first laid out.
        */
       public AdsViewHolder(View itemView) {
           super(itemView);
           itemView.setOnClickListener(this);

           imageView = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
           appNameText = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
           cardView = (CardView) itemView.findViewById(R.id.card_view_ads_item);
           
           android.widget.FrameLayout.LayoutParams cardParam = (android.widget.FrameLayout.LayoutParams) cardView.getLayoutParams();
           cardParam.width = (int) (CommonUtils.screenWidth / 3.5);
           cardParam.height = (int) (CommonUtils.screenWidth / 3.35);

           android.widget.LinearLayout.LayoutParams imageParam = (android.widget.LinearLayout.LayoutParams) imageView.getLayoutParams();
           imageParam.width = CommonUtils.screenWidth / 6;
           imageParam.height = CommonUtils.screenWidth / 6;
       }

       // opens the advertised app's link
       @Override
       public void onClick(View view) {
           // This card's adapter position indexes appUrls, which is filled in the same order as
           // the names the adapter shows.
           int position = getAdapterPosition();

           String url = appUrls.get(position);
           Uri uri = Uri.parse(url);

           Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
           // NO_HISTORY keeps the opened page out of the back stack, and NEW_DOCUMENT with
           // MULTIPLE_TASK opens it as a separate task each time.
           goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                               Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                               Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
           try {
            startActivity(goToMarket);
           } catch (ActivityNotFoundException e) {
            // If no activity handles the flagged intent, a system chooser is shown for a plain
            // view intent of the same URL.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                         Uri.parse(url)), null));
           }
       }
   }
}
