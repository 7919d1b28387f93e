/*
 * Touch listener that consumes every touch event by returning true, so the view gets no further
 * touch handling.
 */
package com.iss.yimi.activity.mine;

import android.view.MotionEvent;
import android.view.View;

class MemberCenterTouchBlocker implements View.OnTouchListener {
    final MemberCenterActivity activity;

    MemberCenterTouchBlocker(MemberCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
