/*
 * Replaces the WebView's JavaScript alert with a one-button app dialog on LotteryActivity: the
 * confirm button confirms the pending JsResult and dismissing the dialog cancels it. If the
 * activity is finishing, the alert is cancelled at once instead.
 */
package com.iss.yimi.activity.service;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;

class LotteryChromeClient extends WebChromeClient
{
	final LotteryActivity activity;

	LotteryChromeClient(LotteryActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, final String message, final JsResult result)
	{
		if (!activity.isFinishing())
		{
			DialogUtils.showOneButtonDialog(activity, 0, false, activity.getString(R.string.prompt), message, activity.getString(R.string.confirm), new LotteryConfirmClick(this,result), new LotteryDismissListener(this,result));
		}
		else
		{
			result.cancel();
		}

		// Returning true tells the WebView the alert is handled here, so the JsResult must be
		// settled by one of the branches above.
		return true;
	}
}
