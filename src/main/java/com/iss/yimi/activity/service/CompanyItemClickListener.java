/*
 * Opens the detail screen for a talk listed on a company page, choosing the screen by the talk's
 * type. It passes the talk id and the activity's company name, and asks for a result with request
 * code 20300.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem2;

class CompanyItemClickListener implements View.OnClickListener {

	private final MicunAssociateCompanyActivity activity;
	private final TalkItem2 talk;

	CompanyItemClickListener(MicunAssociateCompanyActivity activity, TalkItem2 talk) {
		this.activity = activity;
		this.talk = talk;
	}

	@Override
	public void onClick(View view) {
		int type = talk.getType();
		// Types 1 and 2 are tested explicitly. Every branch builds the same bundle; only the
		// target screen differs.
		if (type == 1) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("micun_item_id", talk.getTalk_id());
			bundle.putSerializable("micun_title", activity.companyName);
			activity.openActivityForResult(MicunTalkDetailActivity.class, bundle, 20300);
		} else if (type == 2) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("micun_item_id", talk.getTalk_id());
			bundle.putSerializable("micun_title", activity.companyName);
			activity.openActivityForResult(QADetailActivity.class, bundle, 20300);
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("micun_item_id", talk.getTalk_id());
			bundle.putSerializable("micun_title", activity.companyName);
			activity.openActivityForResult(MicunTalkDetailActivity.class, bundle, 20300);
		}
	}

}
