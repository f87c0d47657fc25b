/*
 * Dialog button handler that only dismisses the colour dialog, so no colour is delivered.
 */
package com.obroria.goodmorningimage;

import android.app.Dialog;
import android.view.View;

final class OverlayColorCancelListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    OverlayColorCancelListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
