/*
 * Pull-to-refresh and load-more handler for the more-posts list. Both call loadPage with false as
 * the second argument.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.util.LogUtil;
import com.iss.yimi.widget.xlistview.XListView;

class MorePostsListListener implements XListView.IXListViewListener {
    final MicunMorePostsActivity postsActivity;

    MorePostsListListener(MicunMorePostsActivity activity) {
        postsActivity = activity;
    }

    public void onLoadMore() {
        LogUtil.d(MicunMorePostsActivity.TAG, "mRelatedTopicsList onLoadMore");
        // Loads whatever page currentPage holds now; this listener never increments it.
        postsActivity.loadPage(postsActivity.currentPage, false);
    }

    public void onRefresh() {
        LogUtil.d(MicunMorePostsActivity.TAG, "mRelatedTopicsList onRefresh");
        // Reset to page 1 before loading, so a refresh always starts from the first page.
        postsActivity.currentPage = 1;
        postsActivity.loadPage(postsActivity.currentPage, false);
    }
}
