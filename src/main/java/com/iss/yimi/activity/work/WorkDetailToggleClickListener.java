package com.iss.yimi.activity.work;

import android.view.View;

class WorkDetailToggleClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	WorkDetailToggleClickListener(WorkDetailActivityV6 paramWorkDetailActivityV6) {
		this.activity = paramWorkDetailActivityV6;
	}

	@Override
	public void onClick(View paramView) {
		// Toggles the intro view the activity already holds, with no view lookup.
		this.activity.companyPageIntro.toggle();
	}
}
