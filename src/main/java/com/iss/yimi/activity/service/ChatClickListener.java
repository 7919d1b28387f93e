/*
 * Opens the talk author's account when clicked, reading the account and username from the
 * activity's talkModel at click time rather than at construction.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class ChatClickListener implements View.OnClickListener {

	private final MicunTalkDetailActivity activity;

	ChatClickListener(MicunTalkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onAccountClick(activity.talkModel.getAccount(),
				activity.talkModel.getUsername());
	}
}
