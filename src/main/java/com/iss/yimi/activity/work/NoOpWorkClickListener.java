package com.iss.yimi.activity.work;

import android.view.View;

class NoOpWorkClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	NoOpWorkClickListener(WorkDetailActivityV6 paramWorkDetailActivityV6) {
		this.activity = paramWorkDetailActivityV6;
	}

	/**
	 * Clicks on the bound view are accepted and have no effect.
	 */
	@Override
	public void onClick(View paramView) {
	}
}
