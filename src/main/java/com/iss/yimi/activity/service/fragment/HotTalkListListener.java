/*
 * Pages the fragment's talk list: load-more asks for the fragment's current page, while refresh
 * first resets page to 1 and then loads.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.widget.xlistview.XListView;

// listener to load/refresh talk list
class HotTalkListListener implements XListView.IXListViewListener {
	final HotTalkFragment fragment;

	HotTalkListListener(HotTalkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		this.fragment.loadTalks(this.fragment.page, false);
	}

	@Override
	public void onRefresh() {
		this.fragment.page = 1;
		this.fragment.loadTalks(this.fragment.page, false);
	}

}
