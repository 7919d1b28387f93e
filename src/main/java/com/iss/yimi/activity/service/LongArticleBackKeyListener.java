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
        // Key code 4 is KeyEvent.KEYCODE_BACK. Consuming it keeps the back key from closing the
        // dialog, and other keys pass through.
        if (keyCode == 4) {
            return true;
        }
        return false;
    }
}
