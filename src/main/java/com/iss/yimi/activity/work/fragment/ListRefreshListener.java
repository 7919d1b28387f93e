/*
 * Connects the list's pull-to-refresh and load-more gestures to the fragment's paging.
 */
package com.iss.yimi.activity.work.fragment;

import com.iss.yimi.widget.xlistview.XListView;

class ListRefreshListener implements XListView.IXListViewListener {
    final HotWordFragment fragment;

    ListRefreshListener(HotWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 and drops these argument keys before loading.
        fragment.page = 1;
        fragment.args.remove("district_id");
        fragment.args.remove("tag_id");
        fragment.args.remove("req_sex");
        fragment.loadNextPage();

    }
}
