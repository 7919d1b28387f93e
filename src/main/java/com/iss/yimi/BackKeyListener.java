/*
 * Dialog key listener that swallows the back key.
 */
package com.iss.yimi;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final WebViewActivity activity;

    BackKeyListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes back presses so they do not reach the dialog's default handling;
        // every other key returns false.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
