/*
 * Click handler for one overlay cell. It remembers the overlay at its adapter position as the
 * activity's selection, shows the overlay image view, loads the overlay's drawable into it and
 * reveals the opacity bar.
 */
package com.obroria.goodmorningimage;

import android.view.View;

import com.bumptech.glide.Glide;

final class OverlayClickListener implements View.OnClickListener {
    final int position;
    final MainActivity.OverlayAdapter adapter;

    OverlayClickListener(final MainActivity.OverlayAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        this.adapter.activity.selectedOverlay = this.adapter.overlays.get(this.position);
        this.adapter.activity.overlayImage.setVisibility(View.VISIBLE);
        // Boxing imageRes as an Integer makes Glide load it as a resource id rather than a path.
        Glide.with(this.adapter.activity).load(Integer.valueOf(this.adapter.activity.selectedOverlay.imageRes)).into(this.adapter.activity.overlayImage);
        this.adapter.activity.showOpacityBar();
    }
}
