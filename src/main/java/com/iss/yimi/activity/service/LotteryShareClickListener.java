/*
 * Handles the share button on the lottery result by calling the share_lottery callback on the
 * activity's jsBridge with the arguments 1 and false.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 抽奖结果点击朋友圈分享
 */
class LotteryShareClickListener implements OnClickListener {
    final LotteryDetailActivityV7 activity;

    LotteryShareClickListener(LotteryDetailActivityV7 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jsBridge.invokeCallbackWithArgs("share_lottery", 1, false);
    }
}
