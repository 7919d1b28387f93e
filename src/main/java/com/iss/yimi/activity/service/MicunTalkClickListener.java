package com.iss.yimi.activity.service;

import android.view.View;

class MicunTalkClickListener implements View.OnClickListener {
	final DeleteTalkClickListener owner;

	MicunTalkClickListener(DeleteTalkClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MicunTalkDetailActivity.deleteTalk(owner.activity, owner.talk);
	}
}
