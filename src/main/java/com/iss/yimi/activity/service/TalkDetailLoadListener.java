/*
 * Load listener for the talk detail comment list. A load-more event fetches more comments, and a
 * refresh event is ignored.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.widget.xlistview.XListViewOnlyDown;

class TalkDetailLoadListener implements XListViewOnlyDown.IXListViewListener {
    final MicunTalkDetailActivity activity;

    TalkDetailLoadListener(MicunTalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        this.activity.loadMoreComments();
    }
}
