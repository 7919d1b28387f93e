package com.iss.yimi.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.service.MicunJubaoActivity;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

/**
 * Opens the report screen for the host activity's account, or the login screen first when the user
 * is not logged in.
 */
class ReportClickListener implements View.OnClickListener {
    final UserReportClickListener host;

    ReportClickListener(final UserReportClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            if (UserManager.getInstance().isLoggedIn(host.activity)) {
                // With an empty account, nothing is opened.
                if (!StringUtils.isEmpty(host.activity.account)) {
                    Bundle bundle = new Bundle();
                    // The report screen reads the id to report from "reported_id".
                    bundle.putString("reported_id", host.activity.account);// 增加可能会被举报的ID



                    host.activity.openActivityWithBundle(MicunJubaoActivity.class, bundle);
                }
            } else {
                // The login result comes back to the host activity with request code 20000.
                host.activity.openActivityForResult(LoginActivity.class, null, 20000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
