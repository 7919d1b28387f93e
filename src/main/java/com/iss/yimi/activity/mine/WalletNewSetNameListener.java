package com.iss.yimi.activity.mine;

import android.view.View;

/**
 * "去设置" of the missing-real-name prompt: opens the profile, where the name is set.
 */
class WalletNewSetNameListener implements View.OnClickListener {
    final WalletNewActivity activity;

    WalletNewSetNameListener(WalletNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(MineInfoActivityV4.class);
    }
}
