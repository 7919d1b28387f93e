/*
 * Click handler that opens the first mobile verification screen from the long article page, with
 * request code 20002 for the returned result.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class VerifyMobileArticleClickListener implements View.OnClickListener {
	final LongArticleDetailActivity activity;

	VerifyMobileArticleClickListener(LongArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivityForResult(
				FirstVerifyMobileActivity.class, null,
				20002);
	}
}
