/*
 * Listener for a dialog on the long-article screen being dismissed. Its onDismiss body is empty,
 * so dismissal triggers nothing.
 */
package com.iss.yimi.activity.service;

import android.content.DialogInterface;

class LongArticleDismissListener implements DialogInterface.OnDismissListener {
    final LongArticleDetailActivity activity;

    LongArticleDismissListener(LongArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
