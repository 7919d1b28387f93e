/*
 * Clears the verification code input, focuses it and toggles the soft keyboard through the input
 * method service, doing the same steps as the clear-input listener.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LotteryInputClickListener implements View.OnClickListener {
	final LotteryGetActivity activity;

	LotteryInputClickListener(LotteryGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.verifyCodeEdit.setText("");
		activity.verifyCodeEdit.requestFocus();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
				0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
