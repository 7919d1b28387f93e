package com.iss.yimi.activity.service;

import android.widget.AbsListView;

class QABlueScrollListener implements AbsListView.OnScrollListener {
    final QABlueActivity qaBlueActivity;

    QABlueScrollListener(QABlueActivity activity) {
        qaBlueActivity = activity;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
        // State 0 is AbsListView.SCROLL_STATE_IDLE, so positions are read only after scrolling
        // stops.
        if (i == 0) {
            int j = qaBlueActivity.listView.getLastVisiblePosition();
            int k = qaBlueActivity.listView.getCount();
            qaBlueActivity.listView.getFirstVisiblePosition();
        }
    }
}
