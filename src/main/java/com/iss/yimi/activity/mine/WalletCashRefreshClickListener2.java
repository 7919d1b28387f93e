package com.iss.yimi.activity.mine;

import android.view.View;

class WalletCashRefreshClickListener2 implements View.OnClickListener {
    final WalletCashActivity activity;

    WalletCashRefreshClickListener2(WalletCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Restarts WeChat authorization from the wallet cash screen.
        activity.startWechatAuth();
    }
}
