/*
 * Stores the lottery page's JS bridge and consumes clicks without acting on them.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class LotteryNoOpClickListener implements View.OnClickListener {

	private final LotteryActivity.LotteryJsBridge listener;

	LotteryNoOpClickListener(LotteryActivity.LotteryJsBridge listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
	}
}
