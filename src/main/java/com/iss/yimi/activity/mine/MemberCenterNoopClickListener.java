package com.iss.yimi.activity.mine;

import android.view.View;

/**
 * Click listener whose onClick does nothing; it only keeps a reference to the member center
 * activity.
 */
class MemberCenterNoopClickListener implements View.OnClickListener {
    final MemberCenterActivity activity;

    MemberCenterNoopClickListener(MemberCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
