/*
 * Click listener that confirms the held JsResult when the alert's confirm button is pressed, so
 * the page script waiting on alert() continues.
 */
package com.pelvano.common;

import android.view.View;
import android.webkit.JsResult;

class WebViewConfirmListener implements android.view.View.OnClickListener {
    final WebViewChromeClient chromeClient;
    final JsResult result;

    WebViewConfirmListener(final WebViewChromeClient webviewchromeclient, final JsResult jsresult) {
        chromeClient = webviewchromeclient;
        result = jsresult;
    }

    public void onClick(View view) {
        result.confirm();
    }
}
