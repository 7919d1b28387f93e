/*
 * Dialog key listener that closes the lottery history screen when Back is pressed and consumes
 * that key; any other key returns false and keeps the dialog's default handling.
 */
package com.iss.yimi.activity.service;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final LotteryHistoryResultCallback owner;

	BackKeyListener(LotteryHistoryResultCallback callback) {
		this.owner = callback;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.owner.activity.finish();
			return true;
		}
		return false;
	}


}
