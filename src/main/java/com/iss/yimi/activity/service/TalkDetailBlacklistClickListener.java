/*
 * Block-button handler on the talk detail screen. A logged-in user gets a confirmation dialog
 * whose confirm button runs BlacklistConfirmClickListener and whose cancel button does nothing,
 * while a guest is sent to login.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class TalkDetailBlacklistClickListener implements View.OnClickListener {
    final MicunTalkDetailActivity activity;
    final TalkItem info;

    TalkDetailBlacklistClickListener(MicunTalkDetailActivity activity, TalkItem info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        try {
            if (UserManager.getInstance().isLoggedIn(this.activity)) {
                DialogUtils.showPublicityDialog(this.activity, "确定拉黑该用户吗？", "拉黑后你将看不到该用户的所有发帖。你可以在我-设置-黑名单中解除。", this.activity.getResources().getColor(R.color.v6_gray_666), "确定", "取消", new BlacklistConfirmClickListener(this), new NoOpClickListener(this));
            } else {
                // Login opens for a result under request code 20000. The block itself is not
                // retried here, so the user taps again after logging in.
                this.activity.openActivityForResult(LoginActivity.class, null, 20000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
