package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

/**
 * Opens the profile of the talk's author by passing the account and username to onAccountClick.
 */
class AccountClickListener implements View.OnClickListener {
	final MicunListAdapter owner;
	final TalkItem model;
	AccountClickListener(MicunListAdapter adapter, TalkItem item) {
		owner = adapter;
		model = item;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onAccountClick(model.getAccount(), model.getUsername());
		}
	}
}
