package com.iss.yimi.activity.mine;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab selector of the old my-work screen to the page swiped to.
 */
class WorkPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MineWorkActivityV4 activity;

    WorkPagerChangeListener(MineWorkActivityV4 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabSelector.changeItem(position);
    }
}
