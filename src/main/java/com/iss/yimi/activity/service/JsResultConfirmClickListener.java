package com.iss.yimi.activity.service;

import android.view.View;
import android.webkit.JsResult;

class JsResultConfirmClickListener implements View.OnClickListener {
	final LotteryChromeClient2 owner;
	final JsResult result;

	JsResultConfirmClickListener(LotteryChromeClient2 owner, JsResult result){
		this.owner=owner;
		this.result=result;
	}

	@Override
	public void onClick(View v) {
		// Confirming releases the JavaScript alert that is waiting on this result.
		result.confirm();

	}

}
