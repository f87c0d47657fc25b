/*
 * Keeps the activity's overlay opacity in step with its opacity seek bar while the bar moves,
 * applying each new progress value as the overlay's alpha at once.
 */
package com.obroria.goodmorningimage;

import android.widget.SeekBar;

final class OverlayOpacityListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    OverlayOpacityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Reads progress from the activity's own bar, not from the parameter. The bar's range
        // therefore sets the alpha scale passed to setAlpha.
        this.activity.opacity = this.activity.opacitySeekBar.getProgress();
        this.activity.overlayImage.setAlpha(this.activity.opacity);
    }
}
