/*
 * Pages the reward list for activity.talkId. Refresh resets page to 1 before loading, while
 * load-more loads with page unchanged; this listener never advances page itself.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.widget.xlistview.XListView;

class RewardListListener implements XListView.IXListViewListener {

	private final MicunAllRewardListActivity activity;

	RewardListListener(MicunAllRewardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadRewards(activity.talkId);
	}

	@Override
	public void onLoadMore() {
		activity.loadRewards(activity.talkId);
	}
}
