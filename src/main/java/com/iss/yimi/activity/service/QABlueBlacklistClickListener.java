/*
 * Click handler for blacklisting a talk's author. A logged-in user gets a confirmation dialog
 * whose confirm and cancel buttons are wired to the save and cancel listeners, while a logged-out
 * user is sent to the login screen with request code 20100. Exceptions from either path are caught
 * and printed.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class QABlueBlacklistClickListener implements View.OnClickListener {
    final QABlueActivity activity;
    /**
     * The talk whose author is blacklisted; the save listener reads its account, avatar and name.
     */
    final TalkItem talkItem;

    QABlueBlacklistClickListener(QABlueActivity activity, TalkItem talkItem) {
        this.activity = activity;
        this.talkItem = talkItem;
    }

    @Override
    public void onClick(View v) {
        try {
            if (UserManager.getInstance().isLoggedIn(activity)) {
                DialogUtils.showPublicityDialog(activity, "确定拉黑该用户吗？", "拉黑后你将看不到该用户的所有发帖。你可以在我-设置-黑名单中解除。", activity.getResources().getColor(R.color.v6_gray_666), "确定", "取消",
                        new BlacklistSaveClickListener(this), new BlacklistCancelClickListener(this));
            } else {
                activity.openActivityForResult(
                        LoginActivity.class, null,
                        20100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
