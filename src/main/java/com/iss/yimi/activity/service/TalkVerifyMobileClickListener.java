/*
 * Sends the user from the talk screen to the first-time mobile verification screen, with no
 * extras; which view fired the click is not used.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class TalkVerifyMobileClickListener implements View.OnClickListener {

	private final MicunTalkActivity activity;

	TalkVerifyMobileClickListener(MicunTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// REQUEST_CODE_BIND identifies this verification result in onActivityResult.
		activity.openActivityForResult(FirstVerifyMobileActivity.class, null, MicunTalkActivity.REQUEST_CODE_BIND);
	}
}
