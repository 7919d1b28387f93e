/*
 * Click listener for the work detail screen whose onClick ignores every click.
 */
package com.iss.yimi.activity.work;

import android.view.View;

class NoOpWorkClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	NoOpWorkClickListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
