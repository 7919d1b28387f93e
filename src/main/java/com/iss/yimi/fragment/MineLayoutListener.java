/*
 * Runs updateBgHeight once, after the next layout pass of the mine fragment's window.
 */
package com.iss.yimi.fragment;

import android.view.ViewTreeObserver;

class MineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MineFragmentV4 mineFragment;

    MineLayoutListener(MineFragmentV4 mineFragment) {
        this.mineFragment = mineFragment;
    }

    public void onGlobalLayout() {
        // The listener removes itself first so that later layout passes do not call updateBgHeight
        // again.
        mineFragment.getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        mineFragment.updateBgHeight();
    }
}
