/*
 * Action for an account tap inside a comment; execute forwards the stored account and name to the
 * adapter's listener.
 */
package com.iss.yimi.activity.service.adapter;

class CommentReplyCallback implements MicunListAdapter.CommentAction {
	final CommentSubmitListener owner;
	final String text;
	final String replyTo;

	CommentReplyCallback(CommentSubmitListener ref, String account,
			String name) {
		owner = ref;
		// Holds the account argument later passed to onAccountClick.
		this.text = account;
		replyTo = name;
	}

	@Override
	public void execute() {
		if (owner.owner.listener != null) {
			owner.owner.listener.onAccountClick(text, replyTo);
		}
	}
}
