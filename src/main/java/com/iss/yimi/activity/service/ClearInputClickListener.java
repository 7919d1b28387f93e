/*
 * Restarts verification on LotteryGetActivity, clears and focuses the code field, then toggles the
 * soft keyboard.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ClearInputClickListener implements
		android.view.View.OnClickListener {
	final LotteryGetActivity activity;
	ClearInputClickListener(LotteryGetActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.startVerify();
		// Emptying and focusing the field first makes the keyboard toggle target it.
		activity.verifyCodeEdit.setText("");
		activity.verifyCodeEdit.requestFocus();

		((InputMethodManager) activity
		.getSystemService(Context.INPUT_METHOD_SERVICE))
		.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
