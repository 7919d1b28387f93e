package com.iss.yimi.activity.mine;

import android.view.View;

/**
 * Click handler for WalletCashActivity; clicking it leaves all state unchanged.
 */
class WalletCashNoopClickListener2 implements View.OnClickListener {
    final WalletCashActivity activity;

    WalletCashNoopClickListener2(WalletCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
