/*
 * Click listener holding a WalletCashActivity whose onClick is empty, so a click leaves everything
 * unchanged.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class WalletCashBindCancelClickListener implements View.OnClickListener {
    final WalletCashActivity activity;

    WalletCashBindCancelClickListener(WalletCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
