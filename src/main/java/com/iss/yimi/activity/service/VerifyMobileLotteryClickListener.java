/*
 * Click handler that opens the first mobile verification screen from the lottery page, with
 * request code 20001 for the result.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class VerifyMobileLotteryClickListener implements View.OnClickListener {
	final LotteryGetActivity activity;

	VerifyMobileLotteryClickListener(LotteryGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivityForResult(
				FirstVerifyMobileActivity.class, null,
				20001);
	}
}
