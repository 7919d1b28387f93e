/*
 * Click listener holding a WalletCashActivity whose onClick is empty.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class WalletCashNoopClickListener implements View.OnClickListener {
    final WalletCashActivity activity;

    WalletCashNoopClickListener(WalletCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
