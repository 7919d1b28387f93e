/*
 * Picks the request by the fragment's mType: 0 requests the talk list, any other value requests
 * the read list.
 */
package com.iss.yimi.activity.mine.fragment;

import com.iss.yimi.widget.xlistview.XListView;

class DynamicRefreshListener implements XListView.IXListViewListener {
    final MineDynamicFragment fragment;

    DynamicRefreshListener(MineDynamicFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        if (fragment.mType == 0) {
            fragment.requestTalkList(fragment.page, true);
        } else {
            fragment.requestReadList(fragment.page, true);
        }
    }

    public void onRefresh() {
        // Refresh resets page to 1 in both branches before requesting; load-more passes the
        // current page unchanged.
        if (fragment.mType == 0) {
            fragment.page = 1;
            fragment.requestTalkList(fragment.page, true);
        } else {
            fragment.page = 1;
            fragment.requestReadList(fragment.page, true);
        }
    }
}
