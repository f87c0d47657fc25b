// Stand-in for Universal Image Loader's ImageLoaderConfiguration under its ProGuard name; hands on to the real one.
package com.d.a.b;

import android.content.Context;

public class ImageLoaderConfiguration {
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

    private ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ImageLoaderConfiguration a(Context context) {
        return new ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
    }
}
