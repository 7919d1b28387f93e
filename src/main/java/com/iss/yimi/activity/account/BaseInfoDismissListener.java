/*
 * Dismiss listener held by FirstUpdateBaseInfoActivity; its onDismiss body is empty, so a
 * dismissal triggers nothing more.
 */
package com.iss.yimi.activity.account;

import android.content.DialogInterface;

class BaseInfoDismissListener implements DialogInterface.OnDismissListener {
    final FirstUpdateBaseInfoActivity activity;

    BaseInfoDismissListener(FirstUpdateBaseInfoActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
    }
}
