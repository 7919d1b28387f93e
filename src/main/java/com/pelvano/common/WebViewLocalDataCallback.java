/*
 * Handles a JSON response for the local page. On status "200" it stores the messageAndData object
 * on the activity and passes it, as one quoted string, to the named JavaScript callback.
 */
package com.pelvano.common;

import android.content.Context;

import com.iss.yimi.util.LogUtil;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class WebViewLocalDataCallback extends AbstractJsonResponseListener {
	final WebViewLocalActivity activity;
	final String callbackName;

	WebViewLocalDataCallback(WebViewLocalActivity webviewlocalactivity, String callback) {
        activity = webviewlocalactivity;
        callbackName = callback;
    }

    public Context getContext() {
        return activity;
    }

    public void onResponse(JSONObject result, String statusCode, int seq) {
        super.onResponse(result, statusCode, seq);
        if (statusCode.equals("200")) {
            activity.params = result.optJSONObject("messageAndData");
            // Requires a messageAndData object in the response. For example, 50% becomes 50%2525
            // and &lt;b&gt; becomes <b>; literal \t sequences are removed and &quot; becomes \".
            String data = activity.params.toString().replace("%", "%2525").replace("\\t", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\\\"");
            // With callback show and data {"a":1}, the script is javascript:show("{\"a\":1}").
            String script = (new StringBuilder("javascript:")).append(callbackName).append("(").append(JSONObject.quote(data)).append(")").toString();
            LogUtil.warn("test", (new StringBuilder("getData call:")).append(script).toString());
            activity.webView.loadUrl(script);
        }
    }
}
