/*
 * Opens the report screen for a talk, or the login screen when no user is logged in.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class QABlueReportClickListener implements View.OnClickListener {

    final com.iss.yimi.activity.service.model.TalkItem talk;

    final QABlueActivity activity;

    QABlueReportClickListener(
            QABlueActivity activity,
            com.iss.yimi.activity.service.model.TalkItem talk) {
        this.activity = activity;
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {
        try {
            if (UserManager.getInstance().isLoggedIn(this.activity)) {
                // A logged-in click on a talk with no id does nothing.
                if (talk != null && talk.getTalk_id() != null) {
                    Bundle data = new Bundle();
                    data.putString("talk_id", talk.getTalk_id());
                    // The talk id goes into the bundle under "talk_id".
                    this.activity.openActivityWithBundle(MicunJubaoActivity.class, data);
                }
            } else {
                // Request code 20100 lets the activity recognise the login result in
                // onActivityResult.
                this.activity.openActivityForResult(LoginActivity.class, null,
                        20100);
            }
        } catch (Exception e) {
            // Any exception is only printed, so a failure leaves the screen unchanged.
            e.printStackTrace();
        }
    }

}
