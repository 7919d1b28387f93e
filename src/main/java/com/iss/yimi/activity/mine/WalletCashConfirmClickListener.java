/*
 * Bound to one WalletCashActivity. Each click is handed to that activity, and nothing is checked
 * or stored here.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class WalletCashConfirmClickListener implements View.OnClickListener {
    final WalletCashActivity activity;

    WalletCashConfirmClickListener(WalletCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the result page on every click.
        this.activity.openResultPage();
    }
}
