/*
 * Marks a talk as uninterested for the signed-in user. It appends the talk id to a per-account
 * preference list, refilters and redraws the plaza list, then reports the talk id to the server.
 * Signed-out users are sent to login instead.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

class UninterestedClickListener implements View.OnClickListener {


	final TalkItem talk;
	final PlazaActivityV6 activity;

	UninterestedClickListener(PlazaActivityV6 activity, TalkItem talk) {
		this.activity = activity;
		this.talk = talk;
	}

	@Override
	public void onClick(View redo) {
		try {
			if (UserManager.getInstance().isLoggedIn(activity)) {
				{
					// The account string is appended to the preference key, so each account keeps
					// its own list.
					String user_id = UserManager.getInstance().loadUser(activity).getAccount();

					// append the talk id to the user's stored list of uninterested talks
					String removed_talks = PrefsHelper.getInstance(activity).getString(
							("talk_uninterested" + user_id), "");

					// Example: an empty list plus talk 123 becomes ",123", and then adding 456
					// gives ",123,456". The leading comma stays, and repeated ids are not checked.
					removed_talks += ("," + talk.getTalk_id());
					PrefsHelper
							.getInstance(activity).putString(
									("talk_uninterested" + user_id), removed_talks);

					// Filtering runs before the request is sent, so the talk disappears locally
					// whatever the server replies. The adapter must then be notified to redraw.
					activity.filterBlocked(1);
					activity.adapter.notifyDataSetChanged();

					Map<String, String> params = new HashMap<String, String>();
					params.put("talk_id", talk.getTalk_id());

					// The request sends only talk_id, and its reply goes to a HostJsonHandler
					// wrapped by ApiHelper.
					activity.requestWithParams(ApiUrls.BLANK_LOSE_URL, ApiHelper
							.wrapCallback(new HostJsonHandler(UninterestedClickListener.this)),
							params);

				}
			} else {
				// REQUEST_LOGIN is the request code the login result returns with.
				activity.openActivityForResult(LoginActivity.class, null,
						PlazaActivityV6.REQUEST_LOGIN);
			}

		} catch (Exception e) {
			// Any exception, including one from a null talk before the preference is written, is
			// printed and swallowed.
			e.printStackTrace();
		}

	}
}
