/*
 * Handles Cancel in the uid-11 grid's unlock dialog. The handler does nothing itself and leaves
 * the images locked.
 */
package com.obroria.goodmorningimage;

import android.content.DialogInterface;

class Uid11CancelListener implements DialogInterface.OnClickListener {

    final Uid11ProductsFragment fragment;

    Uid11CancelListener(Uid11ProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
