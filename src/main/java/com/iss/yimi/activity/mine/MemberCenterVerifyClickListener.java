/*
 * On click, opens the first mobile verification screen for a result under request code 20001,
 * passing no extras.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class MemberCenterVerifyClickListener implements View.OnClickListener {
    final MemberCenterActivity activity;

    MemberCenterVerifyClickListener(MemberCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivityForResult(FirstVerifyMobileActivity.class, null, 20001);
    }
}
