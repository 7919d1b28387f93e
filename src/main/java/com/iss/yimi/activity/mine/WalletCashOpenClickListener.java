/*
 * On click, starts the bind flow by calling the wallet cash activity's bindWechat.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class WalletCashOpenClickListener implements View.OnClickListener {
    final WalletCashActivity activity;

    WalletCashOpenClickListener(WalletCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bindWechat();
    }
}
