package com.obroria.goodmorningimage.mywork;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obroria.goodmorningimage.R;

import java.util.ArrayList;

/**
 * The saved images full screen, one a page, starting at the tapped one.
 */
public class FullScreenViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        final ImageFinder imageFinder = new ImageFinder(this);
        // The "position" extra indexes this list, so the list must be built the same way as the
        // one the tapped position came from.
        final ArrayList<String> imagePaths = imageFinder.getFilePaths();
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imagePaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(FullScreenViewActivity.this);
                // Decoded near screen width, so a large photo is sampled down before it fills the
                // page.
                imageView.setImageBitmap(ImageGridAdapter.decodeFile(imagePaths.get(position), imageFinder.getScreenWidth()));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter, because the pager has no pages to move to before that. A missing
        // extra starts at the first image.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
