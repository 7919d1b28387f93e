/*
 * Refresh and load-more handler for the QA list. Both load the activity's currentType at its
 * currentPage.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.widget.xlistview.XListView;

class QABlueListListener implements XListView.IXListViewListener {
    final QABlueActivity qaBlueActivity;

    QABlueListListener(QABlueActivity activity) {
        qaBlueActivity = activity;
    }

    public void onLoadMore() {
        qaBlueActivity.loadTalks(qaBlueActivity.currentPage, qaBlueActivity.currentType, false);
    }

    public void onRefresh() {
        // Refresh resets only the page to 1; the selected type is kept.
        qaBlueActivity.currentPage = 1;
        qaBlueActivity.loadTalks(qaBlueActivity.currentPage, qaBlueActivity.currentType, false);
    }
}
