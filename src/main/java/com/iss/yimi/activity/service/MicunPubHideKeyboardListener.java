/*
 * Click handler for leaving the publish screen: it hides the soft keyboard using the window's
 * decor view token and then asks the activity to confirm the exit.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MicunPubHideKeyboardListener implements View.OnClickListener {
	final MicunPubActivity activity;

	MicunPubHideKeyboardListener(MicunPubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// 隐藏软键盘
		imm.hideSoftInputFromWindow(activity.getWindow()
						.getDecorView().getWindowToken(),
				0);
		activity.confirmExit();
	}
}
