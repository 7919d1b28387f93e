/*
 * Marks a talk as uninteresting for the logged-in user. It appends the talk's id to a per-account
 * list in preferences, notifies the server, and closes the detail screen with RESULT_OK without
 * waiting for the reply. Users who are not logged in go to login with request code 20000.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.pelvano.common.util.PrefsHelper;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

class MicunTalkUninterestedClickListener implements View.OnClickListener {
	final MicunTalkDetailActivity activity;
	final TalkItem model;

	MicunTalkUninterestedClickListener(MicunTalkDetailActivity activity, TalkItem model){
		this.activity=activity;
		this.model=model;
	}

	@Override
	public void onClick(View v) {
		try {
			if (UserManager.getInstance()
					.isLoggedIn(activity)) {
				String name = UserManager.getInstance()
						.loadUser(activity).getAccount();
				String temp = PrefsHelper.getInstance(
						activity).getString(
						"talk_uninterested" + name, "");
				// The list is a comma-joined string keyed by "talk_uninterested" plus the account:
				// "" becomes ",12", then ",12,34" after a second talk.
				temp = temp + "," + model.getTalk_id();
				PrefsHelper.getInstance(activity).putString(
						"talk_uninterested" + name, temp);

				Map<String, String> params = new HashMap<String, String>();
				params.put("talk_id", model.getTalk_id());
				activity.requestWithParams(ApiUrls.BLANK_LOSE_URL, ApiHelper.wrapCallback(new TalkUninterestedRequestCallback(this)), params);
				activity.setResult(BasicActivity.RESULT_OK);
				activity.finish();
			} else {
				activity.openActivityForResult(
						LoginActivity.class, null, 20000);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
