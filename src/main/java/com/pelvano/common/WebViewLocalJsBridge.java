/*
 * JavaScript bridge callback for the local page that acts on no call and claims no page event.
 */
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
    public void onInvoke(String name, String sign, String json) {
        // The emptiness check's result is discarded, so onInvoke has no effect for any name.
        StringUtils.isEmptyOrNull(name);
    }

    @Override
    public boolean runPageHandler(String name, String sign) {
        // False lets the back listener go back through history or finish.
        return false;
    }
}
