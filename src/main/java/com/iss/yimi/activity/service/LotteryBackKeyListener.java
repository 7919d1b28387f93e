/*
 * Turns a back-key press on a dialog in LotteryDetailActivityV7 into the same share_lottery bridge
 * call that the share button makes.
 */
package com.iss.yimi.activity.service;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

/**
 * 拦截返回菜单
 */
class LotteryBackKeyListener implements OnKeyListener {
    final LotteryDetailActivityV7 activity;

    LotteryBackKeyListener(LotteryDetailActivityV7 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            // 分享
            activity.jsBridge.invokeCallbackWithArgs("share_lottery", 1, false);
        }
        // Returning false leaves the key unconsumed, so the dialog still handles back as usual
        // after the share call.
        return false;
    }
}
