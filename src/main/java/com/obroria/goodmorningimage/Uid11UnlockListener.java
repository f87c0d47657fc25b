/*
 * Handles OK in the uid-11 grid's unlock dialog. It resets the ad counter through CommonUtils,
 * marks the app unlocked and calls notifyDataSetChanged, so that getView reapplies full opacity
 * and hides the overlays on every cell.
 */
package com.obroria.goodmorningimage;

import android.content.DialogInterface;

import com.obroria.goodmorningimage.app.PhotoEditorApplication;
import com.obroria.goodmorningimage.commonclasses.CommonUtils;

class Uid11UnlockListener implements DialogInterface.OnClickListener {

    final Uid11ProductsFragment fragment;

    Uid11UnlockListener(Uid11ProductsFragment fragment) {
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
