/*
 * Unchecks OnlineResumeActivity's public checkbox and then calls syncOpenStatus, so the checkbox
 * state is already set when the sync runs.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class ResumeHideClickListener implements View.OnClickListener{
	
	final OnlineResumeActivity activity;

	ResumeHideClickListener(final OnlineResumeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openCheckBox.setChecked(false);
		activity.syncOpenStatus();
	}

}
