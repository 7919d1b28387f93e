/*
 * Turns work-list gestures into loads: load-more fetches the current pageNum, and refresh first
 * resets it to 1 so the reply replaces the list.
 */
package com.iss.yimi.activity.msg;

import com.iss.yimi.widget.xlistview.XListView;

class WorkNotificationListener implements XListView.IXListViewListener {
	final WorkNotificationNewActivity activity;

	WorkNotificationListener(WorkNotificationNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadPage();
	}

	@Override
	public void onRefresh() {
		activity.pageNum = 1;
		activity.loadPage();
	}
}
