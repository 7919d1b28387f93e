/*
 * When the attached view is tapped, asks MainActivity to open LotteryDetailActivityV7 through
 * openActivityWithBundle, passing no bundle.
 */
package com.iss.yimi;

import android.view.View;

import com.iss.yimi.activity.service.LotteryDetailActivityV7;

class LotteryDetailClickListener implements View.OnClickListener {
    final MainActivity activity;

    LotteryDetailClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openActivityWithBundle(LotteryDetailActivityV7.class, null);
    }
}
