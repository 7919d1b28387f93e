package com.iss.yimi.activity.work;

import android.view.View;

/**
 * Click handler that starts reportJob on the job detail activity.
 */
class WorkDetailActionClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	WorkDetailActionClickListener(WorkDetailActivityV6 paramWorkDetailActivityV6) {
		this.activity = paramWorkDetailActivityV6;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.reportJob();
	}
}
