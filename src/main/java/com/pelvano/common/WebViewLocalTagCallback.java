/*
 * Handles a JSON response for a local page action. On status "200" it may show a toast, then
 * either closes the activity with RESULT_OK or calls a named JavaScript function with no
 * arguments; other statuses get only the base handling.
 */
package com.pelvano.common;

import android.content.Context;

import com.iss.yimi.util.LogUtil;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

class WebViewLocalTagCallback extends AbstractJsonResponseListener {
	final WebViewLocalActivity activity;
	final String callbackName;
	final String message;

	WebViewLocalTagCallback(WebViewLocalActivity webviewlocalactivity, String text, String callback) {
        activity = webviewlocalactivity;
        message = text;
        callbackName = callback;
    }

    public Context getContext() {
        return activity;
    }

    public void onResponse(JSONObject result, String statusCode, int seq) {
        super.onResponse(result, statusCode, seq);
        if (statusCode.equals("200")) {
            // An empty or null message skips the toast, and an empty or null callback name skips
            // the step after it.
            if (!StringUtils.isEmptyOrNull(message))
                ToastUtil.show(activity, message);
            if (!StringUtils.isEmptyOrNull(callbackName))
                if (callbackName.equals("finish")) {
                    activity.setResult(WebViewLocalActivity.RESULT_OK);
                    activity.finish();
                } else {
                    // For example, callback refresh gives javascript:refresh().
                    String script = (new StringBuilder("javascript:")).append(callbackName).append("()").toString();
                    LogUtil.warn("test", (new StringBuilder("addUserTag call:")).append(script).toString());
                    activity.webView.loadUrl(script);
                }
        }
    }
}
