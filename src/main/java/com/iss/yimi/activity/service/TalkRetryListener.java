/*
 * Comment action for the talk detail screen that loads the reward information again when it runs.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;

class TalkRetryListener implements MicunListAdapter.CommentAction {
	final MicunTalkDetailActivity activity;

	TalkRetryListener(MicunTalkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.loadRewardInfo();
	}
}
