/*
 * On every global layout pass, calls WorkFragmentV4.getHeight with this listener as the argument.
 */
package com.iss.yimi.fragment;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WorkFragmentV4 owner;

    LayoutListener(WorkFragmentV4 owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.getHeight(this);
    }
}
