/*
 * Links the pull-down list to record loading: load more keeps the current page index, while
 * refresh first resets it.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.widget.xlistview.XListViewOnlyDown;

class MoneyExchangeRecordRefreshListener implements XListViewOnlyDown.IXListViewListener {
    final MoneyExchangeRecordActivity activity;

    MoneyExchangeRecordRefreshListener(MoneyExchangeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadRecords();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 before loading makes a refresh fetch from the first page.
        activity.pageIndex = 1;
        activity.loadRecords();
    }
}
