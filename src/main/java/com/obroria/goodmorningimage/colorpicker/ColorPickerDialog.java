package com.obroria.goodmorningimage.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A palette dialog: the picked colour goes to the listener and the dialog closes.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public ColorPickerDialog(Context context, int initialColor, final OnColorChangedListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final ColorPickerView picker = new ColorPickerView(context);
        // Set directly so that getColor returns the initial colour until the palette is touched.
        picker.color = initialColor;
        // ColorPickerView calls performClick when the finger lifts. The colour under the finger at
        // release is reported, then the dialog closes.
        picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onColorChanged(picker.getColor());
                dismiss();
            }
        });
        setContentView(picker);
    }
}
