/*
 * Ticks the public-resume checkbox, then calls syncOpenStatus. Clicking again leaves the box
 * checked instead of toggling it.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击选择公开简历
 */
class OnlineResumeCheckListener implements OnClickListener {

    final OnlineResumeActivity activity;

    OnlineResumeCheckListener(OnlineResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.openCheckBox.setChecked(true);
        activity.syncOpenStatus();
    }

}
