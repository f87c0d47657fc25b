/*
 * Click handler that closes the MainActivity it was built with.
 */
package com.obroria.goodmorningimage;

import android.view.View;

final class EditorBackListener implements View.OnClickListener {
    final MainActivity mainActivity;

    EditorBackListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(final View view) {
        this.mainActivity.finish();
    }
}
