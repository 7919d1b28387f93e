/*
 * Switches the member center title bar between two styles as the page scrolls. Mode 1 applies once
 * the scroll offset passes the info layout's height, and mode 0 applies otherwise.
 */
package com.iss.yimi.activity.mine;

import android.util.Log;

import com.iss.yimi.widget.scrollview.HoveringScrollview;

class MemberCenterScrollListener implements HoveringScrollview.OnScrollListener {
    final MemberCenterActivity activity;

    MemberCenterScrollListener(MemberCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int scrollY) {
        Log.i(this.activity.className, "mScrollView onScroll scrollY:" + scrollY);
        Log.i(this.activity.className, "mScrollView onScroll mMineInfoLayout.getHeight():" + this.activity.mineInfoLayout.getHeight());
        // Because titleMode is checked first, applyTitleStyle runs once per crossing rather than
        // on every event. An offset exactly equal to the height still counts as mode 0.
        if (scrollY > this.activity.mineInfoLayout.getHeight()) {
            if (this.activity.titleMode != 1) {
                this.activity.titleMode = 1;
                this.activity.applyTitleStyle();
            }
        } else if (this.activity.titleMode != 0) {
            this.activity.titleMode = 0;
            this.activity.applyTitleStyle();
        }
    }
}
