/*
 * Cancels the held JsResult when the alert dialog it is attached to is dismissed. This releases a
 * page waiting on alert() even when the confirm button was not pressed.
 */
package com.pelvano.common;

import android.content.DialogInterface;
import android.webkit.JsResult;

class WebViewDismissListener implements android.content.DialogInterface.OnDismissListener {
	final WebViewChromeClient chromeClient;
	final JsResult result;

	WebViewDismissListener(final WebViewChromeClient webviewchromeclient, final JsResult jsresult) {
        chromeClient = webviewchromeclient;
        result = jsresult;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        result.cancel();
    }
}
