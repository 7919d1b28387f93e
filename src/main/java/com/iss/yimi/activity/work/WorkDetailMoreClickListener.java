/*
 * Stores the clicked view as shareAnchorView before calling share, so the share step can read the
 * view that was clicked.
 */
package com.iss.yimi.activity.work;

import android.view.View;

class WorkDetailMoreClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	WorkDetailMoreClickListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.shareAnchorView = v;
		this.activity.share();
	}
}
