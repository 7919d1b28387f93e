package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.util.UserManager;

/**
 * Runs the comment action only when both activity checks pass and the comment belongs to the
 * signed-in account. The checks short-circuit in this order.
 */
class QAActionCallback implements MicunListAdapter.CommentAction {


	final QADetailItemClickListener owner;
	final TalkComment user;

	QAActionCallback(QADetailItemClickListener owner, TalkComment user) {
		this.owner = owner;
		this.user = user;
	}


	@Override
	public void execute() {
		if (QADetailActivity.access$7800(owner.detailActivity,
				QAActionCallback.this)
				&& QADetailActivity.access$7700(owner.detailActivity,
						QAActionCallback.this)
				&& UserManager.getInstance().isCurrentAccount(user.getAccount())) {

			QADetailActivity detailActivity = owner.detailActivity;
			QADetailActivity.access$7900(detailActivity,
					detailActivity.avatarView,
					owner.detailActivity.talkModel, user);
		}
	}
}
