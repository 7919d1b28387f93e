/*
 * Dismiss listener for dialogs of the web view activity. It takes no action on dismissal and only
 * holds a reference to the activity.
 */
package com.iss.yimi;

import android.content.DialogInterface;

class NoopDismissListener implements android.content.DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    NoopDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    // Do nothing.
    @Override public void onDismiss(DialogInterface iface) {

    }
}
