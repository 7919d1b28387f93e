/*
 * Click listener that opens the mission center screen from the money exchange screen, with no
 * extras and no result.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class MoneyExchangeMissionClickListener implements View.OnClickListener {
    final MoneyExchangeActivity activity;

    MoneyExchangeMissionClickListener(MoneyExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(MissionCenterActivity.class);
    }
}
