package com.iss.yimi.activity.work;

import android.view.View;

class WorkDetailMoreClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;

	WorkDetailMoreClickListener(WorkDetailActivityV6 paramWorkDetailActivityV6) {
		this.activity = paramWorkDetailActivityV6;
	}

	@Override
	public void onClick(View paramView) {
		// Order matters: share() runs only after shareAnchorView holds the clicked view.
		this.activity.shareAnchorView = paramView;
		this.activity.share();
	}
}
