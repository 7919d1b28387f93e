/*
 * Opens the lottery activity's share dialog for the keyword fixed at construction. It reaches the
 * activity through the JS bridge's activity field.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class LotteryItemClickListener implements View.OnClickListener {

	private final String keyword;
	private final LotteryActivity.LotteryJsBridge listener;

	LotteryItemClickListener(LotteryActivity.LotteryJsBridge listener,String keyword) {
		this.listener = listener;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View view) {
		listener.activity.showShareDialog(keyword);
	}
}
