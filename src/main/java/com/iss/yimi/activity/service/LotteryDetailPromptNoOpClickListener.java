/*
 * Holds only a LotteryDetailJsBridge reference, which onClick never reads. Setting it makes the
 * view clickable, so taps stop there.
 */
package com.iss.yimi.activity.service;

import android.view.View;

/**
 * Clicking this listener has no effect.
 */
class LotteryDetailPromptNoOpClickListener implements View.OnClickListener {

    final LotteryDetailActivityV7.LotteryDetailJsBridge panel;

    LotteryDetailPromptNoOpClickListener(LotteryDetailActivityV7.LotteryDetailJsBridge panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

    }

}
