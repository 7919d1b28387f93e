/*
 * Opens a three-item dialog on UserCenterActivity with "report" and "blacklist this user" items.
 * ReportClickListener and BlacklistDialogListener are wired to the first two items, and the third
 * item is empty with no listener.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.pelvano.common.util.DialogHelper;

class UserReportClickListener implements View.OnClickListener{

	final UserCenterActivity activity;
	
	UserReportClickListener(final UserCenterActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		DialogHelper.showThreeItemDialog(activity, true, "举报", "拉黑该用户", "",
                new ReportClickListener(this), new BlacklistDialogListener(this), null, null);
	}
	
	
}
