/*
 * Long-press listener given to comment views; its handler returns at once, whatever comment is
 * pressed.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.view.MicunCommentView;

class EmptyCommentListener implements MicunCommentView.OnItemLongClickListener {
	final MicunListAdapter owner;
	
	EmptyCommentListener(MicunListAdapter adapter) {
		owner = adapter;
	}
	
	@Override
	public void onItemLongClick(TalkComment item) {
		// Long presses on comments are ignored
	}
}
