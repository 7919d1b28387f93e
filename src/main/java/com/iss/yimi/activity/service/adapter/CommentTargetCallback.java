/*
 * Repeats a comment tap for CommentBoxListener. It re-runs both checks with itself. A comment by
 * the current account opens the comment menu; otherwise the tapped comment is reported with the
 * listener's position and type, except for TYPE_ASK talks.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.util.UserManager;

class CommentTargetCallback implements MicunListAdapter.CommentAction {
	final CommentBoxListener source;
	final TalkComment target;
	CommentTargetCallback(CommentBoxListener ref, TalkComment out) {
		source = ref;
		target = out;
	}
	
	@Override
	public void execute() {
		if (!source.owner.checkCanLike(this) || !source.owner.checkCanReply(this)) {
			return;
		}
		
		if (UserManager.getInstance().isCurrentAccount(target.getAccount())) {
			source.owner.showCommentMenu(source.holder.verifiedIcon, source.model, target);
			return;
		}
		
		if (source.owner.listener != null && source.model.getType() != MicunListAdapter.TYPE_ASK) {
			source.owner.listener.onContentClick(source.holder.commentText, source.model, target, source.position, source.type);
		}
	}
}
