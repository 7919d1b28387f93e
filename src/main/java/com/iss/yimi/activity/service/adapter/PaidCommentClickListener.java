/*
 * Handles a tap on a talk's answer button. Once the like and reply checks pass, it reports a
 * content click anchored on answerButton, with mode 2 and no target comment.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

class PaidCommentClickListener implements View.OnClickListener {
	final MicunListAdapter owner;
	final TalkItem model;
	final MicunListAdapter.ViewHolder holder;
	final int position;

	PaidCommentClickListener(MicunListAdapter adapter, TalkItem item, MicunListAdapter.ViewHolder h,
			int pos) {
		owner = adapter;
		model = item;
		holder = h;
		position = pos;
	}

	@Override
	public void onClick(View view) {
		PaidCommentCallback ack = new PaidCommentCallback(this);
		// When a check fails, the PaidCommentCallback given to it repeats this path and also skips
		// the talk's own author.
		if (!owner.checkCanLike(ack) || !owner.checkCanReply(ack)) {
			return;
		}

		if (owner.listener != null) {
			owner.listener.onContentClick(holder.answerButton, model, null, position, 2);
		}
	}
}
