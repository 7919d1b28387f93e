/*
 * Connects the pull-to-refresh list to search loading. Load-more fetches with the current pageNum,
 * and refresh first resets pageNum to 1 so results restart from the first page.
 */
package com.iss.yimi.activity.work;

import com.iss.yimi.widget.xlistview.XListView;

final class SearchListViewListener implements XListView.IXListViewListener {
    final HomeSearchActivity activity;

    SearchListViewListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadSearchResults();
    }

    @Override
    public void onRefresh() {
        activity.pageNum = 1;
        activity.loadSearchResults();
    }
}
