/*
 * Connects TopicFeatureFragment's pull-to-refresh and load-more gestures to loadTopics.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.widget.xlistview.XListView;

class TopicFeatureRefreshListener implements XListView.IXListViewListener {

    final TopicFeatureFragment fragment;

    TopicFeatureRefreshListener(TopicFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // 刷新
        fragment.page = 1;
        // A refresh resets the page to 1 before loading; load-more asks for whatever page the
        // fragment currently holds.
        fragment.loadTopics(fragment.page, false);
    }

    @Override
    public void onLoadMore() {
        // 加载
        fragment.loadTopics(fragment.page, false);
    }

}
