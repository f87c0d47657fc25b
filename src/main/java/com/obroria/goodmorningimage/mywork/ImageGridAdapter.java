package com.obroria.goodmorningimage.mywork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Square thumbnails of the saved images for MyImageViewer's grid.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> filePaths;
    private final int imageWidth;

    public ImageGridAdapter(Context context, ArrayList<String> filePaths, int imageWidth) {
        this.context = context;
        this.filePaths = filePaths;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return filePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused views already have their size and scale type; only the bitmap is replaced.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new GridView.LayoutParams(imageWidth, imageWidth));
        }
        imageView.setImageBitmap(decodeFile(filePaths.get(position), imageWidth));
        return imageView;
    }

    /**
     * Decodes the file scaled down by a power of two, while it stays larger than size pixels both ways.
     */
    static Bitmap decodeFile(String filePath, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int scale = 1;
        // Example: a 4000×3000 file with size 500 stops at scale 4 (1000×750), because halving
        // again would give 500×375, which is not larger than 500. An unreadable file leaves
        // outWidth at -1, so scale stays 1 and the second decode returns null.
        while (options.outWidth / (scale * 2) > size && options.outHeight / (scale * 2) > size) {
            scale *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off and real pixels are decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
