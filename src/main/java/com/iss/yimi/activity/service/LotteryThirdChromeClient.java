/*
 * Chrome client for the lottery web page that turns JavaScript alerts into a one-button native
 * dialog and keeps the screen title in step with the page title.
 */
package com.iss.yimi.activity.service;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;

class LotteryThirdChromeClient extends WebChromeClient {
    final LotteryThirdActivity activity;

    LotteryThirdChromeClient(LotteryThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // While the activity is live the dialog answers the JsResult. The confirm button goes to
        // JsResultConfirmClickListener, and a dismissal cancels the result through
        // LotteryThirdJsCancelDismissListener.
        if (!this.activity.isFinishing()) {
            DialogUtils.showOneButtonDialog(this.activity, 0, false, this.activity.getString(R.string.prompt), message, this.activity.getString(R.string.confirm), new JsResultConfirmClickListener(this, result), new LotteryThirdJsCancelDismissListener(this, result));
        } else {
            // A finishing activity shows no dialog, so the alert is cancelled at once and the page
            // does not wait.
            result.cancel();
        }
        // Returning true tells the WebView the alert was handled here, so it shows no dialog of
        // its own.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        this.activity.shareTitle = title;
        // A null or empty page title falls back to the "title" extra of the starting intent, while
        // shareTitle keeps the raw page title either way.
        if (this.activity.shareTitle == null || this.activity.shareTitle.equals("")) {
            this.activity.setTitleText(this.activity.getIntent().getExtras().getString("title"));
            return;
        }
        this.activity.setTitleText(this.activity.shareTitle);
    }
}
