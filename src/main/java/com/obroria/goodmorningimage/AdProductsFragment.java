/*
 * Shows a grid of promoted apps taken from the shared ScrollableTabsActivity1.products list.
 * onCreateView sets up the shared ImageLoader and display options, binds the views and, when a
 * network is active, runs filterItems and then setupAdGrid. filterItems keeps products whose uid
 * is from 200 to 299 and puts them in a list that is shared by the static items and
 * AppState.filteredItems. setupAdGrid splits that list into parallel name, image and link lists
 * and feeds them to an AdAdapter in a three-column RecyclerView. Tapping a card opens its link,
 * and the tab and click buttons rebuild or step through the same filtered list.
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Handles clicks for the three tab labels and the preview button itself, so onClick tells them
 * apart by comparing view references.
 */
public final class AdProductsFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    TextView englishTab, hindiTab, gujaratiTab;
    JsonHolder jsonHolder = new JsonHolder(); // Jason class instance object defined here//
    /**
     * After filterItems runs, this static list and AppState.filteredItems are one object, so
     * anything that clears or fills one also changes the other.
     */
    public static ArrayList<HashMap<String, String>> items; // Jason data mapped in the arraylist of hashmap define here//
    /**
     * Written by the tab clicks but not read by filterItems, so each tab shows the same uid range.
     */
    int selectedTab = 0; // 0-english , 1=hindi , 2-gujrati //
    GridView gridView;
    ImageGridAdapter gridAdapter;
    RecyclerView adsRecyclerView;
    DisplayImageOptions displayOptions;
    JSONArray jsonArray = null;
    ImageView previewImage;
    Button clickButton;
    /**
     * Starts at -1 so the first press of the click button moves to index 0.
     */
    int imageIndex = -1; // none shown yet
    FrameLayout bottomAdLayout;
    ImageLoader imageLoader;
    /**
     * names, appNames and urls are parallel lists filled by the same loop in setupAdGrid, so index
     * i in each refers to the same product.
     */
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> appNames = new ArrayList<String>();
    ArrayList<String> urls = new ArrayList<String>();
    /**
     * Number of columns given to the GridLayoutManager in setupAdGrid.
     */
    private int spanCount = 3;

    public AdProductsFragment() { // Required empty public constructor//
    }

    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { // Inflate the layout for this fragment//
        final View v = inflater.inflate(R.layout.all_products1, container, false);

        // The shared loader must be set up here, before setupAdGrid makes the adapters that call
        // displayImage on it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // Fresh lists on each view creation, so nothing left over from an earlier view is shown
        // before filterItems refills them.
        items = new ArrayList<HashMap<String, String>>();
        AppState.filteredItems = new ArrayList<HashMap<String, String>>();

        // The same placeholder drawable covers an empty URI, a failed load and a load still in
        // progress, and images are cached in memory and on disk so scrolling back does not
        // download them again.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.image1);
        builder.showImageOnFail(R.drawable.image1);
        builder.showImageOnLoading(R.drawable.image1);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);

        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel, which halves
        // bitmap memory for these opaque images.
        displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

        AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppState.screenHeight = getResources().getDisplayMetrics().heightPixels;

        gridView = (GridView) v.findViewById(R.id.gridview);

        bottomAdLayout = (FrameLayout) v.findViewById(R.id.Bottom_add);
        englishTab = (TextView) v.findViewById(R.id.english);
        hindiTab = (TextView) v.findViewById(R.id.hindi);
        gujaratiTab = (TextView) v.findViewById(R.id.gujrati);
        adsRecyclerView = (RecyclerView) v.findViewById(R.id.recyler_grid_ads);

        englishTab.setOnClickListener(this);
        gujaratiTab.setOnClickListener(this);
        hindiTab.setOnClickListener(this);

        previewImage = (ImageView) v.findViewById(R.id.image);
        clickButton = (Button) v.findViewById(R.id.click);
        clickButton.setOnClickListener(this);

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE); // Check if there is an Active Network Connection //
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; in that case the grid is
        // never filled and only the dialog is shown.
        if (netInfo != null) {
            filterItems();
            setupAdGrid();
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setMessage("Check Internet Connection...");
            dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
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

    // Called Medhod for every New Tab Selection //
    private static void filterItems()
    {
        // Points AppState.filteredItems at the static items list instead of copying it, so the
        // clear below empties both names at once.
        AppState.filteredItems = items;
        AppState.filteredItems.clear();

        for (int i = 0 ; i < ScrollableTabsActivity1.products.size() ; i++)
        {
            // Keeps a product only when its uid parses to 200 through 299; for example "250" is
            // kept while "199" and "300" are skipped. A uid that is missing or not numeric makes
            // Integer.parseInt throw NumberFormatException.
            if (Integer.parseInt(ScrollableTabsActivity1.products.get(i).get("uid")) >= 200 && Integer.parseInt(ScrollableTabsActivity1.products.get(i).get("uid")) < 300)
                AppState.filteredItems.add(ScrollableTabsActivity1.products.get(i));
        }

    }

    @Override
    public void onClick(View v) {
        // The isEmpty check guards the modulo below against dividing by zero when no product
        // passed the filter.
        if (v == clickButton && !items.isEmpty()) {
            // Steps through the filtered products in a loop; with 3 items successive presses give
            // indexes 0, 1, 2, 0.
            imageIndex = (imageIndex + 1) % items.size();
            imageLoader.displayImage(ScrollableTabsActivity1.imageBaseUrl + items.get(imageIndex).get("name").toString(), previewImage);
        } else if (v == englishTab) {
            // Each tab refilters and rebuilds the RecyclerView adapter from scratch.
            selectedTab = 0;
            filterItems();
            setupAdGrid();
        } else if (v == hindiTab) {
            selectedTab = 1;
            filterItems();
            setupAdGrid();
        } else if (v == gujaratiTab) {
            selectedTab = 2;
            filterItems();
            setupAdGrid();
        }
    }

    /**
     * BaseAdapter over a list of product maps that loads each image by its "name" through the
     * owner's display options and opens ShowImage on tap.
     */
    public final class ImageGridAdapter extends BaseAdapter {
        LayoutInflater inflater;
        AdProductsFragment owner;
        ArrayList<HashMap<String, String>> items;

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            final ImageViewHolder viewHolder;

            // Inflates and tags a new row only when there is no recycled view; otherwise it reuses
            // the holder stored in the tag and skips the findViewById calls.
            if (convertView == null) {
                viewHolder = new ImageViewHolder();
                convertView = inflater.inflate(R.layout.list_item, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }

            // The image URL is the shared base URL followed by the product's "name" value.
            String imageURL = ScrollableTabsActivity1.imageBaseUrl + items.get(position).get("name").toString();

            // The progress bar is shown on start and hidden on completion, failure or cancel, so
            // every path that ends a load also hides the spinner.
            ImageLoader.getInstance().displayImage(imageURL, viewHolder.imageView, owner.displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                    viewHolder.progressBar.setVisibility(ProgressBar.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    viewHolder.progressBar.setVisibility(ProgressBar.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    viewHolder.progressBar.setVisibility(ProgressBar.GONE);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    viewHolder.progressBar.setVisibility(ProgressBar.VISIBLE);
                }
            });



            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ShowImage gets the grid position as a string key.
                    String key = position + "";

                    Intent i = new Intent(owner.getActivity(), ShowImage.class);

                    i.putExtra("Key", key);
                    // Passes "0" as the Index extra, where ProductsFragment passes "6".
                    i.putExtra("Index", "0");

                    owner.startActivity(i);
                    owner.getActivity().overridePendingTransition(0, R.anim.righttoleft);
                }
            });

            return convertView;
        }
    }

    public static final class ImageViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }

    /**
     * RecyclerView adapter whose item count comes from the names list it is given; captions and
     * image paths are read from the outer fragment's appNames and names lists.
     */
    public final class AdAdapter extends RecyclerView.Adapter {
        ArrayList<String> names = new ArrayList<String>();
        private Context context;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int viewType) {
            // Card view item in our recyclerview
            View view = LayoutInflater.from(v.getContext()).inflate(R.layout.gridview_item_ads, null);
            return new AdViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // Reads the caption from the outer appNames list at the same index as the image name,
            // which holds because setupAdGrid fills both lists in the same loop.
            final AdViewHolder viewHolder = (AdViewHolder) holder;
            String name = appNames.get(i);
            viewHolder.adName.setText(name);

            // Uses the fragment's display options so the placeholders and caching match the image
            // grid; the listener callbacks only pass through to the base class.
            ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl + AdProductsFragment.this.names.get(i), viewHolder.adImage, displayOptions, new SimpleImageLoadingListener() {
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


        /**
         * setupAdGrid passes the outer names list here, so getItemCount follows that list's size.
         */
        public AdAdapter(Context context, ArrayList<String> names) {
            this.context = context;
            this.names = names;

        }

        @Override
        public int getItemCount() {
            // Logs the item count at error level each time the RecyclerView asks for it.
            Log.e(">>>...logger = ", "JSON....url lenth = " + names.size());
            return names.size();
        }


    }

    /**
     * Holds one ad card and opens that card's link when any part of the item view is tapped.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView adImage;
        TextView adName;
        CardView adCard;

        public AdViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            adImage = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
            adName = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
            adCard = (CardView) itemView.findViewById(R.id.card_view_ads_item);

            //Programmatically setting the height of immageview and cardview
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) adCard.getLayoutParams();
            // Sizes the card from CommonUtils.screenWidth; with a width of 1080 the card becomes
            // 308 by 322 pixels and the image below 180 by 180.
            cardParams.width = (int) (CommonUtils.screenWidth / (3.5));
            cardParams.height = (int) (CommonUtils.screenWidth / (3.35));

            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) adImage.getLayoutParams();
            imageParams.width = CommonUtils.screenWidth / 6;
            imageParams.height = CommonUtils.screenWidth / 6;


        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the bound row, which indexes urls in the same order as
            // names and appNames.
            int i = getAdapterPosition();
            String url = urls.get(i);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the opened page off the back stack, and MULTIPLE_TASK with
            // NEW_DOCUMENT opens it as a separate document task each time.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try{
                // Launch it
                startActivity(intent);
            }
            catch(ActivityNotFoundException ex){
                // Fall back to the chooser, which says so when no app can open the link
                Intent viewIntent = new  Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(Intent.createChooser(viewIntent, null));
            }
        }
    }

    /**
     * Rebuilds the three parallel lists from AppState.filteredItems and installs a new adapter, so
     * it must run after filterItems has refilled that list.
     */
    private void setupAdGrid(){

           try {
                Log.e(">>>...logger = " , "JSON...i =   HomeScreen.add1_100  = " + ScrollableTabsActivity1.products);
                // Cleared first so repeated tab clicks do not append duplicates to the previous
                // run's entries.
                appNames.clear();
                names.clear();
                urls.clear();

                for(int i = 0; i < AppState.filteredItems.size(); i++){
                   appNames.add(AppState.filteredItems.get(i).get("appname"));
                   names.add(AppState.filteredItems.get(i).get("name"));
                   urls.add(AppState.filteredItems.get(i).get("url"));

               }
                //setting the grid layout manager on recyclerview
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),spanCount);
                // Item size does not depend on adapter contents, which lets the RecyclerView skip
                // relayout of itself when items change.
                adsRecyclerView.setHasFixedSize(true);
                adsRecyclerView.setLayoutManager(gridLayoutManager);


                // attach the adapter that shows the ad images and names
                AdAdapter adapter = new AdAdapter(getActivity(), names);
            // A new adapter replaces any earlier one, so the grid always matches the lists just
            // rebuilt.
            adsRecyclerView.setAdapter(adapter);
            }
        catch (Exception e)
        {
            // Any exception while building the grid is only printed, which leaves the RecyclerView
            // with whatever adapter it had before.
            e.printStackTrace();
        }
        }

}
