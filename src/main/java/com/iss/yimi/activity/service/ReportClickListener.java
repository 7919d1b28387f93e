/*
 * Passes the talk id in a bundle under "talk_id" and opens MicunJubaoActivity with it.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

/**
 * Opens the report screen for one talk. Signed-out users go to login with REQUEST_LOGIN.
 */
class ReportClickListener implements View.OnClickListener {


	final TalkItem talk;
	final PlazaActivityV6 activity;

	ReportClickListener(PlazaActivityV6 activity, TalkItem talk) {
		this.activity = activity;
		this.talk = talk;
	}

	@Override
	public void onClick(View redo) {
		try {
			if (UserManager.getInstance().isLoggedIn(activity)) {
				// For a signed-in user, a missing talk or talk id means the tap does nothing.
				if (talk != null && talk.getTalk_id() != null) {
					Bundle bundle = new Bundle();
					bundle.putString("talk_id", talk.getTalk_id());

					activity.openActivityWithBundle(MicunJubaoActivity.class,
							bundle);
				}
			} else {
				activity.openActivityForResult(LoginActivity.class, null,
						PlazaActivityV6.REQUEST_LOGIN);
			}

		} catch (Exception e) {
			// Any exception is printed and swallowed.
			e.printStackTrace();
		}
	}
}
