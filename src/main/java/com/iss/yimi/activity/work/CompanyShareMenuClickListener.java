/*
 * Opens a bottom dialog on the company page with 举报 and 分享 items. They are paired in order with
 * ReportClickListener, which calls openReport, and ShareClickListener, which calls showSharePopup.
 */
package com.iss.yimi.activity.work;

import android.view.View;

import com.pelvano.common.util.DialogHelper;

class CompanyShareMenuClickListener implements View.OnClickListener {
	final CompanyHomePageActivity activity;

	CompanyShareMenuClickListener(CompanyHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showBottomItemsDialog(this.activity.context, true, "举报", "分享", null, new ReportClickListener(this),
				new com.iss.yimi.activity.work.ShareClickListener(this), null, null);
	}
}
