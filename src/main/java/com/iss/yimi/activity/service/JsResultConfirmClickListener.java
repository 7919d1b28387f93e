/*
 * Click listener that confirms a held JavaScript dialog result, so the page script waiting on that
 * alert can go on.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.webkit.JsResult;

class JsResultConfirmClickListener implements View.OnClickListener {
	final LotteryThirdChromeClient owner;
	final JsResult result;

	JsResultConfirmClickListener(LotteryThirdChromeClient owner, JsResult result){
		this.owner=owner;
		this.result=result;
	}

	@Override
	public void onClick(View v) {
		result.confirm();

	}

}
