/*
 * Flips the work detail screen's company intro text by calling toggle on companyPageIntro each
 * time the view is clicked.
 */
package com.iss.yimi.activity.work;

import android.view.View;

class WorkDetailToggleClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	WorkDetailToggleClickListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.companyPageIntro.toggle();
	}
}
