/*
 * Connects MineApplyWorkNewFragment's pull-to-refresh list to its loadData.
 */
package com.iss.yimi.activity.mine.fragment;

import com.iss.yimi.widget.xlistview.XListView;

class NewApplyWorkRefreshListener implements XListView.IXListViewListener {
    final MineApplyWorkNewFragment fragment;

    NewApplyWorkRefreshListener(MineApplyWorkNewFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        fragment.loadData();
    }

    public void onRefresh() {
        // Refresh resets page to 1 first; load-more reuses the current page.
        fragment.page = 1;
        fragment.loadData();
    }
}
