/*
 * Opens the first-time mobile verification screen with no extras, so that its result returns to
 * the Q&A activity's onActivityResult under request code 20003.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class QADetailVerifyMobileClickListener implements View.OnClickListener {

	private final QADetailActivity activity;

	QADetailVerifyMobileClickListener(QADetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openActivityForResult(FirstVerifyMobileActivity.class, null, 20003);
	}
}
