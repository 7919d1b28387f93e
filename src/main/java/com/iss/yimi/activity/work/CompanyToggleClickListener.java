package com.iss.yimi.activity.work;

import android.view.View;

class CompanyToggleClickListener implements View.OnClickListener {
	final CompanyHomePageActivity activity;

	CompanyToggleClickListener(CompanyHomePageActivity paramCompanyHomePageActivity) {
		this.activity = paramCompanyHomePageActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Toggles the company intro view that the activity holds.
		this.activity.introTextView.toggle();
	}
}
