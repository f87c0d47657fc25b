/*
 * Handles the Cancel button of the unlock dialog in the all-products grid. The handler itself does
 * nothing, and the dialog closes on its own.
 */
package com.obroria.goodmorningimage;

import android.content.DialogInterface;

class AllProductsCancelListener implements DialogInterface.OnClickListener {

    final AllProductsFragment2 fragment;

    AllProductsCancelListener(AllProductsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
