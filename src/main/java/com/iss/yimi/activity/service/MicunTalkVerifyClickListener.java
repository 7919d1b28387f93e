/*
 * Click listener that opens the first-time mobile verification screen for a result, with request
 * code 20003 to identify it on return.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class MicunTalkVerifyClickListener implements View.OnClickListener{
	final MicunTalkDetailActivity activity;

	MicunTalkVerifyClickListener(MicunTalkDetailActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivityForResult(FirstVerifyMobileActivity.class, null, 20003);

	}

}
