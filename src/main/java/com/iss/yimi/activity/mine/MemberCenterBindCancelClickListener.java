/*
 * Click listener holding a MemberCenterActivity whose onClick is empty, so a click changes
 * nothing.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class MemberCenterBindCancelClickListener implements View.OnClickListener {
    final MemberCenterActivity activity;

    MemberCenterBindCancelClickListener(MemberCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
