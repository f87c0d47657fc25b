package com.obroria.goodmorningimage;

import android.view.View;

final class MainActivityClosure implements View.OnClickListener {
    final MainActivity mainActivity;

    MainActivityClosure(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(final View view) {
        this.mainActivity.finish();
    }
}
