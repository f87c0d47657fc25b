package com.obroria.goodmorningimage.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class PhotoEditorApplication extends Application {

    /**
     * Set in onCreate. The static preference helpers need it, so they work only after the
     * Application has been created.
     */
    private static Context context;

    public int selectedColor = Color.WHITE;
    public int selectedFontIndex = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("PhotoEditorApplication", Context.MODE_PRIVATE);
    }

    public static boolean isUnlocked() {
        return prefs().getBoolean("unlocked", false);
    }

    public static void unlock() {
        // commit() writes synchronously, so the flag is stored before this returns.
        prefs().edit().putBoolean("unlocked", true).commit();
    }

    public static int getSavedDate() {
        // Returns 0 when no date has been saved.
        return prefs().getInt("date", 0);
    }

    public static void setSavedDate(int date) {
        prefs().edit().putInt("date", date).commit();
    }
}
