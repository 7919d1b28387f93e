/*
 * Listens to scrolling of the fragment's list view. When scrolling comes to rest it queries the
 * list's visible range and item count; scroll movement itself is ignored.
 */
package com.iss.yimi.activity.service.fragment;

import android.widget.AbsListView;

// list view scroll listener
class TalkScrollListener implements AbsListView.OnScrollListener {
	final HotTalkFragment fragment;

	TalkScrollListener(HotTalkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			this.fragment.listView.getLastVisiblePosition();
			this.fragment.listView.getCount();
			this.fragment.listView.getFirstVisiblePosition();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
