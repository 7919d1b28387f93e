/*
 * Starts a report of a talk from QADetailActivity. A logged-in user goes to MicunJubaoActivity
 * with the talk id in the bundle, and anyone else is sent to LoginActivity.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

/**
 * 举报点击事件
 */
class ReportTalkClickListener implements OnClickListener {
    final TalkItem talk;
    final QADetailActivity activity;

    ReportTalkClickListener(QADetailActivity activity, TalkItem talk) {
        this.activity = activity;
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {
        try {
            if (UserManager.getInstance().isLoggedIn(activity)) {

                // A null talk or a null talk id makes the tap do nothing.
                if (talk != null && talk.getTalk_id() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("talk_id", talk.getTalk_id());
                    activity.openActivityWithBundle(MicunJubaoActivity.class, bundle);

                }
            } else {
                // Request code 20000 marks the login result when it returns to the activity.
                activity.openActivityForResult(LoginActivity.class, null, 20000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
