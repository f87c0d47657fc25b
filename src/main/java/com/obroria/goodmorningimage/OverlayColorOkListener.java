/*
 * Dialog button handler that reads the colour picked in the activity's colorPicker and passes it
 * to the given listener before closing the dialog.
 */
package com.obroria.goodmorningimage;

import android.app.Dialog;
import android.view.View;

final class OverlayColorOkListener implements View.OnClickListener {
    final MainActivity activity;
    final MainActivity.ColorPickerListener listener;
    final Dialog dialog;

    OverlayColorOkListener(MainActivity mainActivity, MainActivity.ColorPickerListener colorPickerListener, Dialog dialog) {
        this.activity = mainActivity;
        this.listener = colorPickerListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final int color = this.activity.colorPicker.getColor();
        this.listener.onColorSelected(color);
        // The dialog is dismissed only after the colour has been read and delivered.
        this.dialog.dismiss();
    }
}
