// Stand-in for Universal Image Loader's SimpleImageLoadingListener under its ProGuard names;
// the real loader's calls reach the app's overrides.
package com.d.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class SimpleImageLoadingListener implements ImageLoadingListener {
    public void b(String imageUri, View view) { // started
    }

    public void a(String imageUri, View view) { // cancelled
    }

    public void a(String imageUri, View view, Bitmap loadedImage) { // complete
    }

    public void a(String imageUri, View view, FailReason failReason) { // failed
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        b(imageUri, view);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        a(imageUri, view);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(imageUri, view, loadedImage);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view,
            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        a(imageUri, view, new FailReason(failReason));
    }
}
