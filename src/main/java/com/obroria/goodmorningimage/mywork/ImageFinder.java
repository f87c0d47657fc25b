package com.obroria.goodmorningimage.mywork;

import android.content.Context;
import android.os.Environment;

import com.obroria.goodmorningimage.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the images the app saved in its folder on the SD card.
 */
public class ImageFinder {
    private final Context context;

    public ImageFinder(Context context) {
        this.context = context;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<String>();
        // The folder is named after the app_name string and sits directly under external storage.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing or unreadable; that case gives an
        // empty list.
        if (files != null) {
            for (File file : files) {
                // Lower-cased so .PNG and .JPG match too. Files ending in .jpeg are not included.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".png") || name.endsWith(".jpg")) {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }
        return filePaths;
    }
}
