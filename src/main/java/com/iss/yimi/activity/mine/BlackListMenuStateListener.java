package com.iss.yimi.activity.mine;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Menu state listener for the blacklist; both callbacks leave all state unchanged.
 */
class BlackListMenuStateListener implements SwipeMenuListView.OnMenuStateChangeListener {
    final BlackListActivity activity;

    BlackListMenuStateListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuOpen(int position) {
    }

    @Override
    public void onMenuClose(int position) {
    }
}
