/*
 * Opens ImproveInfoActivity from the work detail screen with no bundle and without waiting for a
 * result.
 */
package com.iss.yimi.activity.work;

import android.view.View;

import com.iss.yimi.activity.mine.ImproveInfoActivity;

class ImproveInfoClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	ImproveInfoClickListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivityWithBundle(ImproveInfoActivity.class, null);
	}
}
