/*
 * Turns off the education check on the work detail screen and reruns checkAndSubmit with that
 * check skipped.
 */
package com.iss.yimi.activity.work;

import android.view.View;

class ClearEducationCheckClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	ClearEducationCheckClickListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.checkEducation = false;
		this.activity.checkAndSubmit();
	}
}
