/*
 * Cancels the pending JavaScript alert result when its dialog is dismissed, so the page does not
 * stay blocked waiting for an answer.
 */
package com.iss.yimi.activity.service;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelDismissListener implements DialogInterface.OnDismissListener {


	final JsResult result;
	final LotteryWebChromeClient owner;

	JsCancelDismissListener(LotteryWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		result.cancel();
	}
}
