package com.obroria.goodmorningimage;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obroria.goodmorningimage.colorpicker.ColorPickerView;

import java.util.ArrayList;

/**
 * The photo editor: the cropped image with an overlay, its opacity and its colour.
 */
public class MainActivity extends Activity {

    /**
     * Set to 1 before starting the editor to show BitmapHolder.secondBitmap. Any other value
     * leaves the photo view as the layout defines it.
     */
    public static int cropStatus = 0;
    /**
     * Replaced on every onCreate, so it points at the newest editor. A message 111 sent here
     * finishes that editor.
     */
    public static Handler handler;

    ImageView overlayImage;
    SeekBar opacitySeekBar;
    /**
     * Overlay alpha. It starts fully opaque (255) until the seek bar reports a value.
     */
    int opacity = 255;
    Overlay selectedOverlay;
    ColorPickerView colorPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        handler = new Handler(new EditorCloseCallback(this));

        if (cropStatus == 1) {
            ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(BitmapHolder.secondBitmap);
        }
        overlayImage = (ImageView) findViewById(R.id.iv_overlay);
        opacitySeekBar = (SeekBar) findViewById(R.id.sb_opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new OverlayOpacityListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new EditorBackListener(this));
        findViewById(R.id.btn_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_color_picker);
                // Stored on the activity because OverlayColorOkListener reads the colour from this
                // field when OK is pressed.
                colorPicker = (ColorPickerView) dialog.findViewById(R.id.color_picker);
                dialog.findViewById(R.id.btn_ok).setOnClickListener(new OverlayColorOkListener(MainActivity.this, new ColorPickerListener() {
                    @Override
                    public void onColorSelected(int color) {
                        // The colour filter tints only the overlay view; the photo underneath
                        // keeps its colours.
                        overlayImage.setColorFilter(color);
                    }
                }, dialog));
                dialog.findViewById(R.id.btn_cancel).setOnClickListener(new OverlayColorCancelListener(MainActivity.this, dialog));
                dialog.show();
            }
        });

        ArrayList<Overlay> overlays = new ArrayList<>();
        overlays.add(new Overlay(R.drawable.overlay1));
        overlays.add(new Overlay(R.drawable.overlay2));
        overlays.add(new Overlay(R.drawable.overlay3));
        RecyclerView overlayRecycler = (RecyclerView) findViewById(R.id.recycler_overlays);
        // One column per overlay, so all three overlays sit in a single row.
        overlayRecycler.setLayoutManager(new GridLayoutManager(this, overlays.size()));
        overlayRecycler.setAdapter(new OverlayAdapter(this, overlays));
    }

    /**
     * Shown only after an overlay is picked, since opacity has nothing to act on before that.
     */
    void showOpacityBar() {
        opacitySeekBar.setVisibility(View.VISIBLE);
    }

    interface ColorPickerListener {
        void onColorSelected(int color);
    }

    static final class Overlay {
        final int imageRes;

        Overlay(int imageRes) {
            this.imageRes = imageRes;
        }
    }

    /**
     * Each item is a plain ImageView. Its click listener is rebound with the current position on
     * every bind, so reused views pick the right overlay.
     */
    static final class OverlayAdapter extends RecyclerView.Adapter {
        final MainActivity activity;
        final ArrayList<Overlay> overlays;

        OverlayAdapter(MainActivity activity, ArrayList<Overlay> overlays) {
            this.activity = activity;
            this.overlays = overlays;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new ImageView(activity)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            image.setImageResource(overlays.get(position).imageRes);
            image.setOnClickListener(new OverlayClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return overlays.size();
        }
    }
}
