/*
 * Refresh and load-more handler for the more-topics list, driving the activity's loadPage with its
 * currentPage field.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.util.LogUtil;
import com.iss.yimi.widget.xlistview.XListView;

class MoreTopicsListListener implements XListView.IXListViewListener {
    final MicunMoreTopicsActivity topicsActivity;

    MoreTopicsListListener(MicunMoreTopicsActivity activity) {
        topicsActivity = activity;
    }

    public void onLoadMore() {
        LogUtil.d(MicunMoreTopicsActivity.TAG, "mRelatedTopicsList onLoadMore");
        // Uses currentPage unchanged; advancing it is left to the activity.
        topicsActivity.loadPage(topicsActivity.currentPage, false);
    }

    public void onRefresh() {
        LogUtil.d(MicunMoreTopicsActivity.TAG, "mRelatedTopicsList onRefresh");
        // A refresh resets to page 1 first, so stale pages are not reloaded.
        topicsActivity.currentPage = 1;
        topicsActivity.loadPage(topicsActivity.currentPage, false);
    }
}
