// Stand-in for the Audience Network SDK's AdIconView: where a native ad's icon goes (the test ad has none).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdIconView extends ImageView {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
