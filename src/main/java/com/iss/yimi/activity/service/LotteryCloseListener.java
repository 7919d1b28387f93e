/*
 * Clears the lottery activity's networkErrorShown flag when clicked; the click has no other
 * effect.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class LotteryCloseListener implements View.OnClickListener {

	private final LotteryActivity activity;

	LotteryCloseListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.networkErrorShown = false;
	}
}
