/*
 * Links XListView gestures to WalletDetailListActivity: refresh resets currentPage to 1 before
 * requesting, while load-more requests with the page unchanged.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.widget.xlistview.XListView;

class WalletDetailListRefreshListener implements XListView.IXListViewListener {

    final WalletDetailListActivity activity;

    WalletDetailListRefreshListener(WalletDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.currentPage = 1;
        activity.requestDetails();
    }

    @Override
    public void onLoadMore() {
        activity.requestDetails();
    }
}
