/*
 * Cancels the pending JavaScript alert result when its dialog is dismissed, so the page is
 * answered even if the dialog closes without the confirm button.
 */
package com.iss.yimi;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsDismissListener implements DialogInterface.OnDismissListener {
    final WebViewChromeClient chromeClient;
    final JsResult result;

    JsDismissListener(WebViewChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        result.cancel();
    }
}
