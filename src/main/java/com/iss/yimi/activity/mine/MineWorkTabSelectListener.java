/*
 * Turns a SelectButton tab click into a page change by using the tab key's id directly as the
 * pager index. Tab ids must therefore equal page positions: id 1 shows the second page.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.view.SelectButton;

/**
 * 切换标签
 */
class MineWorkTabSelectListener implements SelectButton.IOnClickListener {

    final MineWorkActivityV4 activity;

    MineWorkTabSelectListener(MineWorkActivityV4 activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v, SelectButton.KeyLinearBean key) {
        activity.pager.setCurrentItem(key.getId());

    }
}
