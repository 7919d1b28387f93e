/*
 * Click listener on the money exchange screen that opens the first mobile verification screen with
 * no bundle, through openActivityWithBundle.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class MoneyExchangeVerifyClickListener implements View.OnClickListener {
    final MoneyExchangeActivity activity;

    MoneyExchangeVerifyClickListener(MoneyExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivityWithBundle(FirstVerifyMobileActivity.class, null);
    }
}
