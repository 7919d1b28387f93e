/*
 * Confirms a pending JavaScript dialog from the WebView on click. result must be non-null, since
 * onClick calls confirm on it directly.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.webkit.JsResult;

class LongArticleJsConfirmClickListener implements android.view.View.OnClickListener {
	final LongArticleChromeClient owner;
	final JsResult result;

	LongArticleJsConfirmClickListener(LongArticleChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		// Confirms the pending JavaScript dialog result.
		result.confirm();
	}
}
