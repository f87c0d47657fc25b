package com.obroria.goodmorningimage;

import android.view.View;

import com.b.a.e_2;

final class MainActivityCClosure implements View.OnClickListener {
    final int position;
    final MainActivity.OverlayAdapter adapter;

    MainActivityCClosure(final MainActivity.OverlayAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        this.adapter.activity.selectedOverlay = this.adapter.overlays.get(this.position);
        this.adapter.activity.overlayImage.setVisibility(View.VISIBLE);
        e_2.a(this.adapter.activity).a(Integer.valueOf(this.adapter.activity.selectedOverlay.imageRes)).a(this.adapter.activity.overlayImage);
        MainActivity.access$2700(this.adapter.activity);
    }
}
