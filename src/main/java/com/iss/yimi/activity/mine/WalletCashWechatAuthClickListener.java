/*
 * Bound to one WalletCashActivity. Each click is forwarded to it, and the listener itself checks
 * and stores nothing.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class WalletCashWechatAuthClickListener implements View.OnClickListener {
    final WalletCashActivity activity;

    WalletCashWechatAuthClickListener(WalletCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Restarts WeChat authorization from the wallet cash screen.
        activity.startWechatAuth();
    }
}
