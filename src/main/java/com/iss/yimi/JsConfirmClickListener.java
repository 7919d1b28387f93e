/*
 * Dialog button listener that confirms the pending JavaScript alert result, letting the page's
 * script continue after the user presses confirm.
 */
package com.iss.yimi;

import android.view.View;
import android.webkit.JsResult;

class JsConfirmClickListener implements View.OnClickListener {
    final WebViewChromeClient chromeClient;
    final JsResult result;

    JsConfirmClickListener(WebViewChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        result.confirm();
    }
}
