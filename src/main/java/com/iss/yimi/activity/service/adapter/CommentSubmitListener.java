/*
 * Sends an account tap inside a comment box to the adapter's listener once checkCanLike passes.
 * Unlike the comment taps, this path makes no reply check.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.activity.service.view.MicunCommentView;

class CommentSubmitListener implements MicunCommentView.OnAccountClickListener {
	final MicunListAdapter owner;

	CommentSubmitListener(MicunListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onAccountClick(String account, String name) {
		if (!owner.checkCanLike(new CommentReplyCallback(this, account, name))) {
			return;
		}

		if (owner.listener != null) {
			owner.listener.onAccountClick(account, name);
		}
	}
}
