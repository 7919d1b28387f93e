/*
 * Hides a talk from the logged-in user. The talk id is appended to a per-account preference
 * string, the activity filters and redraws its list, and the server is then told through
 * TALK_UNINTERESTED. UninterestedResponseHandler receives the reply.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.pelvano.common.util.PrefsHelper;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

class TalkUninterestedClickListener implements View.OnClickListener {

	/**
	 * Package-visible so that UninterestedResponseHandler can use this activity as its context.
	 */
	final MicunTalkActivity activity;
	private final TalkItem item;

	TalkUninterestedClickListener(MicunTalkActivity activity, TalkItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		try {
			if (UserManager.getInstance().isLoggedIn(activity)) {
				String account = UserManager.getInstance().loadUser(activity).getAccount();
				// The key includes the account, so each user on the device keeps a separate hidden
				// list.
				String key = "talk_uninterested" + account;
				String users = PrefsHelper.getInstance(activity).getString(key, "");
				// Each id is added with a leading comma and no duplicate check: "" becomes ",12",
				// then ",12,34".
				users += "," + item.getTalk_id();
				PrefsHelper.getInstance(activity).putString(key, users);

				// The local list is filtered and redrawn before the request is sent, so the row
				// disappears without waiting for the network.
				activity.filterItems(1);
				activity.adapter.notifyDataSetChanged();

				Map<String, String> maps = new HashMap<String, String>();
				maps.put("talk_id", item.getTalk_id());
				activity.requestWithParams(ApiUrls.TALK_UNINTERESTED, ApiHelper
						.createJsonListener(new UninterestedResponseHandler(this)), maps);
			} else {
				// Users who are not logged in go to login with REQUEST_CODE_LOGIN_ACTION.
				activity.openActivityForResult(LoginActivity.class, null, MicunTalkActivity.REQUEST_CODE_LOGIN_ACTION);
			}
		} catch (Exception ex) {
			// Any failure, including in the preference or request calls, is only logged and the
			// click ends.
			ex.printStackTrace();
		}
	}
}
