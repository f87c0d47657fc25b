package com.obroria.goodmorningimage;

import android.content.Context;
import android.widget.TextView;

/**
 * The text ShowImage puts over the image.
 */
public class OverlayTextView extends TextView {

    /**
     * Only the plain-context constructor exists, so this view can be created in code but not
     * inflated from XML.
     */
    public OverlayTextView(Context context) {
        super(context);
    }
}
