/*
 * Confirm button of the reward delete dialog; it deletes the talk held by the listener that opened
 * the dialog.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class RewardDeleteConfirmListener implements View.OnClickListener {
	final RewardDeleteClickListener owner;

	RewardDeleteConfirmListener(RewardDeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.deleteTalk(owner.talkItem);
	}
}
