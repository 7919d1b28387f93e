/*
 * JavaScript bridge callback for the remote page. A "back" call closes the activity, and a
 * "getVedio" call only parses its JSON payload.
 */
package com.pelvano.common;

import com.pelvano.common.util.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewJsBridge implements JsBridge.JsCallback {
	final WebViewActivity activity;
	private String bridgeName;
	private String bridgeValue;
	private boolean loaded;
	private boolean ready;

	WebViewJsBridge(final WebViewActivity webviewactivity) {
        activity = webviewactivity;
        ready = false;
        loaded = false;
    }

    /**
     * A null name throws.
     */
    @Override
    public void onInvoke(String name, String sign, String json) {
        if (name.equals("back"))
            activity.finish();
        else if (name.equals("getVedio"))
            try {
                // The parsed object is dropped; a malformed payload only prints a stack trace.
                new JSONObject(json);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
    }

    @Override
    public boolean runPageHandler(String name, String sign) {
        // Returning false means no page handler claims an event, so the back listener goes back
        // through WebView history or finishes.
        return false;
    }
}
