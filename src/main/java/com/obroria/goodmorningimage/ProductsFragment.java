/*
 * Shows a grid of product images from ScrollableTabsActivity.products that have uid 6, and locks
 * images from position 30 on until an unlock is confirmed. onCreateView sets up the shared
 * ImageLoader and display options and binds the views; when a network is active it filters the
 * products and attaches a ProductAdapter to the GridView. The adapter keeps a reference to the
 * same list that filterItems clears and refills, so tab clicks only call notifyDataSetChanged.
 * Tapping an open image starts ShowImage with its position, and tapping a locked one asks to
 * unlock all images, then redraws the grid.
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

public final class ProductsFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    TextView englishTab, hindiTab, gujaratiTab;
    private static String productsUrl = "http://content-host.example/goodmorning/get_all_products.php";
    public static String imageBaseUrl = "http://content-host.example/goodmorning/image/image/";

    JsonHolder dataHelper = new JsonHolder(); // Jason class instance object defined here//
    /**
     * After filterItems runs, this static list, AppState.filteredItems and the adapter's list are
     * all one object.
     */
    public static ArrayList<HashMap<String, String>> items; // Jason data mapped in the arraylist of hashmap define here//
    int selectedTab = 0; // 0-english , 1=hindi , 2-gujrati //
    GridView gridView;
    /**
     * Null until a network was found in onCreateView, which is why the tab handlers check it
     * before notifying.
     */
    ProductAdapter gridAdapter;
    DisplayImageOptions displayOptions;

    JSONArray jsonArray = null;

    ImageView previewImage;
    Button clickButton;
    /**
     * Starts at -1 so the first press of the click button shows index 0.
     */
    int imageIndex = -1; // none shown yet
    FrameLayout bottomAdLayout;

    ImageLoader imageLoader;

    public ProductsFragment() { // Required empty public constructor//
    }


    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { // Inflate the layout for this fragment//
        final View v = inflater.inflate(R.layout.all_products, container, false);

        // The loader is set up before the adapter below first calls displayImage on it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // Fresh lists on each view creation; filterItems then makes AppState.filteredItems point
        // at this same items list.
        items = new ArrayList<HashMap<String, String>>();
        AppState.filteredItems = new ArrayList<HashMap<String, String>>();

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.image1);
        builder.showImageOnFail(R.drawable.image1);
        builder.showImageOnLoading(R.drawable.image1);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);

        // The same placeholder drawable is used while loading, on failure and for an empty URI;
        // RGB_565 halves memory per pixel compared with ARGB_8888.
        displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

        // Getting Width and Height of Screen //
        AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppState.screenHeight = getResources().getDisplayMetrics().heightPixels;

        gridView = (GridView) v.findViewById(R.id.gridview);

        bottomAdLayout = (FrameLayout) v.findViewById(R.id.Bottom_add);
        englishTab = (TextView) v.findViewById(R.id.english);
        hindiTab = (TextView) v.findViewById(R.id.hindi);
        gujaratiTab = (TextView) v.findViewById(R.id.gujrati);

        englishTab.setOnClickListener(this);
        gujaratiTab.setOnClickListener(this);
        hindiTab.setOnClickListener(this);

        previewImage = (ImageView) v.findViewById(R.id.image);
        clickButton = (Button) v.findViewById(R.id.click);
        clickButton.setOnClickListener(this);

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE); // Check if there is an Active Network Connection //
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network the adapter is never created, so the grid stays empty and only
        // the dialog is shown.
        if (netInfo != null) {
            filterItems();
            // The adapter keeps the list reference itself, so later refills by filterItems show up
            // after notifyDataSetChanged without a new adapter.
            gridAdapter = new ProductAdapter(getActivity().getApplicationContext(), AppState.filteredItems);
            gridView.setAdapter(gridAdapter);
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
    private static void filterItems() {
        // Aliases AppState.filteredItems to items, so the clear below empties the list that the
        // adapter and the click button both read.
        AppState.filteredItems = items;
        AppState.filteredItems.clear();

        for (int i = 0; i < ScrollableTabsActivity.products.size(); i++) {
            // Keeps only products whose uid parses to exactly 6; a missing or non-numeric uid
            // makes Integer.parseInt throw NumberFormatException.
            if (Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == 6)
                AppState.filteredItems.add(ScrollableTabsActivity.products.get(i));
        }

    }

    @Override
    public void onClick(View v) {
        // The isEmpty check keeps the modulo from dividing by zero; presses cycle through the
        // indexes, for example 0, 1, 0, 1 with two items.
        if (v == clickButton && !items.isEmpty()) {
            imageIndex = (imageIndex + 1) % items.size();
            imageLoader.displayImage(imageBaseUrl + items.get(imageIndex).get("name").toString(), previewImage);
        } else if (v == englishTab) {
            selectedTab = 0;
            filterItems();
            // Every tab applies the same uid filter, so the refresh redraws the same set and
            // selectedTab only records the choice.
            if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
        } else if (v == hindiTab) {
            selectedTab = 1;
            filterItems();
            if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
        } else if (v == gujaratiTab) {
            selectedTab = 2;
            filterItems();
            if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
        }
    }

    // grid adapter class

    public final class ProductAdapter extends BaseAdapter {
        ArrayList<HashMap<String, String>> items;
        LayoutInflater inflater;
        private Context context;

        /**
         * Gets the inflater from the given context, which onCreateView supplies as the application
         * context.
         */
        public ProductAdapter(Context context, ArrayList<HashMap<String, String>> items) {
            this.context = context;
            this.items = items;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

// functions used in grid view //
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

            final ProductViewHolder viewHolder;

            // Inflates and tags a new row only when no recycled view is given; recycled rows reuse
            // the holder from their tag.
            if (convertView == null) {
                viewHolder = new ProductViewHolder();
                convertView = inflater.inflate(R.layout.list_item, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
                viewHolder.lockIcon = (ImageView) convertView.findViewById(R.id.image1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProductViewHolder) convertView.getTag();
            }

            // images from position 30 on stay locked until everything is unlocked
            if (PhotoEditorApplication.isUnlocked() || position < 30) {
                // Both branches set alpha and lock visibility, because a recycled row may arrive
                // still showing the other state.
                viewHolder.imageView.setAlpha(1f);
                viewHolder.lockIcon.setVisibility(View.GONE);
            } else {
                // Locked images are drawn at 10 percent opacity with the lock icon on top; for
                // example position 29 is open and position 30 is locked until unlocked.
                viewHolder.imageView.setAlpha(0.1f);
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
            }

            // The URL is the static base URL followed by the product's "name" value.
            String imageURL = imageBaseUrl + items.get(position).get("name").toString();

            // Every ending of a load (complete, failed, cancelled) hides the spinner, and only the
            // start shows it.
            ImageLoader.getInstance().displayImage(imageURL, viewHolder.imageView, displayOptions, new SimpleImageLoadingListener() {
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

// action on item click functions //
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same unlock-or-under-30 test as in drawing, so a tap only opens images
                    // that are drawn unlocked.
                    if (PhotoEditorApplication.isUnlocked() || position < 30) {
                        String key = position + "";

                        Intent i = new Intent(getActivity(), ShowImage.class);

                        i.putExtra("Key", key);
                        // Passes "6" as the Index extra along with the position key.
                        i.putExtra("Index", "6");

                        startActivity(i);
                        getActivity().overridePendingTransition(0, R.anim.righttoleft);
                    } else {

                        // The listeners set in this chain are null, and the setPositiveButton and
                        // setNegativeButton calls below replace them with real ones.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setIcon(R.drawable.icons).setTitle("Unlock")
                                .setMessage("Do you want to Unlcok All Images?").setPositiveButton("OK", null).setNegativeButton("Cancel", null);
                        // Confirming resets the ad counter, unlocks the whole app and redraws the
                        // grid so every row takes the unlocked branch in getView.
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                getActivity();
                                CommonUtils.resetAdCounter();

                                PhotoEditorApplication.unlock();

                                // Redraws through the fragment's gridAdapter field, the adapter
                                // that onCreateView attached to the grid.
                                gridAdapter.notifyDataSetChanged();
                            }

                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }

                        });

                        builder.show();

                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Per-row view cache kept in the convertView tag: the image, its loading spinner and the lock
     * overlay.
     */
    public final class ProductViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
        ImageView lockIcon;
    }
}
