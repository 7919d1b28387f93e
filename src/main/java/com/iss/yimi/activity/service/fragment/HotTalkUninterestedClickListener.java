/*
 * Handles "not interested" on a talk. Guests are sent to login with REQUEST_LOGIN_COMMENT. For
 * logged-in users the talk id is appended to a per-account comma-separated preference, the
 * fragment's list is refiltered and redrawn, and the talk id is posted to the server.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

import com.pelvano.common.util.PrefsHelper;

//click listener for uninterested
class HotTalkUninterestedClickListener implements View.OnClickListener {
	final TalkItem talk;

	final HotTalkFragment fragment;

	HotTalkUninterestedClickListener(HotTalkFragment fragment,TalkItem talk) {
		this.fragment = fragment;
		this.talk = talk;
	}

	@Override
	public void onClick(View v) {
		try {
			if (!UserManager.getInstance().isLoggedIn(this.fragment.getActivity())) {
				this.fragment.startActivityForResultWithBundle(LoginActivity.class, null, HotTalkFragment.REQUEST_LOGIN_COMMENT);
			} else {
				String account = UserManager.getInstance().loadUser(this.fragment.getActivity()).getAccount();
				// The key is "talk_uninterested" plus the account, so each account keeps its own
				// list. A missing entry starts as an empty string.
				String uninteretedTalks = PrefsHelper.getInstance(this.fragment.getActivity()).getString("talk_uninterested" + account,
						"");
				// Each id is added with a leading comma: "" becomes ",12", then ",12,30" after
				// talk 30. Tapping the same talk twice stores its id twice.
				uninteretedTalks += "," + this.talk.getTalk_id();
				PrefsHelper.getInstance(this.fragment.getActivity()).putString("talk_uninterested" + account, uninteretedTalks);
				// Filtering and redrawing happen before the request is sent, so hiding the talk
				// does not wait for the server.
				this.fragment.filterBlockedTalks(1);
				this.fragment.talkAdapter.notifyDataSetChanged();

				Map<String, String> params = new HashMap<String, String>();
				params.put("talk_id", this.talk.getTalk_id());
				ApiHelper.sendRequestWithMap(this.fragment.getContext(), ApiUrls.BLANK_LOSE_URL, ApiHelper.createJsonListener(new HotTalkUninterestedResponseHandler(this)),
						DefaultErrorListener.getInstance(), params);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
