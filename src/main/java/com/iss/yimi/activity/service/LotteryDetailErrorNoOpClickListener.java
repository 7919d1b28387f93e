/*
 * Holds only a LotteryDetailActivityV7 reference, which onClick never reads. Attaching it marks a
 * view clickable while clicks are ignored.
 */
package com.iss.yimi.activity.service;

import android.view.View;

/**
 * Clicking this listener has no effect.
 */
class LotteryDetailErrorNoOpClickListener implements View.OnClickListener {

    final LotteryDetailActivityV7 activity;

    LotteryDetailErrorNoOpClickListener(LotteryDetailActivityV7 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
