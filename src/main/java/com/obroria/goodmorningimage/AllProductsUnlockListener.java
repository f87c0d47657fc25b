/*
 * Handles OK in the all-products unlock dialog. It resets the ad counter through CommonUtils,
 * marks the app unlocked and then refreshes the grid adapter, so that locked cells redraw at full
 * opacity without overlays.
 */
package com.obroria.goodmorningimage;

import android.content.DialogInterface;

import com.obroria.goodmorningimage.app.PhotoEditorApplication;
import com.obroria.goodmorningimage.commonclasses.CommonUtils;

class AllProductsUnlockListener implements DialogInterface.OnClickListener {

    final AllProductsFragment2 fragment;

    AllProductsUnlockListener(AllProductsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.getActivity();
        CommonUtils.resetAdCounter();
        PhotoEditorApplication.unlock();
        fragment.productAdapter.notifyDataSetChanged();

    }
}
