package com.iss.yimi.activity.service;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LongArticleBackKeyListener implements DialogInterface.OnKeyListener {
    final LongArticleDetailActivity activity;

    LongArticleBackKeyListener(LongArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consuming the back key keeps it from closing the dialog, and other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
