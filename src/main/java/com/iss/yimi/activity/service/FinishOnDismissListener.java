/*
 * Finishes the LotteryDetailActivityV7 it was built with as soon as the dialog it listens to is
 * dismissed.
 */
package com.iss.yimi.activity.service;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	final LotteryDetailActivityV7 activity;

	FinishOnDismissListener(LotteryDetailActivityV7 activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
