package com.iss.yimi.activity.service;

import android.view.View;

/**
 * Clicking this listener has no effect.
 */
class LotteryNoOpClickListener2 implements View.OnClickListener {

    final LotteryDetailActivityV7 activity;

    LotteryNoOpClickListener2(LotteryDetailActivityV7 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
