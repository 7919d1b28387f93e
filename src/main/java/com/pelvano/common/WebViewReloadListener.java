/*
 * Click listener that reloads by passing the WebView's current URL back through the activity's
 * loadUrlWithCheck.
 */
package com.pelvano.common;

import android.view.View;

class WebViewReloadListener implements android.view.View.OnClickListener {
	final WebViewActivity activity;

	WebViewReloadListener(final WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    public void onClick(View view) {
        activity.loadUrlWithCheck(activity.webView.getUrl());
    }
}
