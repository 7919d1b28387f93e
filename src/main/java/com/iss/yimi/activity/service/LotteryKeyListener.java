/*
 * Key listener for a lottery dialog: the back key finishes the whole activity and consumes the
 * event, while every other key returns false so the dialog handles it as usual.
 */
package com.iss.yimi.activity.service;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LotteryKeyListener implements DialogInterface.OnKeyListener {
	final LotteryGetActivity activity;

	LotteryKeyListener(LotteryGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			return true;
		} else {
			return false;
		}
	}
}
