/*
 * Links XListView gestures to WalletDetailActivity: refresh resets currentPage to 1 first, while
 * load-more requests with the current page.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.widget.xlistview.XListView;

class WalletDetailRefreshListener implements XListView.IXListViewListener {

    final WalletDetailActivity activity;

    WalletDetailRefreshListener(WalletDetailActivity activity) {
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
