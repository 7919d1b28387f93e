/*
 * Scroll listener for the QA list. Per-frame scroll callbacks are ignored, and list positions are
 * read only once scrolling settles.
 */
package com.iss.yimi.activity.service;

import android.widget.AbsListView;

class QABlueScrollListener implements AbsListView.OnScrollListener {
    final QABlueActivity qaBlueActivity;

    QABlueScrollListener(QABlueActivity activity) {
        qaBlueActivity = activity;
    }

    /**
     * Called on every scroll step during a fling; left empty so nothing runs per frame.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Positions are read only after scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE) {
            int lastVisible = qaBlueActivity.listView.getLastVisiblePosition();
            int count = qaBlueActivity.listView.getCount();
            qaBlueActivity.listView.getFirstVisiblePosition();
        }
    }
}
