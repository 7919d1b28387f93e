/*
 * Swipe listener for the blacklist whose start and end callbacks are both empty, so swiping
 * triggers no extra work.
 */
package com.iss.yimi.activity.mine;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class BlackListSwipeListener implements SwipeMenuListView.OnSwipeListener {
    final BlackListActivity activity;

    BlackListSwipeListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeStart(int position) {
    }

    @Override
    public void onSwipeEnd(int position) {
    }
}
