/*
 * Click listener for the work detail screen whose onClick ignores the click entirely.
 */
package com.iss.yimi.activity.work;

import android.view.View;

class EmptyWorkClickListener implements android.view.View.OnClickListener {
	final WorkDetailActivityV6 activity;

	EmptyWorkClickListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
