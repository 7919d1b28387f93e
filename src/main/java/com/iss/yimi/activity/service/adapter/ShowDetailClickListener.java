/*
 * This listener calls owner.listener without testing it for null, so the adapter's listener must
 * be set before the row can be clicked.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

/**
 * Opens the talk's detail through onTalkOpen.
 */
class ShowDetailClickListener implements View.OnClickListener {
	final MicunListAdapter owner;
	final TalkItem model;
	ShowDetailClickListener(MicunListAdapter adapter, TalkItem item) {
		owner = adapter;
		model = item;
	}
	

	@Override
	public void onClick(View v) {
		owner.listener.onTalkOpen(model);

	}
}
