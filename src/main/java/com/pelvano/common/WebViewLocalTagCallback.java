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

	/**
	 * The argument order is message first, then callback name.
	 */
	WebViewLocalTagCallback(WebViewLocalActivity webviewlocalactivity, String s, String s1) {
        activity = webviewlocalactivity;
        message = s;
        callbackName = s1;
    }

    public Context getContext() {
        return activity;
    }

    public void onResponse(JSONObject jsonobject, String s, int i) {
        super.onResponse(jsonobject, s, i);
        // Only status "200" is handled. The toast shows before any callback runs.
        if (s.equals("200")) {
            if (!StringUtils.isEmptyOrNull(message))
                ToastUtil.show(activity, message);
            if (!StringUtils.isEmptyOrNull(callbackName))
                if (callbackName.equals("finish")) {
                    activity.setResult(WebViewLocalActivity.RESULT_OK);
                    activity.finish();
                } else {
                    // Any other name is called as a JavaScript function with no arguments, e.g.
                    // "done" gives "javascript:done()".
                    String s1 = (new StringBuilder("javascript:")).append(callbackName).append("()").toString();
                    LogUtil.warn("test", (new StringBuilder("addUserTag call:")).append(s1).toString());
                    activity.webView.loadUrl(s1);
                }
        }
    }
}
