/*
 * Scroll listener for the question list. Only SCROLL_STATE_IDLE has a case in the switch, and the
 * per-frame onScroll callback has an empty body.
 */
package com.iss.yimi.activity.service.fragment;

import android.widget.AbsListView;

class BlueQuestionScrollListener implements AbsListView.OnScrollListener {
    final BlueQuestionAndAnswerFragment fragment;

    BlueQuestionScrollListener(BlueQuestionAndAnswerFragment owner) {
        fragment = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                fragment.listView.getLastVisiblePosition();
                fragment.listView.getCount();
                fragment.listView.getFirstVisiblePosition();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
