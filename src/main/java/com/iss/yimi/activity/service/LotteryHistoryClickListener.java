/*
 * Opens LotteryHistoryActivity on click, reaching the activity through the JS bridge's activity
 * field rather than holding it directly.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class LotteryHistoryClickListener implements View.OnClickListener {

    final LotteryDetailActivityV7.LotteryDetailJsBridge panel;

    LotteryHistoryClickListener(LotteryDetailActivityV7.LotteryDetailJsBridge panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        this.panel.activity.openActivity(LotteryHistoryActivity.class);
    }
}
