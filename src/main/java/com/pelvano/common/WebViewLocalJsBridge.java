package com.pelvano.common;

import com.pelvano.common.util.JsBridge;
import com.pelvano.common.util.StringUtils;

class WebViewLocalJsBridge implements JsBridge.JsCallback {
	final WebViewLocalActivity activity;
	private String bridgeName;
	private String bridgeValue;
	private boolean loaded;
	private boolean ready;

	WebViewLocalJsBridge(final WebViewLocalActivity webviewlocalactivity) {
        activity = webviewlocalactivity;
        ready = false;
        loaded = false;
    }

    @Override
    public void onInvoke(String s, String s1, String s2) {
        // The result is discarded, so every invocation is ignored.
        StringUtils.isEmptyOrNull(s);
    }

    @Override
    public boolean verifySign(String s, String s1) {
        // Always false, so this callback never reports a back press as handled.
        return false;
    }
}
