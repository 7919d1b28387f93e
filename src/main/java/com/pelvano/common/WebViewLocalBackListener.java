package com.pelvano.common;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WebViewLocalBackListener implements android.view.View.OnClickListener {
	final WebViewLocalActivity activity;

	WebViewLocalBackListener(final WebViewLocalActivity webviewlocalactivity) {
        activity = webviewlocalactivity;
    }

    public void onClick(View view) {
        InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
        inputmethodmanager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        // Same as the remote back listener, but runPageHandler receives pageUrl. If it returns false,
        // back goes through history and then closes.
        if (!activity.jsBridge.getCallback().runPageHandler(activity.pageUrl, "onback")) {
            if (activity.webView != null && activity.webView.canGoBack())
                activity.webView.goBack();
            else
                activity.finish();
        }
    }
}
