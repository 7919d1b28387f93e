/*
 * Marks a talk as not interested for the logged-in user. It appends the talk's id to a per-account
 * preference, refilters and redraws the list, then tells the server.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

import com.pelvano.common.util.PrefsHelper;

class QABlueUninterestedClickListener implements View.OnClickListener {

    final com.iss.yimi.activity.service.model.TalkItem talk;

    final QABlueActivity activity;

    QABlueUninterestedClickListener(
            QABlueActivity activity,
            com.iss.yimi.activity.service.model.TalkItem talk) {
        this.activity = activity;
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {
        try {
            if (UserManager.getInstance().isLoggedIn(this.activity)) {
                String accountId = UserManager.getInstance()
                        .loadUser(this.activity).getAccount();
                // The key includes the account id, so each account keeps its own list.
                String data = PrefsHelper.getInstance(this.activity).getString("talk_uninterested" + accountId, "");
                // Ids are appended with a leading comma: an empty value and id 42 give ",42", and
                // a later id 57 gives ",42,57". A repeated click appends the id again.
                data = data + "," + this.talk.getTalk_id();
                PrefsHelper.getInstance(this.activity).putString("talk_uninterested" + accountId, data);

                // The preference is written before filtering, and the list updates before the
                // request is sent, so hiding the talk does not wait on the network.
                this.activity.filterHiddenTalks(1);
                this.activity.adapter.notifyDataSetChanged();

                Map<String, String> param = new HashMap<>();
                param.put("talk_id", this.talk.getTalk_id());
                this.activity.requestWithParams(ApiUrls.BLANK_LOSE_URL, ApiHelper.wrapCallback(new QABlueBlockCallback(this)), param);
            } else {
                // When the user is not logged in, the login screen opens with request code 20100.
                this.activity.openActivityForResult(LoginActivity.class, null,
                        20100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
