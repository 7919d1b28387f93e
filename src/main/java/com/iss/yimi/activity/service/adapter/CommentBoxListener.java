/*
 * Handles a tap on one comment in a talk's comment box. Talks of TYPE_RECOMMEND ignore the tap,
 * and both the like check and the reply check must pass. A comment made by the current account
 * opens the comment menu. Otherwise the listener gets the tapped comment, the position and the
 * talk type, except for TYPE_ASK talks.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.view.MicunCommentView;
import com.iss.yimi.util.UserManager;

class CommentBoxListener implements MicunCommentView.OnItemClickListener {
	final MicunListAdapter owner;
	final TalkItem model;
	final MicunListAdapter.ViewHolder holder;
	final int position;
	final int type;
	
	CommentBoxListener(MicunListAdapter adapter, TalkItem item, MicunListAdapter.ViewHolder h, int pos, int talkType) {
		owner = adapter;
		model = item;
		holder = h;
		position = pos;
		type = talkType;
	}
	
	@Override
	public void onItemClick(final TalkComment out) {
		if (model.getType() == MicunListAdapter.TYPE_RECOMMEND) {
			return;
		}
		
		CommentTargetCallback ack = new CommentTargetCallback(this, out);
		// Both checks get the CommentTargetCallback built above, whose execute repeats these same
		// steps.
		if (!owner.checkCanLike(ack) || !owner.checkCanReply(ack)) {
			return;
		}

		if (UserManager.getInstance().isCurrentAccount(out.getAccount())) {
			owner.showCommentMenu(holder.verifiedIcon, model, out);
			return;
		}
		
		if (owner.listener != null && model.getType() != MicunListAdapter.TYPE_ASK) {
			owner.listener.onContentClick(holder.commentText, model, out, position, type);
		}
		
	}
}
