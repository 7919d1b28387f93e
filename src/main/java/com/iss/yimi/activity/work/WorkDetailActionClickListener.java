/*
 * Click handler on the work detail screen that calls reportJob on the activity.
 */
package com.iss.yimi.activity.work;

import android.view.View;

class WorkDetailActionClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	WorkDetailActionClickListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.reportJob();
	}
}
