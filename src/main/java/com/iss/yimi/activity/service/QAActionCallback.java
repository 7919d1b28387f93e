/*
 * Runs a comment action on the Q&A detail screen, showing the comment menu for a comment the
 * current user wrote.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.util.UserManager;

class QAActionCallback implements MicunListAdapter.CommentAction {


	final QADetailItemClickListener owner;
	final TalkComment user;

	QAActionCallback(QADetailItemClickListener owner, TalkComment user) {
		this.owner = owner;
		this.user = user;
	}


	@Override
	public void execute() {
		// The checks short-circuit in order: login and profile, then verification, then whether
		// the comment's account is the current one. Each check is given this callback.
		if (owner.detailActivity.checkLoginAndProfile(QAActionCallback.this)
				&& owner.detailActivity.checkVerified(QAActionCallback.this)
				&& UserManager.getInstance().isCurrentAccount(user.getAccount())) {

			QADetailActivity detailActivity = owner.detailActivity;
			detailActivity.showCommentMenu(detailActivity.avatarView,
					owner.detailActivity.talkModel, user);
		}
	}
}
