/*
 * Flips the company intro ExpandableTextView by calling toggle on it whenever the attached view is
 * clicked.
 */
package com.iss.yimi.activity.work;

import android.view.View;

class CompanyToggleClickListener implements View.OnClickListener {
	final CompanyHomePageActivity activity;

	CompanyToggleClickListener(CompanyHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.introTextView.toggle();
	}
}
