package com.iss.yimi.activity.work;

import android.view.View;

class ClearAgeCheckClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	ClearAgeCheckClickListener(WorkDetailActivityV6 paramWorkDetailActivityV6) {
		this.activity = paramWorkDetailActivityV6;
	}

	@Override
	public void onClick(View paramView) {
		// Order matters: checkAge is false before checkAndSubmit runs.
		this.activity.checkAge = false;
		this.activity.checkAndSubmit();
	}
}
