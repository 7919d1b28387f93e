/*
 * Starts FirstVerifyMobileActivity from the fragment for a result, with no bundle and request code
 * 20105, when the view is clicked.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

// opens the mobile verification screen
class HotTalkVerifyMobileClickListener implements View.OnClickListener {

	final HotTalkFragment fragment;

	HotTalkVerifyMobileClickListener(HotTalkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.startActivityForResultWithBundle(FirstVerifyMobileActivity.class, null, 20105);
	}

}
