/*
 * Cancels a pending JavaScript dialog result when the dialog is dismissed, so the page's script
 * resumes with a cancel.
 */
package com.iss.yimi.activity.service;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsDismissListener implements DialogInterface.OnDismissListener {
	final LongArticleChromeClient owner;
	final JsResult result;
	JsDismissListener(LongArticleChromeClient owner, JsResult result){
		this.owner=owner;
		this.result=result;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		result.cancel();

	}
}
