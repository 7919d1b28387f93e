package com.iss.yimi.activity.work;

import android.view.View;

class ClearEducationCheckClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	ClearEducationCheckClickListener(WorkDetailActivityV6 paramWorkDetailActivityV6) {
		this.activity = paramWorkDetailActivityV6;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.checkEducation = false;
		this.activity.checkAndSubmit();
	}
}
