/*
 * Shows a three-column RecyclerView of promoted entries, each an icon and an app name that opens
 * the entry's "url" when tapped. When the view is created it sets up the shared ImageLoader and
 * display options and stores the screen size in AppState. If a network is present, it fills
 * AppState.filteredItems with the entries of ScrollableTabsActivity1.products whose uid lies in
 * [400, 500) and builds the recycler from them. setupRecycler copies each kept entry's "appname",
 * "name" and "url" into three parallel lists, so one index refers to the same entry in all three.
 * AdsAdapter and its holders read those lists when binding and on click. AppState.filteredItems
 * becomes the same list object as the static products list, which the next button also steps
 * through.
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class ProductGridFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Static and replaced in onCreateView; filterAdItems then makes AppState.filteredItems refer
     * to this same list.
     */
    public static ArrayList<HashMap<String, String>> products;
    TextView engTxt, gujTxt, hindiTxt;
    ImageView mainImage;
    Button next;
    ImageLoader imageLoader;
    GridView gridView;
    GridImageAdapter gridAdapter;
    DisplayImageOptions displayOptions;
    JsonHolder dataStore = new JsonHolder();
    RecyclerView recyclerView;
    int selectedTab = 0;
    JSONArray jsonItems = null;
    /**
     * Starting at -1 means the first press of next shows entry 0.
     */
    int imageIndex = -1; // none shown yet
    /**
     * Column count for the GridLayoutManager that setupRecycler builds.
     */
    private int columnCount = 3;
    /**
     * names, appNames and urls are parallel lists that setupRecycler refills together; index i in
     * each belongs to filtered entry i.
     */
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> appNames = new ArrayList<String>();
    ArrayList<String> urls = new ArrayList<String>();
    FrameLayout bottomFrameLayoutAdd;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.all_products1, container, false);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        products = new ArrayList<HashMap<String, String>>();
        AppState.filteredItems = new ArrayList<HashMap<String, String>>();
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageForEmptyUri(R.drawable.image1);
        optionsBuilder.showImageOnFail(R.drawable.image1);
        optionsBuilder.showImageOnLoading(R.drawable.image1);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        // RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888.
        displayOptions = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
        AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppState.screenHeight = getResources().getDisplayMetrics().heightPixels;
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        bottomFrameLayoutAdd = (FrameLayout) rootView.findViewById(R.id.Bottom_add);
        engTxt = (TextView) rootView.findViewById(R.id.english);
        hindiTxt = (TextView) rootView.findViewById(R.id.hindi);
        gujTxt = (TextView) rootView.findViewById(R.id.gujrati);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyler_grid_ads);
        engTxt.setOnClickListener(this);
        gujTxt.setOnClickListener(this);
        hindiTxt.setOnClickListener(this);
        mainImage = (ImageView) rootView.findViewById(R.id.image);
        next = (Button) rootView.findViewById(R.id.click);
        next.setOnClickListener(this);

        // A null active NetworkInfo means no network. In that case the recycler is never set up
        // and only the alert appears.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = cm.getActiveNetworkInfo() != null;
        if (isConnected) {
            filterAdItems();
            setupRecycler();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check Internet Connection...");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            AlertDialog alert = builder.create();
            alert.show();

        }
        return rootView;

    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Keeps the entries whose uid lies in [400, 500)
    private static void filterAdItems() {
        // Makes filteredItems the same list as products, clears it, then refills it in source
        // order. For example, uids "450", "500" and "399" keep only the first, since the range
        // includes 400 and excludes 500. A missing or non-numeric uid makes parseInt throw
        // NumberFormatException.
        AppState.filteredItems = products;
        AppState.filteredItems.clear();
        for (int i = 0; i < ScrollableTabsActivity1.products.size(); i++) {
            if (Integer.parseInt(ScrollableTabsActivity1.products.get(i).get("uid")) >= 400 && Integer.parseInt(ScrollableTabsActivity1.products.get(i).get("uid")) < 500) {
                AppState.filteredItems.add(ScrollableTabsActivity1.products.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Steps through products modulo its size, so with 4 entries presses show 0, 1, 2, 3, 0.
        // The isEmpty check avoids a modulo by zero. The URL prefix comes from
        // ScrollableTabsActivity1.imageBaseUrl.
        if (v == next && !products.isEmpty()) {
            imageIndex = (imageIndex + 1) % products.size();
            imageLoader.displayImage(ScrollableTabsActivity1.imageBaseUrl + products.get(imageIndex).get("name").toString(),
                    mainImage);
        } else if (v == engTxt) {
            // Each tab stores its index, reruns the uid filter and rebuilds the recycler from the
            // result.
            selectedTab = 0;
            filterAdItems();
            setupRecycler();
        } else if (v == hindiTxt) {
            selectedTab = 1;
            filterAdItems();
            setupRecycler();
        } else if (v == gujTxt) {
            selectedTab = 2;
            filterAdItems();
            setupRecycler();
        }
    }

    /**
     * Clears and refills the three parallel lists from AppState.filteredItems. It then installs a
     * fresh GridLayoutManager and a new AdsAdapter over names, so each call fully replaces the
     * grid's adapter. Any exception is caught and printed; steps already done stay done, and the
     * rest are skipped.
     */
    private void setupRecycler() {
        try {
            Log.e(">>>...logger = ", "JSON...i =   HomeScreen.add1_100  = "
                    + ScrollableTabsActivity1.products);
            appNames.clear();
            names.clear();
            urls.clear();
            for (int i = 0; i < AppState.filteredItems.size(); i++) {
                appNames.add(AppState.filteredItems.get(i).get("appname"));
                names.add(AppState.filteredItems.get(i).get("name"));
                urls.add(AppState.filteredItems.get(i).get("url"));

            }
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
            // Tells RecyclerView that changes to the adapter's contents will not change the
            // RecyclerView's own size.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is given the fragment's own names list, not a copy, so the next
            // setupRecycler clears and refills the same list before installing a new adapter.
            AdsAdapter adapter = new AdsAdapter(getActivity(), names);
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This is the RecyclerView.Adapter subclass:
    public final class AdsAdapter extends RecyclerView.Adapter {

        /**
         * As a raw RecyclerView.Adapter, it receives the base ViewHolder type in onBindViewHolder
         * and casts it. The field defaults to an empty list but is replaced by the constructor
         * argument.
         */
        ArrayList<String> names = new ArrayList<String>();
        private Context context;

        public AdsAdapter(Context context, ArrayList<String> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public int getItemCount() {
            Log.e(">>>...logger = ", "JSON....url lenth = " + names.size());
            // The count follows names, while appNames and urls are read at the same indexes.
            // setupRecycler adds to all three lists once per entry, which keeps their lengths
            // equal.
            return names.size();
        }

        @Override
        public AdsViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
            // Inflated without a parent, so the item root's layout_ attributes from the XML are
            // not applied; the holder then sizes the card and icon in code.
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);
            return new AdsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int i) {
            AdsViewHolder holder = (AdsViewHolder) vh;
            // The text comes from appNames and the image URL from the fragment's names at the same
            // index. The listener callbacks only call the base class.
            holder.name.setText(appNames.get(i));
            ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl + ProductGridFragment2.this.names.get(i), holder.image, displayOptions,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingCancelled(final String imageUri, final View view) {
                            super.onLoadingCancelled(imageUri, view);
                        }

                        @Override
                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                        }

                        @Override
                        public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                        }

                        @Override
                        public void onLoadingStarted(final String imageUri, final View view) {
                            super.onLoadingStarted(imageUri, view);
                        }
                    });
        }

        // This is your ViewHolder class that helps to populate data to the view
        public final class AdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            /**
             * Holder for one ad cell; it registers itself as the click listener for the whole item
             * view.
             */
            ImageView image;
            TextView name;
            CardView card;

            public AdsViewHolder(final View itemView) {
                super(itemView);
                itemView.setOnClickListener(this); // Handle item click events here
                image = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
                name = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
                card = (CardView) itemView.findViewById(R.id.card_view_ads_item);
                // The casts assume the card's parent in gridview_item_ads is a FrameLayout and the
                // icon's parent is a LinearLayout. With a CommonUtils.screenWidth of 1080, the
                // card is sized 308 by 322 pixels and the icon 180 by 180. The params objects are
                // edited in place before the view is first laid out.
                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) card.getLayoutParams();
                params.width = (int) (CommonUtils.screenWidth / 3.5);
                params.height = (int) (CommonUtils.screenWidth / 3.35);
                final LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image.getLayoutParams();
                params1.width = CommonUtils.screenWidth / 6;
                params1.height = CommonUtils.screenWidth / 6;
            }

            @Override
            public void onClick(final View v) {
                // The item's current adapter index picks its link from urls.
                final int position = getAdapterPosition();
                String link = urls.get(position);
                Uri uri = Uri.parse(link);
                Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                // These flags keep the opened activity out of the history stack and open it as a
                // document in a new task, even when a matching task already exists.
                appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try
                {
                    startActivity(appStoreIntent);
                } catch (ActivityNotFoundException e)
                {
                    // If no activity handles the flagged intent, a chooser is shown for a plain
                    // ACTION_VIEW of the same link without the extra flags. The null argument
                    // means the chooser has no title.
                    startActivity(Intent.createChooser(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(link)), null));
                }
            }
        }

    }

    /**
     * Grid adapter over entry maps that shows each entry's image with a spinner and opens
     * ShowImage on tap. It reads fragment, items and inflater, which must be assigned before the
     * grid first calls it.
     */
    public final class GridImageAdapter extends BaseAdapter {
        ProductGridFragment2 fragment;
        ArrayList<HashMap<String, String>> items;
        LayoutInflater inflater;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ImageViewHolder viewHolder;

            // A new holder and inflation happen only when no recycled view is given; otherwise the
            // cached holder is taken from the view tag.
            if (convertView == null) {
                viewHolder = new ImageViewHolder();
                convertView = inflater.inflate(R.layout.list_item, null);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.loading = (ProgressBar) convertView.findViewById(R.id.loading);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }

            // The URL is ScrollableTabsActivity1.imageBaseUrl plus the entry's name, drawn with
            // the owning fragment's display options. The spinner shows when loading starts and
            // hides on completion, failure or cancellation.
            ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl + this.items.get(position).get("name").toString(),
                    viewHolder.image, fragment.displayOptions,
                    new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingCancelled(final String imageUri, final View view) {
                            super.onLoadingCancelled(imageUri, view);
                            viewHolder.loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            viewHolder.loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            viewHolder.loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingStarted(final String imageUri, final View view) {
                            super.onLoadingStarted(imageUri, view);
                            viewHolder.loading.setVisibility(View.VISIBLE);
                        }
                    });

            // The listener is rebound on each call so it captures this position. ShowImage gets
            // the position as "Key" and "0" as "Index", then the exit animation is swapped for
            // righttoleft.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    final String key = "" + position;
                    final Intent mainIntent = new Intent(GridImageAdapter.this.fragment.getActivity(), ShowImage.class);
                    mainIntent.putExtra("Key", key);
                    mainIntent.putExtra("Index", "0");
                    GridImageAdapter.this.fragment.startActivity(mainIntent);
                    GridImageAdapter.this.fragment.getActivity().overridePendingTransition(0, R.anim.righttoleft);

                }
            });
            return convertView;
        }
    }

    /**
     * Static holder kept as a view tag: the image and its loading spinner.
     */
    public static final class ImageViewHolder {
        ImageView image;
        ProgressBar loading;
    }
}
