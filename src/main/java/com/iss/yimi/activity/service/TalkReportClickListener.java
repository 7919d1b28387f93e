/*
 * Report-button handler on the talk list. A logged-in user opens the report screen with the talk
 * id in a bundle, and a guest is sent to login for a result.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class TalkReportClickListener implements View.OnClickListener {
    final TalkItem info;
    final MicunTalkActivity activity;

    TalkReportClickListener(MicunTalkActivity activity, TalkItem talkItem) {
        this.activity = activity;
        this.info = talkItem;
    }

    @Override
    public void onClick(View v) {
        try {
            if (UserManager.getInstance().isLoggedIn(this.activity)) {
                // A null item or a null talk id ends the click quietly, and no screen opens.
                if (!(this.info == null || this.info.getTalk_id() == null)) {
                    Bundle data = new Bundle();
                    data.putString("talk_id", this.info.getTalk_id());
                    this.activity.openActivityWithBundle(MicunJubaoActivity.class, data);
                }
            } else {
                // The login result comes back under REQUEST_CODE_LOGIN_ACTION.
                this.activity.openActivityForResult(LoginActivity.class, null, MicunTalkActivity.REQUEST_CODE_LOGIN_ACTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
