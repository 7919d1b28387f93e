/*
 * Re-runs both checks, passing itself. Unlike the click listener, it stops when the talk's account
 * is the current user, before it reports the content click.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.util.UserManager;

/**
 * Deferred form of PaidCommentClickListener. It uses mode 2 and answerButton.
 */
class PaidCommentCallback implements MicunListAdapter.CommentAction {
	final PaidCommentClickListener holder;
	PaidCommentCallback(PaidCommentClickListener ref) {
		holder = ref;
	}
	
	@Override
	public void execute() {
		if (!holder.owner.checkCanLike(this) || !holder.owner.checkCanReply(this)) {
			return;
		}

		if (UserManager.getInstance().isCurrentAccount(holder.model.getAccount())) {
			return;
		}

		if (holder.owner.listener != null) {
			holder.owner.listener.onContentClick(holder.holder.answerButton, holder.model, null, holder.position, 2);
		}
	}
}
