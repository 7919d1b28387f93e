/*
 * Pages the plaza list. Refresh restarts at page 1, while load-more requests currentPage
 * unchanged; this listener never advances the counter itself.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.widget.xlistview.XListView;

class PlazaListListener implements XListView.IXListViewListener {

	private final PlazaActivityV6 activity;

	PlazaListListener(PlazaActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.currentPage = 1;
		activity.loadTalks(activity.currentPage, false);
	}

	@Override
	public void onLoadMore() {
		activity.loadTalks(activity.currentPage, false);
	}
}
