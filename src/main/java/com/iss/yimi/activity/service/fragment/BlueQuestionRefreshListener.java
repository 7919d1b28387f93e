/*
 * Pull controls for the question list. Refresh sets the fragment's page back to 1 before loading,
 * and load-more asks for whatever page the fragment currently holds.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.widget.xlistview.XListView;

class BlueQuestionRefreshListener implements XListView.IXListViewListener {
    final BlueQuestionAndAnswerFragment fragment;

    BlueQuestionRefreshListener(BlueQuestionAndAnswerFragment owner) {
        fragment = owner;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadTalkList(fragment.page, false);
    }

    @Override
    public void onLoadMore() {
        fragment.loadTalkList(fragment.page, false);
    }
}
