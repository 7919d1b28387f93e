/*
 * When tapped, asks MainActivity to open ScoreExchangeActivity through openActivityWithBundle with
 * no bundle.
 */
package com.iss.yimi;

import android.view.View;

import com.iss.yimi.activity.mine.ScoreExchangeActivity;

class ScoreExchangeClickListener implements View.OnClickListener {
    final MainActivity activity;

    ScoreExchangeClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openActivityWithBundle(ScoreExchangeActivity.class, null);
    }
}
