/*
 * Shows a grid of images for the product entries in ScrollableTabsActivity.products whose uid is
 * 12, loading each picture from imageBaseUrl plus the entry's name through Universal Image Loader.
 * onCreateView builds the views; when an active network exists it filters the shared list and
 * binds ProductAdapter to it, and otherwise it only shows an alert. The static products list,
 * AppState.filteredProducts and the adapter's items end up as one list object, so refiltering
 * after a tab click changes the grid once notifyDataSetChanged runs. Grid positions from 30 upward
 * stay dimmed and locked until PhotoEditorApplication reports everything unlocked. The click
 * button steps through the same list in a single ImageView.
 */
package com.obroria.goodmorningimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class ProductsFragment3 extends Fragment implements View.OnClickListener {

    /**
     * Shared static list. Once filterProducts runs, it is the very list the adapter shows, so any
     * code reading it sees only uid 12 entries.
     */
    public static ArrayList<HashMap<String, String>> products;
    private static String productsUrl = "http://goodmorning.example/goodmorning/get_all_products.php";
    /**
     * Prefix for every image URL. Each item's name value is appended directly with no encoding.
     */
    public static String imageBaseUrl = "http://goodmorning.example/goodmorning/image/image/";
    JsonHolder helper = new JsonHolder();
    ImageLoader imageLoader;
    GridView gridView;
    ProductAdapter adapter;
    /**
     * Set to 0, 1 or 2 by the three language tabs in onClick.
     */
    int tabIndex = 0;
    JSONArray jsonArray = null;
    TextView englishView, hindiView, gujaratiView;
    /**
     * Starting at -1 makes the first button click land on index 0.
     */
    int imageIndex = -1; // none shown yet
    ImageView image;
    Button clickButton;
    /**
     * Instance flag, so the ad counter is reset only on this fragment's first view creation and
     * not each time the view is rebuilt.
     */
    boolean loaded = false;
    FrameLayout bottomAdLayout;
    /**
     * Built in onCreateView and shared by every grid cell's image request.
     */
    DisplayImageOptions displayOptions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_products, container, false);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        if (!loaded) {
            loaded = true;
            CommonUtils.resetAdCounter();
        }
        // Fresh lists are made on every view creation. filterProducts then replaces
        // AppState.filteredProducts with this same products object.
        products = new ArrayList<HashMap<String, String>>();
        AppState.filteredProducts = new ArrayList<HashMap<String, String>>();
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageForEmptyUri(R.drawable.image1);
        optionsBuilder.showImageOnFail(R.drawable.image1);
        optionsBuilder.showImageOnLoading(R.drawable.image1);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        // RGB_565 drops alpha and stores 2 bytes per pixel instead of 4, halving bitmap memory.
        // image1 stands in while loading, on failure and for empty URIs.
        displayOptions = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
        // Records the display size in pixels in AppState each time the view is created.
        AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppState.screenHeight = getResources().getDisplayMetrics().heightPixels;
        gridView = (GridView) view.findViewById(R.id.gridview);
        bottomAdLayout = (FrameLayout) view.findViewById(R.id.Bottom_add);
        englishView = (TextView) view.findViewById(R.id.english);
        hindiView = (TextView) view.findViewById(R.id.hindi);
        gujaratiView = (TextView) view.findViewById(R.id.gujrati);
        englishView.setOnClickListener(this);
        gujaratiView.setOnClickListener(this);
        hindiView.setOnClickListener(this);
        image = (ImageView) view.findViewById(R.id.image);
        clickButton = (Button) view.findViewById(R.id.click);
        clickButton.setOnClickListener(this);
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Any non-null active network counts as online; its connected state is not checked.
        boolean connected = activeNetInfo != null;
        if (connected == true) {
            filterProducts();
            // The adapter keeps a reference to AppState.filteredProducts, which after
            // filterProducts is the products list itself, so later refilters reach the grid
            // without a new adapter.
            adapter = new ProductAdapter(getActivity().getApplicationContext(), AppState.filteredProducts);
            gridView.setAdapter(adapter);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setMessage("Check Internet Connection...");
            dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.create().show();
        }
        return view;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Keeps only the products whose uid is 12
    private static void filterProducts() {
        // Aliasing before clear means products is emptied and refilled too, and its previous
        // contents are discarded.
        AppState.filteredProducts = products;
        AppState.filteredProducts.clear();
        for (int i = 0; i < ScrollableTabsActivity.products.size(); ++i) {
            // parseInt throws NumberFormatException if a uid is missing or not a whole number,
            // which stops the fill part way. Example: uids 12, 7, 12 keep the first and third
            // entries.
            if (Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == 12) {
                AppState.filteredProducts.add(ScrollableTabsActivity.products.get(i));
            }
        }
    }

    @Override
    public final void onClick(View v) {

        // The isEmpty check keeps the modulo below from dividing by zero when nothing passed the
        // filter.
        if (v == clickButton && !products.isEmpty()) {
            // Wraps around the list: with 3 products, successive clicks show indexes 0, 1, 2, 0.
            imageIndex = (imageIndex + 1) % products.size();
            imageLoader.displayImage(imageBaseUrl + products.get(imageIndex).get("name").toString(), image);
        } else if (v == englishView) {
            this.tabIndex = 0;
            filterProducts();
            if (adapter != null) adapter.notifyDataSetChanged();
        } else if (v == hindiView) {
            this.tabIndex = 1;
            filterProducts();
            if (adapter != null) adapter.notifyDataSetChanged();
        } else if (v == gujaratiView) {
            this.tabIndex = 2;
            filterProducts();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }


    /**
     * Binds each map in items to a grid cell. items is the list passed in, not a copy, so changes
     * made by filterProducts appear after notifyDataSetChanged.
     */
    public final class ProductAdapter extends BaseAdapter {

        private Context context;
        LayoutInflater inflater;
        ArrayList<HashMap<String, String>> items;

        public ProductAdapter(Context c, ArrayList<HashMap<String, String>> products) {

            this.context = c;
            this.items = products;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public final int getCount() {

            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Ids are just positions, so they shift when the list is refiltered.
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // Recycled cells reuse the ViewHolder stored in their tag, skipping findViewById.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_item, null);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
                holder.lockIcon = (ImageView) convertView.findViewById(R.id.image1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // From position 30 on, images stay locked until everything is unlocked
            if (PhotoEditorApplication.isUnlocked() || position < 30) {
                // Lock state is set on every bind, because a recycled cell may still carry the
                // dimmed look of a locked row.
                holder.thumbnail.setAlpha(1.0f);
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.thumbnail.setAlpha(0.10f);
                holder.lockIcon.setVisibility(View.VISIBLE);
            }


            // The listener only toggles the progress spinner: it is shown when loading starts and
            // hidden when loading completes, fails or is cancelled.
            ImageLoader.getInstance()
                    .displayImage(imageBaseUrl + items.get(position).get("name").toString(),
                            holder.thumbnail, displayOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                      FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                    });

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The lock is rechecked at click time, so a cell unlocked since it was bound
                    // opens normally.
                    if (PhotoEditorApplication.isUnlocked() || position < 30) {
                        // The position travels as a string under "Key". "Index" carries the same
                        // value, 12, that filterProducts matches on uid.
                        String key = "" + position;
                        Intent i = new Intent(getActivity(), ShowImage.class);
                        i.putExtra("Key", key);
                        i.putExtra("Index", "12");
                        startActivity(i);
                        // No enter animation is set; righttoleft plays on the outgoing screen.
                        getActivity().overridePendingTransition(0, R.anim.righttoleft);
                    } else {
                        new AlertDialog.Builder(getActivity())
                                .setIcon(R.drawable.icons)
                                .setTitle("Unlock")
                                .setMessage("Do you want to Unlcok All Images?")
                                .setPositiveButton("OK", null)
                                .setNegativeButton("Cancel", null)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            // Confirming resets the ad counter, unlocks globally
                                            // and rebinds every cell, so the dimming and lock
                                            // icons clear at once.
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                CommonUtils.resetAdCounter();
                                                PhotoEditorApplication.unlock();
                                                adapter.notifyDataSetChanged();
                                            }
                                        })
                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                            }
                                        }).show();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the three child views of a list_item cell. It is attached as the view tag so recycled
     * cells are rebound without lookups.
     */
    public final class ViewHolder {
        ImageView thumbnail;
        ProgressBar progressBar;
        ImageView lockIcon;
    }


}
