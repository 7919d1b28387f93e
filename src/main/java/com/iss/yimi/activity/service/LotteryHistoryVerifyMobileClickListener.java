/*
 * Click listener that reaches the activity through the LotteryHistoryResultCallback it holds and
 * opens FirstVerifyMobileActivity for a result, with no extras.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class LotteryHistoryVerifyMobileClickListener implements android.view.View.OnClickListener {
	final LotteryHistoryResultCallback owner;

	LotteryHistoryVerifyMobileClickListener(LotteryHistoryResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Opens binding from the lottery history result with request code 20003.
		owner.activity.openActivityForResult(FirstVerifyMobileActivity.class,
				null, 20003);
	}
}
