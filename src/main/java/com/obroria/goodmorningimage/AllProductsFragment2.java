/*
 * Shows a grid of the products whose "uid" parses to 0, taken from
 * ScrollableTabsActivity.products, and opens ShowImage for a tapped cell. onCreateView sets up the
 * shared image loader and the views. Only if an active network exists does it filter the products
 * into the static productList and bind a grid adapter to that same list object, so later in-place
 * refills plus notifyDataSetChanged update the grid. Until PhotoEditorApplication reports an
 * unlock, the first 30 positions work and the rest are faded, overlaid and offer an unlock dialog.
 * A Next button steps a preview image through the list.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class AllProductsFragment2 extends Fragment implements View.OnClickListener {

    private static String productsUrl = "http://images.example/goodmorning/get_all_products.php";

    /**
     * Each cell's image URL is this prefix followed by the product's "name" value, and the Next
     * preview builds its URL the same way.
     */
    public static String imageBaseUrl = "http://images.example/goodmorning/image/image/";

    /**
     * Static list that loadAllProducts fills. AppState.filteredProducts and the adapter end up
     * holding this very object, so it is cleared and refilled in place. Replacing it after the
     * adapter is built would leave the grid showing the old list.
     */
    public static ArrayList<HashMap<String, String>> productList;

    FrameLayout bottomAdLayout;

    GridView gridView;

    ImageView previewImage;

    Button nextButton;

    TextView englishTab, hindiTab, gujaratiTab;

    ImageLoader imageLoader;

    DisplayImageOptions displayOptions;

    AllProductGridAdapter productAdapter;

    JsonHolder jsonHolder = new JsonHolder();

    /**
     * Set to 0, 1 or 2 by the English, Hindi and Gujarati tab clicks in onClick.
     */
    int selectedTab = 0;

    JSONArray jsonArray = null;

    /**
     * Starting at -1 makes the first Next press land on index 0.
     */
    int imageIndex = -1; // none shown yet

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_products, container, false);
        imageLoader = ImageLoader.getInstance();

        // The shared loader must be initialised before the adapter or the preview calls
        // displayImage. It uses a default configuration built from the hosting activity.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.getActivity()));

        // Both lists are recreated on every view creation, dropping whatever a previous view held.
        // loadAllProducts then makes AppState.filteredProducts point at productList.
        productList = new ArrayList<HashMap<String, String>>();
        AppState.filteredProducts = new ArrayList<HashMap<String, String>>();

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        // One placeholder drawable covers a missing URL, a failed load and the in-progress state,
        // so a cell is not left blank in those cases.
        builder.showImageForEmptyUri(R.drawable.image1);
        builder.showImageOnFail(R.drawable.image1);
        builder.showImageOnLoading(R.drawable.image1);
        // Memory and disk caching let recycled cells reuse images that were already downloaded.
        // RGB_565 decodes at 2 bytes per pixel instead of the 4 bytes of ARGB_8888, with no alpha
        // channel.
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

        // Records the screen size in pixels in the shared AppState.
        AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppState.screenHeight = getResources().getDisplayMetrics().heightPixels;

        gridView = (GridView) view.findViewById(R.id.gridview);
        bottomAdLayout = (FrameLayout) view.findViewById(R.id.Bottom_add);
        englishTab = (TextView) view.findViewById(R.id.english);
        hindiTab = (TextView) view.findViewById(R.id.hindi);
        gujaratiTab = (TextView) view.findViewById(R.id.gujrati);

        englishTab.setOnClickListener(this);
        gujaratiTab.setOnClickListener(this);
        hindiTab.setOnClickListener(this);

        previewImage = (ImageView) view.findViewById(R.id.image);
        nextButton = (Button) view.findViewById(R.id.click);
        nextButton.setOnClickListener(this);

        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active. Only that is tested, not
        // whether the network is actually connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null;
        if (isConnected) {
            loadAllProducts();
            // Created after loadAllProducts so it receives the filled productList. When offline
            // this step is skipped and productAdapter stays null, which is why onClick checks it.
            productAdapter =
                    new AllProductGridAdapter(getActivity().getApplicationContext(),
                            AppState.filteredProducts);
            gridView.setAdapter(productAdapter);
        } else {
            // On the offline path the grid gets no adapter and stays empty, and the Ok button only
            // dismisses the message.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setMessage("Check Internet Connection...");
            dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert11 = dialogBuilder.create();
            alert11.show();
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
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter over the list it is given, here productList. Count and items come straight from that
     * list, and each item's position serves as its id.
     */
    public final class AllProductGridAdapter extends BaseAdapter {

        private Context context;

        LayoutInflater inflater;

        ArrayList<HashMap<String, String>> products;

        public AllProductGridAdapter(Context ctx, ArrayList<HashMap<String, String>> products) {
            this.context = ctx;
            this.products = products;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(final int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final AllProductsViewHolder viewHolder;
            // A row view is inflated only when the grid has none to recycle. The holder caches the
            // three child views in the view's tag so that rebinding skips findViewById.
            if (convertView == null) {
                viewHolder = new AllProductsViewHolder();
                convertView = inflater.inflate(R.layout.list_item, null);

                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
                viewHolder.lockOverlay = (ImageView) convertView.findViewById(R.id.image1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AllProductsViewHolder) convertView.getTag();
            }

            // Only the first 30 images are free until everything is unlocked
            try {
                // Alpha and overlay are set on every bind because rows are recycled. For example,
                // a view last shown at position 35 with alpha 0.1 is reset to 1.0 when reused for
                // position 2. Any exception here is printed and the bind continues.
                if (!PhotoEditorApplication.isUnlocked()) {
                    if (position < 30) {
                        viewHolder.image.setAlpha(1.0f);
                        viewHolder.lockOverlay.setVisibility(View.GONE);
                    } else {
                        viewHolder.image.setAlpha(0.1f);
                        viewHolder.lockOverlay.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.image.setAlpha(1.0f);
                    viewHolder.lockOverlay.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The progress bar is shown when the download starts and hidden when it completes,
            // fails or is cancelled. A product without a "name" entry makes toString throw
            // NullPointerException.
            ImageLoader.getInstance().displayImage(imageBaseUrl + products.get(position).get("name").toString(),
                    viewHolder.image, displayOptions, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingCancelled(final String imageUri, final View view) {
                            super.onLoadingCancelled(imageUri, view);
                            viewHolder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(final String imageUri, final View view,
                                final Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            viewHolder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(final String imageUri, final View view,
                                final FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            viewHolder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingStarted(final String imageUri, final View view) {
                            super.onLoadingStarted(imageUri, view);
                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                        }
                    });

            // Each bind attaches a new listener, which replaces the one from the row's previous
            // position, so the captured position matches the item now shown. The unlock state is
            // read again at click time, so an unlock made after binding takes effect at once.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!PhotoEditorApplication.isUnlocked()) {
                        if (position < 30) {
                            // ShowImage receives the grid position as a string under "Key" and "0"
                            // under "Index", the same value this fragment filters uid on. For
                            // position 7 the extras are "7" and "0". The exit animation is
                            // overridden right after the start.
                            String key = position + "";
                            Intent intent = new Intent(getActivity(), ShowImage.class);
                            intent.putExtra("Key", key);
                            intent.putExtra("Index", "0");
                            startActivity(intent);
                            getActivity().overridePendingTransition(0, R.anim.righttoleft);

                        } else {
                            // While the app is locked, positions 30 and above show an unlock
                            // prompt instead. OK runs AllProductsUnlockListener and Cancel runs
                            // AllProductsCancelListener, both given this fragment.
                            new AlertDialog.Builder(getActivity())
                                    .setIcon(R.drawable.icons)
                                    .setTitle("Unlock")
                                    .setMessage("Do you want to Unlcok All Images?")
                                    .setPositiveButton("OK", null)
                                    .setNegativeButton("Cancel", null)
                                    .setPositiveButton("OK",
                                            new AllProductsUnlockListener(AllProductsFragment2.this))
                                    .setNegativeButton("Cancel",
                                            new AllProductsCancelListener(AllProductsFragment2.this))
                                    .show();

                        }
                    } else {
                        String key = position + "";
                        Intent intent = new Intent(getActivity(), ShowImage.class);
                        intent.putExtra("Key", key);
                        intent.putExtra("Index", "0");
                        startActivity(intent);
                        getActivity().overridePendingTransition(0, R.anim.righttoleft);
                    }

                }
            });
            return convertView;
        }

    }

    /**
     * Holds one row's image, progress bar and lock overlay, and is stored as that row view's tag.
     */
    public final class AllProductsViewHolder {

        ImageView image;

        ProgressBar progressBar;

        ImageView lockOverlay;
    }

    /**
     * Points AppState.filteredProducts at productList, empties it and copies in each product whose
     * "uid" parses to 0, keeping source order. For uids "0", "11", "0" the list receives the first
     * and third entries. A missing or non-numeric uid makes Integer.parseInt throw
     * NumberFormatException.
     */
    private static void loadAllProducts() {
        AppState.filteredProducts = productList;
        AppState.filteredProducts.clear();
        for (int i = 0; i < ScrollableTabsActivity.products.size(); i++) {
            if (Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == 0) {
                AppState.filteredProducts.add(ScrollableTabsActivity.products.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Next steps through productList in a cycle: with 3 items, imageIndex goes -1, 0, 1, 2, 0.
        // The emptiness check stops the modulo from dividing by zero, and the image loads into
        // previewImage with the loader's default options.
        if (v == nextButton && !productList.isEmpty()) {
            imageIndex = (imageIndex + 1) % productList.size();
            imageLoader.displayImage(
                    imageBaseUrl + productList.get(imageIndex).get("name").toString(),
                    previewImage);
        } else if (v == englishTab) {
            // Each tab records its index and refills the same uid-0 list. The null check covers
            // the offline case, where no adapter was made.
            selectedTab = 0;
            loadAllProducts();
            if (productAdapter != null) productAdapter.notifyDataSetChanged();
        } else if (v == hindiTab) {
            selectedTab = 1;
            loadAllProducts();
            if (productAdapter != null) productAdapter.notifyDataSetChanged();
        } else if (v == gujaratiTab) {
            selectedTab = 2;
            loadAllProducts();
            if (productAdapter != null) productAdapter.notifyDataSetChanged();
        }

    }

}
