/*
 * Builds a screen with a grid of images loaded over HTTP and a single preview image that a button
 * steps through. When the view is created it sets up the shared ImageLoader and display options
 * and stores the screen size in AppState. If a network is present, it then fills
 * AppState.filteredItems with the entries of ScrollableTabsActivity.products whose uid is 2 and
 * binds ProductAdapter to that list. The static products list and AppState.filteredItems end up as
 * the same list object, so the grid and the preview button read the same entries. Tapping a grid
 * cell opens ShowImage for that position unless the position is locked, in which case a dialog
 * offers to unlock everything.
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class AllProductsFragment extends Fragment implements View.OnClickListener {
    // URL of the product list
    private static String allProductsUrl = "http://imagehost.example/goodmorning/get_all_products.php";
    /**
     * Joined directly with an entry's "name" value to form every image URL in this fragment; it is
     * public and static, so it can be read without an instance.
     */
    public static String imageBaseUrl = "http://imagehost.example/goodmorning/image/image/";

    /**
     * Static, so it outlives any one fragment instance; onCreateView replaces it with a fresh
     * list, and filterItems then makes AppState.filteredItems point to this same list.
     */
    public static ArrayList<HashMap<String, String>> products;
    TextView englishTab, gujaratiTab, hindiTab;
    ImageView mainImage;
    Button nextButton;
    ImageLoader imageLoader;
    GridView gridView;
    ProductAdapter adapter;
    DisplayImageOptions displayOptions;
    JsonHolder dataStore = new JsonHolder();
    int selectedTab = 0;
    JSONArray jsonItems = null;
    /**
     * Starting at -1 means the first press of the next button shows entry 0.
     */
    int imageIndex = -1; // none shown yet
    FrameLayout bottomFrameLayoutAdd;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.all_products, container, false);

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        products = new ArrayList<HashMap<String, String>>();
        AppState.filteredItems = new ArrayList<HashMap<String, String>>();
        // Every grid cell uses these options: the same drawable shows while loading, for an empty
        // URI and on failure, and loaded images are cached in memory and on disk.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageForEmptyUri(R.drawable.image1);
        optionsBuilder.showImageOnFail(R.drawable.image1);
        optionsBuilder.showImageOnLoading(R.drawable.image1);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        // RGB_565 stores two bytes per pixel and has no alpha, which halves bitmap memory compared
        // with ARGB_8888.
        displayOptions = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
        // The screen size in pixels is published through AppState.
        AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppState.screenHeight = getResources().getDisplayMetrics().heightPixels;
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        bottomFrameLayoutAdd = (FrameLayout) rootView.findViewById(R.id.Bottom_add);
        englishTab = (TextView) rootView.findViewById(R.id.english);
        hindiTab = (TextView) rootView.findViewById(R.id.hindi);
        gujaratiTab = (TextView) rootView.findViewById(R.id.gujrati);
        englishTab.setOnClickListener(this);
        gujaratiTab.setOnClickListener(this);
        hindiTab.setOnClickListener(this);
        mainImage = (ImageView) rootView.findViewById(R.id.image);
        nextButton = (Button) rootView.findViewById(R.id.click);
        nextButton.setOnClickListener(this);
        // Only checks that some active network exists. A null NetworkInfo means there is none; the
        // grid then gets no adapter and only the alert is shown.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = cm.getActiveNetworkInfo() != null;
        if (isConnected) {
            filterItems();
            // The adapter holds a reference to AppState.filteredItems, which is the same object as
            // products after filterItems, so refilling that list and calling notifyDataSetChanged
            // updates the grid in place.
            adapter = new ProductAdapter(getActivity().getApplicationContext(), AppState.filteredItems);
            gridView.setAdapter(adapter);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check Internet Connection...");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();

                }
            });
            final AlertDialog alert = builder.create();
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

    /**
     * Points AppState.filteredItems at the static products list and clears it, so both names refer
     * to one list. It then refills that list with each entry of ScrollableTabsActivity.products
     * whose "uid" parses to 2. For example, uids "2", "7" and "2" keep two entries, in source
     * order. Clearing first means repeated calls do not add duplicates. An entry whose uid is
     * missing or not numeric makes Integer.parseInt throw NumberFormatException.
     */
    private static void filterItems() {
        AppState.filteredItems = products;
        AppState.filteredItems.clear();
        for (int i = 0; i < ScrollableTabsActivity.products.size(); i++) {
            if (Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == 2) {
                AppState.filteredItems.add(ScrollableTabsActivity.products.get(i));
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // The next button advances imageIndex modulo the list size, so with 3 entries successive
        // presses show 0, 1, 2, 0. The isEmpty check prevents a modulo by zero, which would throw
        // ArithmeticException.
        if (v == nextButton && !products.isEmpty()) {
            imageIndex = (imageIndex + 1) % products.size();
            imageLoader.displayImage(imageBaseUrl + products.get(imageIndex).get("name").toString(),
                    mainImage);
        } else if (v == englishTab) {
            selectedTab = 0;
            filterItems();
            if (adapter != null) adapter.notifyDataSetChanged();
        } else if (v == hindiTab) {
            selectedTab = 1;
            filterItems();
            if (adapter != null) adapter.notifyDataSetChanged();
        } else if (v == gujaratiTab) {
            selectedTab = 2;
            filterItems();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over a list of entry maps. Each cell shows the image named by the entry's "name", a
     * loading spinner and, while content is locked, a lock overlay.
     */
    public final class ProductAdapter extends BaseAdapter {
        ArrayList<HashMap<String, String>> items;
        LayoutInflater inflater;
        private Context context;

        public ProductAdapter(final Context context, final ArrayList<HashMap<String, String>> items) {
            super();
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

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
            final ProductViewHolder viewHolder;

            // Inflates list_item only when the grid supplies no recycled view. The three child
            // views are cached in a holder stored as the view tag, so reused cells skip
            // findViewById.
            if (convertView == null) {
                viewHolder = new ProductViewHolder();
                convertView = inflater.inflate(R.layout.list_item, null);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.loading = (ProgressBar) convertView.findViewById(R.id.loading);
                viewHolder.lockIcon = (ImageView) convertView.findViewById(R.id.image1);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProductViewHolder) convertView.getTag();
            }
            // Until everything is unlocked, items from position 30 on are shown dimmed with a lock
            if (!PhotoEditorApplication.isUnlocked()) {
                if (position >= 30) {
                    viewHolder.image.setAlpha(0.1f);
                    viewHolder.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.image.setAlpha(1f);
                    viewHolder.lockIcon.setVisibility(View.GONE);
                }

            } else {
                // Every branch sets both the alpha and the lock visibility, because a recycled
                // view may still carry the dimmed state of an earlier position.
                viewHolder.image.setAlpha(1f);
                viewHolder.lockIcon.setVisibility(View.GONE);
            }

            // The listener toggles the cell's spinner: it is shown when loading starts and hidden
            // on completion, failure or cancellation.
            ImageLoader.getInstance().displayImage(imageBaseUrl + this.items.get(position).get("name").toString(),
                    viewHolder.image, displayOptions,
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

            // A new listener is attached on every bind so it captures the current position,
            // replacing any listener left on a recycled view.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    if (!PhotoEditorApplication.isUnlocked()) {
                        // While locked, positions 0 to 29 stay open. The tapped position is passed
                        // to ShowImage as the string extra "Key", together with "Index" set to
                        // "2".
                        if (position < 30) {
                            String key = "" + position;
                            Intent mainIntent;
                            mainIntent = new Intent(getActivity(), ShowImage.class);
                            mainIntent.putExtra("Key", key);
                            mainIntent.putExtra("Index", "2");
                            startActivity(mainIntent);
                            // overridePendingTransition takes effect when called right after
                            // startActivity. Here 0 means no enter animation, and righttoleft is
                            // used for the exit.
                            getActivity().overridePendingTransition(0, R.anim.righttoleft);
                        } else {

                            // Captures the outer fragment so the dialog callbacks can reach its
                            // activity.
                            final Fragment fragment = AllProductsFragment.this;
                            // The later setPositiveButton and setNegativeButton calls replace the
                            // null listeners set just before them. OK then runs the unlock
                            // listener, and Cancel only closes the dialog.
                            new AlertDialog.Builder(fragment.getActivity()).setIcon(
                                    R.drawable.icons)
                                    .setTitle("Unlock")
                                    .setMessage("Do you want to Unlcok All Images?")
                                    .setPositiveButton("OK", null)
                                    .setNegativeButton("Cancel", null)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            final Activity activityContext = fragment.getActivity();
                                            // OK resets the ad counter, unlocks globally through
                                            // PhotoEditorApplication and refreshes the grid. Every
                                            // cell is then rebound without dimming or a lock icon.
                                            CommonUtils.resetAdCounter();
                                            PhotoEditorApplication.unlock();

                                            adapter.notifyDataSetChanged();
                                        }

                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(final DialogInterface dialog, final int which) {
                                        }

                                    }).show();

                        }
                    } else {
                        // Once unlocked, every position opens ShowImage with the same extras and
                        // transition as the open positions above.
                        String key = "" + position;
                        Intent mainIntent;
                        mainIntent = new Intent(getActivity(), ShowImage.class);
                        mainIntent.putExtra("Key", key);
                        mainIntent.putExtra("Index", "2");
                        startActivity(mainIntent);
                        getActivity().overridePendingTransition(0, R.anim.righttoleft);

                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Per-cell view cache stored as a view tag: the image, the lock overlay and the loading
     * spinner.
     */
    public final class ProductViewHolder {
        ImageView image;
        ImageView lockIcon;
        ProgressBar loading;
    }
}
