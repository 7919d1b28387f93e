/*
 * Listener for one comment's popup menu. Only the item with id 1 does anything: it deletes the
 * captured comment from its talk, and only when both the talk and the comment are non-null; other
 * ids are ignored.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.view.PopupMenu;

class CommentPopupMenuListener implements PopupMenu.IOnClickListener {
	final MicunTalkDetailActivity activity;
	final TalkItem talkItem;
	final TalkComment comment;

	CommentPopupMenuListener(MicunTalkDetailActivity activity, TalkItem talkItem, TalkComment comment) {
		this.activity = activity;
		this.talkItem = talkItem;
		this.comment = comment;
	}

	@Override
	public void onClick(View v, PopupMenu.ItemBean item) {
		if (item.getId() == 1) {
			if (talkItem != null && comment != null) {
				activity.deleteComment(talkItem, comment);
			}
		}
	}
}
