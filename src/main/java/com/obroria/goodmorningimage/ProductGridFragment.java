/*
 * Shows a grid of images taken from the shared product list, keeping only entries whose "uid" is
 * 1. Each picture is loaded through Universal Image Loader from imageBaseUrl plus the entry's
 * "name", and tapping a cell opens ShowImage. onCreateView sets up the loader and display options,
 * then, only when a network is active, filters the list and binds ProductGridAdapter to the list
 * that filterProducts fills. The static products list is also the object in
 * AppState.filteredProducts and in the adapter, so refilling it in place and calling
 * notifyDataSetChanged is how tab clicks refresh the grid. Cells from position 30 on stay dimmed
 * behind an unlock dialog until PhotoEditorApplication reports unlocked.
 */
package com.obroria.goodmorningimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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

public final class ProductGridFragment extends Fragment
implements View.OnClickListener {

    TextView englishTab;
    TextView gujaratiTab;
    TextView hindiTab;

    ImageView previewImage;
    Button clickButton;
    FrameLayout bottomAdContainer;

    ImageLoader imageLoader;

    GridView gridView;
    ProductGridAdapter adapter;

    JsonHolder helper = new JsonHolder();
    /**
     * Static, so every instance of this class shares one list; after filterProducts it is the same
     * object that AppState.filteredProducts and the adapter point at.
     */
    public static ArrayList<HashMap<String, String>> products;

    int selectedTab = 0;
    JSONArray jsonArray = null;

    DisplayImageOptions displayOptions;

    private static String productsUrl = "http://content.example/goodmorning/get_all_products.php";

    public static String imageBaseUrl = "http://content.example/goodmorning/image/image/";
    /**
     * The preview button advances this before using it, so the first click shows index 0.
     */
    int imageIndex = -1; // none shown yet

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_products, container, false);

        imageLoader = ImageLoader.getInstance();
        // The loader must be initialized before any displayImage call in this fragment or its
        // adapter; this uses the library's default configuration for the hosting activity.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // Fresh lists are made on each view creation; filterProducts then makes
        // AppState.filteredProducts the same object as products.
        products = new ArrayList<HashMap<String, String>>();
        AppState.filteredProducts = new ArrayList();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.image1);
        builder.showImageOnFail(R.drawable.image1);
        builder.showImageOnLoading(R.drawable.image1);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // Placeholder image1 stands in for a missing URL, a failed load and a load in progress;
        // RGB_565 uses 2 bytes per pixel instead of 4, halving decoded bitmap memory, and results
        // are cached in memory and on disk.
        this.displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

        Resources resources = getResources();
        // Screen size in pixels is published through AppState for other code to read.
        AppState.screenWidth = resources.getDisplayMetrics().widthPixels;
        AppState.screenHeight = resources.getDisplayMetrics().heightPixels;

        gridView = (GridView) view.findViewById(R.id.gridview);
        bottomAdContainer = (FrameLayout) view.findViewById(R.id.Bottom_add);

        this.englishTab = (TextView) view.findViewById(R.id.english);
        this.hindiTab = (TextView) view.findViewById(R.id.hindi);
        this.gujaratiTab = (TextView) view.findViewById(R.id.gujrati);

        this.englishTab.setOnClickListener(this);
        this.gujaratiTab.setOnClickListener(this);
        this.hindiTab.setOnClickListener(this);

        previewImage = (ImageView) view.findViewById(R.id.image);
        clickButton = (Button) view.findViewById(R.id.click);
        clickButton.setOnClickListener(this);

        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        // A non-null active network info is taken to mean the device is online.
        if (connectivityManager.getActiveNetworkInfo() != null) {
            connected = true;
        }
        // The adapter is created only when online; offline, the grid gets no adapter and
        // this.adapter stays null, which is why onClick checks it before notifying.
        if (connected == true) {
            filterProducts();

            // The adapter receives the list object that filterProducts just filled, so later
            // in-place refills are visible to it without rebinding.
            adapter = new ProductGridAdapter(this.getActivity().getApplicationContext(), AppState.filteredProducts);
            this.gridView.setAdapter(adapter);
        }
        else {
            // Offline path: a plain message with a button that only dismisses it; nothing here
            // retries the load.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setMessage("Check Internet Connection...");
            dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = dialogBuilder.create();
            alert.show();
        }

        return view;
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
     * Rebuilds the category list in place: it points AppState.filteredProducts at products,
     * empties it, then adds every entry of ScrollableTabsActivity.products whose "uid" is 1.
     * Reusing the same list object lets an adapter already bound to it show the new contents after
     * notifyDataSetChanged. A "uid" that is missing or not a number makes Integer.parseInt throw
     * NumberFormatException.
     */
    private static void filterProducts() {
        AppState.filteredProducts = products;
        AppState.filteredProducts.clear();

        // looping through All products
        for (int i = 0; i < ScrollableTabsActivity.products.size(); i++) {

            // keep only the items of this tab's category
            if(Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == 1) {
                // Entries are added by reference, so the filtered list shares its maps with the
                // full list; for example, uids 1, 3, 1 give a list of the first and third entries.
                AppState.filteredProducts.add(ScrollableTabsActivity.products.get(i));
            }
        }
    }

    /**
     * Handles the preview button and the three tab labels; the checks are independent, and only
     * the branch matching the clicked view runs.
     */
    @Override
    public void onClick(View view) {
        if (view == clickButton && !products.isEmpty()) {
            // Wraps around the list: with 3 items, successive clicks give indexes 0, 1, 2, 0. The
            // isEmpty guard above keeps the modulo from dividing by zero.
            imageIndex = (imageIndex + 1) % products.size();
            // Uses the loader's default options rather than displayOptions, so the image1
            // placeholders do not apply to the preview.
            imageLoader.displayImage(imageBaseUrl + products.get(imageIndex).get("name").toString(), previewImage);
        }
        if (view == this.englishTab) {

            this.selectedTab = 0;

            filterProducts();

            // adapter is null when the view was created offline; the list is still refilled, but
            // nothing is notified.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (view == this.hindiTab) {
            this.selectedTab = 1;

            filterProducts();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (view == this.gujaratiTab) {
            this.selectedTab = 2;

            filterProducts();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Holds a cell's child views in the view's tag, so recycled cells skip findViewById.
     */
    public final class ProductViewHolder {
        ImageView image;
        ProgressBar loadingBar;
        ImageView lockIcon;
    }

    /**
     * Binds the shared filtered list to grid cells; getCount and getItem read the list live, so
     * their results follow each refill done by filterProducts.
     */
    public final class ProductGridAdapter extends BaseAdapter {
        private Context context;
        ArrayList<HashMap<String, String>> items;
        LayoutInflater inflater;

        public ProductGridAdapter(Context context, ArrayList<HashMap<String, String>> items) {
            this.context = context;
            this.items = items;
            // The inflater comes from the application context that onCreateView passes in.
            this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        /**
         * The position doubles as the id, so ids follow list order and change when the list is
         * refilled.
         */
        public long getItemId(int position) {
            return position;
        }


        /**
         * Builds or recycles a cell, sets its lock look, starts the image load and attaches a tap
         * handler bound to this position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = null;
            ProductViewHolder holder;
            // A null convertView means a new cell is inflated and its holder created; otherwise
            // the holder stored in the tag is reused.
            if (convertView == null) {
                holder = new ProductViewHolder();
                itemView = inflater.inflate(R.layout.list_item, null);
                holder.image = (ImageView)itemView.findViewById(R.id.image);
                holder.loadingBar = (ProgressBar)itemView.findViewById(R.id.loading);
                holder.lockIcon = (ImageView)itemView.findViewById(R.id.image1);
                itemView.setTag(holder);
            } else  {
                holder = (ProductViewHolder)convertView.getTag();
                itemView = convertView;
            }

            // items from the 30th on stay dimmed and locked until everything is unlocked
            if(!PhotoEditorApplication.isUnlocked() && position >= 30) {
                // Both branches set alpha and lock visibility because a recycled cell may still
                // carry the dimmed state of an earlier locked position; for example, position 29
                // shows at full opacity, while position 30 is dimmed to 0.1 with the lock shown.
                holder.image.setAlpha(0.1f);
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.image.setAlpha(1f);
                holder.lockIcon.setVisibility(View.GONE);
            }

            // A final copy lets the anonymous listener reach this cell's progress bar.
            final ProductViewHolder currentHolder = holder;
            // The progress bar is shown when loading starts and hidden on completion, failure or
            // cancellation.
            ImageLoader.getInstance().displayImage(imageBaseUrl + this.items.get(position).get("name").toString(), holder.image, displayOptions, new SimpleImageLoadingListener() {
                public void onLoadingCancelled(String imageUri, View loadedView) {
                    super.onLoadingCancelled(imageUri, loadedView);
                    currentHolder.loadingBar.setVisibility(View.GONE);
                }

                public void onLoadingComplete(String imageUri, View loadedView, Bitmap bitmap) {
                    super.onLoadingComplete(imageUri, loadedView, bitmap);
                    currentHolder.loadingBar.setVisibility(View.GONE);
                }

                public void onLoadingFailed(String imageUri, View loadedView, FailReason failReason) {
                    super.onLoadingFailed(imageUri, loadedView, failReason);
                    currentHolder.loadingBar.setVisibility(View.GONE);
                }

                public void onLoadingStarted(String imageUri, View loadedView) {
                    super.onLoadingStarted(imageUri, loadedView);
                    currentHolder.loadingBar.setVisibility(View.VISIBLE);
                }
            });

            // A new listener is set on every bind, so a recycled cell opens its current position
            // rather than the one it was created for.
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // While locked, positions 0 to 29 open normally and later ones ask to unlock
                    // instead.
                    if(!PhotoEditorApplication.isUnlocked()) {
                        if(position < 30) {
                            // Sending image id to ShowImage
                            String key = position + "";
                            // "Key" carries the position as text, e.g. position 7 sends "7";
                            // "Index" is the fixed "1", the same number as the uid this grid
                            // keeps.
                            Intent i = new Intent(getActivity(), ShowImage.class);
                            // passing array index
                            i.putExtra("Key", key);
                            i.putExtra("Index", "1");
                            startActivity(i);
                            // No enter animation is used; the current screen exits with
                            // righttoleft.
                            getActivity().overridePendingTransition(0, R.anim.righttoleft);
                        } else {
                            // OK unlocks everything; Cancel only closes the dialog.
                            new AlertDialog.Builder(getActivity())
                                    .setIcon(R.drawable.icons).setTitle("Unlock")
                                    .setMessage("Do you want to Unlcok All Images?")
                                    .setPositiveButton("OK", null).setNegativeButton("Cancel", null)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {
                                            getActivity();
                                            // Resets the shared ad counter, marks the app unlocked
                                            // and notifies the adapter, so getView recomputes the
                                            // lock look of each visible cell.
                                            CommonUtils.resetAdCounter();
                                            PhotoEditorApplication.unlock();
                                            adapter.notifyDataSetChanged();
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {
                                        }
                                    }).show();
                        }
                    } else {
                        // Sending image id to ShowImage
                        String key = position + "";
                        // Once unlocked, any position opens directly, with the same extras and
                        // transition as the locked branch uses below 30.
                        Intent i = new Intent(getActivity(), ShowImage.class);
                        // passing array index
                        i.putExtra("Key", key);
                        i.putExtra("Index", "1");
                        startActivity(i);
                        getActivity().overridePendingTransition(0, R.anim.righttoleft);
                    }
                }
            });

            return itemView;
        }
    }
}
