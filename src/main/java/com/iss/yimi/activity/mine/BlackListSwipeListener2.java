package com.iss.yimi.activity.mine;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Swipe listener for the blacklist; both callbacks leave all state unchanged.
 */
class BlackListSwipeListener2 implements SwipeMenuListView.b_2 {
    final BlackListActivity activity;

    BlackListSwipeListener2(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
    }

    @Override
    public void b(int position) {
    }
}
