package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.BaseActivity;

/**
 * "去设置" of a wallet's missing-real-name prompt: opens the profile, where the name is set. Both
 * wallets take its result under 2001 (setupProfileCode, REQUEST_FANXIAN) and, once a name is set,
 * go on to the withdrawal.
 */
class WalletNewSetNameListener implements View.OnClickListener {
    final BaseActivity activity;

    WalletNewSetNameListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivityForResult(MineInfoActivityV4.class, null, 2001);
    }
}
