package com.obroria.goodmorningimage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ShowImage's pager: one page a photo of the selected category.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<HashMap<String, String>> photos;

    public PhotoPagerAdapter(Context context, ArrayList<HashMap<String, String>> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView itself, because instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The URL is imageBaseUrl followed by the item's "name" value. An item without a name
        // gives the base URL plus "null".
        ImageLoader.getInstance().displayImage(ScrollableTabsActivity.imageBaseUrl + photos.get(position).get("name"), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view, so pages scrolled far away release their image.
        container.removeView((View) object);
    }
}
