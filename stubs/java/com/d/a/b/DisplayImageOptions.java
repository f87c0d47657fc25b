// Stand-in for Universal Image Loader's DisplayImageOptions (and its Builder) under their ProGuard names; hands on to the real ones.
package com.d.a.b;

import android.graphics.Bitmap;

public class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        public int a; // image shown while loading
        public int b; // image shown for an empty uri
        public int c; // image shown when loading fails
        public boolean h; // cache in memory
        public boolean i; // cache on disk
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        public Builder a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public DisplayImageOptions a() {
            return new DisplayImageOptions(builder.showImageOnLoading(a).showImageForEmptyUri(b).showImageOnFail(c)
                    .cacheInMemory(h).cacheOnDisk(i).build());
        }
    }
}
