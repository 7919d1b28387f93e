package com.iss.yimi.activity.mine;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab selector of the my-posts screen to the page swiped to.
 */
class MineDynamicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MineDynamicActivityV4 activity;

    MineDynamicPageChangeListener(MineDynamicActivityV4 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectButton.changeItem(position);
    }
}
