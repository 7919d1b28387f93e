/*
 * Cancels the pending JavaScript alert result when its native dialog is dismissed. This way the
 * page waiting on the alert gets an answer when the dialog closes.
 */
package com.iss.yimi.activity.service;

import android.content.DialogInterface;
import android.webkit.JsResult;

class LotteryThirdJsCancelDismissListener implements DialogInterface.OnDismissListener {
    final LotteryThirdChromeClient owner;
    final JsResult result;

    LotteryThirdJsCancelDismissListener(LotteryThirdChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.result.cancel();
    }
}
