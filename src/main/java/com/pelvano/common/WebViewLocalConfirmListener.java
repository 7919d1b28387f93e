/*
 * Click listener for the local page's alert OK button. It confirms the held JsResult and is the
 * only settling listener the local chrome client gives a shown alert.
 */
package com.pelvano.common;

import android.view.View;
import android.webkit.JsResult;

class WebViewLocalConfirmListener implements android.view.View.OnClickListener {
    final WebViewLocalChromeClient chromeClient;
    final JsResult result;

    WebViewLocalConfirmListener(final WebViewLocalChromeClient webviewlocalchromeclient, final JsResult jsresult) {
        chromeClient = webviewlocalchromeclient;
        result = jsresult;
    }

    public void onClick(View view) {
        result.confirm();
    }
}
