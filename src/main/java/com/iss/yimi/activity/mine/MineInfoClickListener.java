/*
 * Click listener that sends MineInfoActivityV4 to its password-setting step by calling
 * goSetPassword.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class MineInfoClickListener implements View.OnClickListener {
    final MineInfoActivityV4 activity;

    MineInfoClickListener(MineInfoActivityV4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goSetPassword();
    }
}
