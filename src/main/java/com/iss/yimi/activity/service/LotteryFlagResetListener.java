/*
 * Each click sets the lottery activity's networkErrorShown flag back to false; no view is changed.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class LotteryFlagResetListener implements View.OnClickListener {

    final LotteryDetailActivityV7 activity;

    LotteryFlagResetListener(LotteryDetailActivityV7 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.networkErrorShown = false;
    }

}
