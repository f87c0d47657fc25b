// Stand-in for Universal Image Loader's ImageLoader under its ProGuard name; hands on to the real one.
package com.d.a.b;

import android.widget.ImageView;

import com.d.a.b.f.SimpleImageLoadingListener;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader a() {
        return instance;
    }

    public void a(ImageLoaderConfiguration configuration) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration.configuration);
    }

    public void a(String uri, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView);
    }

    public void a(String uri, ImageView imageView, DisplayImageOptions options, SimpleImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options.options, listener);
    }
}
