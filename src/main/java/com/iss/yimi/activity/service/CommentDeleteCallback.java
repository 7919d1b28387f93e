/*
 * Applies the result of a comment deletion. On success it removes the comment from the talk and
 * from both comment lists of the activity, lowers the talk's comment count and posts message 10006
 * with the talk; otherwise it posts message 10005 with the response, which may be null.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.EventAckRequest;
import com.iss.yimi.response.BaseOperate;

class CommentDeleteCallback implements BaseOperate.OperateCallback {
	final MicunTalkDetailActivity activity;
	final EventAckRequest response;
	final TalkItem talkItem;
	final TalkComment comment;

	CommentDeleteCallback(MicunTalkDetailActivity activity, EventAckRequest response, TalkItem talkItem, TalkComment comment) {
		this.activity = activity;
		this.response = response;
		this.talkItem = talkItem;
		this.comment = comment;
	}

	@Override
	public void doingCallBack() {
		if (response != null && response.isSuccess()) {
			talkItem.getComment_list().remove(comment);
			activity.comments.remove(comment);
			activity.pendingComments.remove(comment);
			int count = 0;
			try {
				// The count is stored as a string: "3" becomes "2", while an unparsable value
				// leaves count at 0, which the clamp below stores as "0".
				count = Integer.parseInt(talkItem
						.getComment_count());
			} catch (Exception e) {
				e.printStackTrace();
			}
			count--;
			if (count < 0) {
				count = 0;
			}
			talkItem.setComment_count(String.valueOf(count));
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							10006, talkItem));
		} else {
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							10005, response));
		}
	}
}
