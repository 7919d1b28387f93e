/*
 * Repeats a new-comment click for its CommentClickListener. It re-runs the like and reply checks,
 * passing itself again, and then reports a content click with no target comment and mode 1.
 */
package com.iss.yimi.activity.service.adapter;

class CommentSendCallback implements MicunListAdapter.CommentAction {
	final CommentClickListener source;
	CommentSendCallback(CommentClickListener ref) {
		source = ref; 
	}
	
	@Override
	public void execute() {
		if (!source.owner.checkCanLike(this) || !source.owner.checkCanReply(this)) {
			return;
		}
		
		if (source.owner.listener != null) {
			source.owner.listener.onContentClick(source.holder.commentText, source.model, null, source.position, 1);
		}
	}
}
