/*
 * Routes MineTaskFragment's pull-to-refresh and load-more events to loadTasks.
 */
package com.iss.yimi.activity.mine.fragment;

import com.iss.yimi.widget.xlistview.XListView;

class TaskRefreshListener implements XListView.IXListViewListener {
    final MineTaskFragment fragment;

    TaskRefreshListener(MineTaskFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        fragment.loadTasks();
    }

    public void onRefresh() {
        // Refresh sets pageIndex back to 1 first; load-more keeps the current pageIndex.
        fragment.pageIndex = 1;
        fragment.loadTasks();
    }
}
