/*
 * When clicked, deletes the talk held by the owning DeleteTalkClickListener through that
 * listener's activity.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class MicunTalkClickListener implements View.OnClickListener {
	final DeleteTalkClickListener owner;

	MicunTalkClickListener(DeleteTalkClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.deleteTalk(owner.talk);
	}
}
