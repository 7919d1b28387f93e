package com.pelvano.common;

import android.content.Context;

import com.iss.yimi.util.LogUtil;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class WebViewLocalDataCallback extends AbstractJsonResponseListener {
	final WebViewLocalActivity activity;
	final String callbackName;

	WebViewLocalDataCallback(WebViewLocalActivity webviewlocalactivity, String s) {
        activity = webviewlocalactivity;
        callbackName = s;
    }

    public Context getContext() {
        return activity;
    }

    public void onResponse(JSONObject jsonobject, String s, int i) {
        super.onResponse(jsonobject, s, i);
        // Only status "200" is handled, and it needs a messageAndData object in the response.
        if (s.equals("200")) {
            activity.params = jsonobject.optJSONObject("messageAndData");
            // Every "%" becomes "%2525", so "50%" is sent as "50%2525". JSONObject.quote then
            // wraps the text as one string literal for the JavaScript call.
            String s1 = activity.params.toString().replace("%", "%2525").replace("\\t", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\\\"");
            String s2 = (new StringBuilder("javascript:")).append(callbackName).append("(").append(JSONObject.quote(s1)).append(")").toString();
            LogUtil.warn("test", (new StringBuilder("getData call:")).append(s2).toString());
            activity.webView.loadUrl(s2);
        }
    }
}
