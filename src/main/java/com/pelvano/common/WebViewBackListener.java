package com.pelvano.common;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WebViewBackListener implements android.view.View.OnClickListener {
	final WebViewActivity activity;

	WebViewBackListener(final WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    public void onClick(View view) {
        InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
        inputmethodmanager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        // If the callback's runPageHandler returns true, nothing more happens here. Otherwise back
        // goes through the WebView history, and the activity closes when there is none.
        if (!activity.jsBridge.getCallback().runPageHandler(activity.url, "onback")) {
            if (activity.webView != null && activity.webView.canGoBack())
                activity.webView.goBack();
            else
                activity.finish();
        }
    }
}
