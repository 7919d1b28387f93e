/*
 * Connects the Q&A list's load-more event to the activity's comment paging.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.widget.xlistview.XListViewOnlyDown;

class QAListViewListener implements XListViewOnlyDown.IXListViewListener {


	final QADetailActivity activity;

	QAListViewListener(QADetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onLoadMore() {
		activity.loadMoreComments();
	}

	/**
	 * Pull-to-refresh is left empty, so refreshing does nothing.
	 */
	@Override
	public void onRefresh() {

	}
}
