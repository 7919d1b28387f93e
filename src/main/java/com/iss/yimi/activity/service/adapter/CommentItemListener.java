package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.view.MicunCommentView;

/**
 * "Show more" opens the talk through onTalkOpen, the same callback that the detail click uses.
 */
class CommentItemListener implements MicunCommentView.OnShowMoreClickListener {
	final MicunListAdapter owner;
	CommentItemListener(MicunListAdapter adapter) {
		owner = adapter;
	}
	
	@Override
	public void onShowMore(TalkItem item) {
		if (owner.listener != null) {
			owner.listener.onTalkOpen(item);
		}
	}
}
