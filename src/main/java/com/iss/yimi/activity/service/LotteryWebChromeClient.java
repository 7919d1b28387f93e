/*
 * Replaces the WebView's default JavaScript alert with the app's one-button dialog. The dialog's
 * button confirms the JsResult, and dismissing the dialog cancels it.
 */
package com.iss.yimi.activity.service;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;

class LotteryWebChromeClient extends WebChromeClient {


	final LotteryDetailActivityV7 activity;

	LotteryWebChromeClient(LotteryDetailActivityV7 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// A dialog cannot be shown for a finishing activity, so in that case the result is
		// cancelled at once and the script is not left waiting.
		if (!activity.isFinishing()) {
			DialogUtils
					.showOneButtonDialog(
							activity,
							0,
							false,
							activity.getString(R.string.prompt),
							message,
							activity.getString(R.string.confirm),
							new JsConfirmClickListener(LotteryWebChromeClient.this, result),
							new JsCancelDismissListener(LotteryWebChromeClient.this, result));
		} else {
			result.cancel();
		}

		// Returning true tells the WebView the alert has been handled, so it shows no dialog of
		// its own.
		return true;
	}
}
