/*
 * Confirms the pending JavaScript alert result when the dialog's button is tapped, letting the
 * page's script continue.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.webkit.JsResult;

class JsConfirmClickListener implements View.OnClickListener {


	final JsResult result;
	final LotteryWebChromeClient owner;

	JsConfirmClickListener(LotteryWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		result.confirm();
	}
}
