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
     * s is the action name. A null name throws.
     */
    @Override
    public void onInvoke(String s, String s1, String s2) {
        if (s.equals("back"))
            activity.finish();
        else if (s.equals("getVedio"))
            try {
                new JSONObject(s2);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
    }

    @Override
    public boolean verifySign(String s, String s1) {
        // Always false here, so this callback never reports a call as handled.
        return false;
    }
}
