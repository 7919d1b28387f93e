/*
 * Turns off the age check on the work detail screen and reruns checkAndSubmit without that check.
 */
package com.iss.yimi.activity.work;

import android.view.View;

class ClearAgeCheckClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	ClearAgeCheckClickListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.checkAge = false;
		this.activity.checkAndSubmit();
	}
}
