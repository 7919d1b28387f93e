/*
 * Dismiss listener bound to the remote web page activity whose onDismiss does nothing, so a
 * dismissal it receives has no effect.
 */
package com.pelvano.common;

import android.content.DialogInterface;

class WebViewDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
	final WebViewActivity activity;

	WebViewDialogDismissListener(final WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
    }
}
