/*
 * Starts a new comment on a talk. Once the like and reply checks pass, it reports a content click
 * anchored on the comment text, with no target comment and mode 1.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

class CommentClickListener implements View.OnClickListener {
	final MicunListAdapter owner;
	final MicunListAdapter.ViewHolder holder;
	final TalkItem model;
	final int position;
	
	CommentClickListener(MicunListAdapter adapter, MicunListAdapter.ViewHolder h, TalkItem item, int pos) {
		owner = adapter;
		holder = h;
		model = item;
		position = pos;
	}
	
	@Override
	public void onClick(View view) {
		CommentSendCallback ack = new CommentSendCallback(this);
		// Both checks get the same CommentSendCallback, which repeats this path.
		if (!owner.checkCanLike(ack) || !owner.checkCanReply(ack)) {
			return;
		}
		
		if (owner.listener != null) {
			owner.listener.onContentClick(holder.commentText, model, null, position, 1);
		}
	}
}
