/*
 * Starts the block-user flow. A logged-in viewer gets a confirmation dialog whose confirm and
 * cancel listeners point back at this object, and a guest is sent to the login screen instead.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.view.View.OnClickListener;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class BlacklistDialogListener implements OnClickListener {

    final UserReportClickListener listener;

    BlacklistDialogListener(UserReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        try {

            // Request code 20000 on the login branch is the value UserCenterActivity uses for
            // REQUEST_LOGIN. That page's onActivityResult therefore reloads after a successful
            // login and closes otherwise.
            if (UserManager.getInstance().isLoggedIn(listener.activity)) {
                // Both button listeners receive this instance, so they can reach the activity
                // through listener.activity.
                DialogUtils
                        .showPublicityDialog(
                                listener.activity,
                                "确定拉黑该用户吗？",
                                "拉黑后你将看不到该用户的所有发帖。你可以在我-设置-黑名单中解除。",
                                listener.activity.getResources().getColor(
                                        R.color.v6_gray_666), "确定", "取消",
                                new BlacklistConfirmListener(
                                        BlacklistDialogListener.this),
                                new BlacklistCancelListener(
                                        BlacklistDialogListener.this));
            } else
                listener.activity.openActivityForResult(LoginActivity.class,
                        null, 20000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
