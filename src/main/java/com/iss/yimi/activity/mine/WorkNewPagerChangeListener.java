package com.iss.yimi.activity.mine;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab selector of the my-work screen to the page swiped to.
 */
class WorkNewPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MineWorkNewActivity activity;

    WorkNewPagerChangeListener(MineWorkNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabSelector.changeItem(position);
    }
}
