/*
 * On every global layout of the work fragment's window, passes itself to the fragment's getHeight.
 * It reaches the fragment through the advert callback that registered it.
 */
package com.iss.yimi.fragment;

import android.view.ViewTreeObserver;

class WorkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WorkAdvertiseCallback advertiseCallback;

    WorkLayoutListener( WorkAdvertiseCallback vb) {
        this.advertiseCallback=vb;
    }

    @Override
    public void onGlobalLayout() {
        advertiseCallback.workFragment.getHeight(this);
    }
}
