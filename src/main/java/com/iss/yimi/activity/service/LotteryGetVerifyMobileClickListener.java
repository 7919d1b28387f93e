/*
 * Opens FirstVerifyMobileActivity from LotteryGetActivity for a result, using request code 20001,
 * which is the code the returned result will carry.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class LotteryGetVerifyMobileClickListener implements
		android.view.View.OnClickListener {
	final LotteryGetActivity activity;
	LotteryGetVerifyMobileClickListener(LotteryGetActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivityForResult(
				FirstVerifyMobileActivity.class, null,
				20001);
	}

}
