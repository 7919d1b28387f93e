/*
 * Connects the search result list's pull gestures to the activity: a refresh sets pageNum back to
 * 1 before loading, and load-more asks for the current pageNum.
 */
package com.iss.yimi.activity.work;

import com.iss.yimi.widget.xlistview.XListView;

class HomeSearchResultListener implements XListView.IXListViewListener {
    final HomeSearchResultActivity activity;

    HomeSearchResultListener(HomeSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNum = 1;
        activity.loadResults();
    }

    @Override
    public void onLoadMore() {
        activity.loadResults();
    }
}
