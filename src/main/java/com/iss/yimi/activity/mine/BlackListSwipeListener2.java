package com.iss.yimi.activity.mine;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Swipe listener for the blacklist; both callbacks leave all state unchanged.
 */
class BlackListSwipeListener2 implements SwipeMenuListView.OnMenuStateChangeListener {
    final BlackListActivity activity;

    BlackListSwipeListener2(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuOpen(int position) {
    }

    @Override
    public void onMenuClose(int position) {
    }
}
