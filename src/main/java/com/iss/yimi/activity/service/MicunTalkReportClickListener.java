/*
 * Report button on a talk. A logged-in user whose talk has an id opens the report screen with that
 * id. Anyone else is sent to login with request code 20000 so the result comes back here.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class MicunTalkReportClickListener implements View.OnClickListener {
	final MicunTalkDetailActivity activity;
	final TalkItem model;

	MicunTalkReportClickListener(MicunTalkDetailActivity activity, TalkItem model){
		this.activity=activity;
		this.model=model;
	}

	@Override
	public void onClick(View v) {
		try {
			if (UserManager.getInstance()
					.isLoggedIn(activity)) {
				// With no model or no talk id, a tap by a logged-in user does nothing.
				if (model != null
						&& model.getTalk_id() != null) {
					Bundle bundle = new Bundle();
					bundle.putString("talk_id",
							model.getTalk_id());
					activity.openActivityWithBundle(
							MicunJubaoActivity.class, bundle);
				}
			} else {
				activity.openActivityForResult(
						LoginActivity.class, null, 20000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
