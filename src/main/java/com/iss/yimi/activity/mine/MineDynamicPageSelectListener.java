/*
 * Switches the activity's ViewPager to the page whose index equals the tapped SelectButton key's
 * id, so key ids must match page positions.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.view.SelectButton;

class MineDynamicPageSelectListener implements SelectButton.IOnClickListener {
    final MineDynamicActivityV4 activity;

    MineDynamicPageSelectListener(MineDynamicActivityV4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, SelectButton.KeyLinearBean keyBean) {
        activity.viewPager.setCurrentItem(keyBean.getId());
    }
}
