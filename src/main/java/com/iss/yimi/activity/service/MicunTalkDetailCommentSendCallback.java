/*
 * Receives the result of a comment request on MicunTalkDetailActivity and reports it through the
 * activity's handler. On success the returned comments are appended to both comments and
 * pendingComments, and message 10007 carries the item. On failure or a null result, message 10008
 * carries the result. Message 10107 with the item follows in every case.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.CommentListRequest;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.view.CommentSend;

class MicunTalkDetailCommentSendCallback implements CommentSend.ICommentSendCallBack {
	final MicunTalkDetailActivity activity;
	final TalkItem item;
	MicunTalkDetailCommentSendCallback(MicunTalkDetailActivity activity, TalkItem item){
		this.activity=activity;
		this.item=item;
	}

	@Override
	public void doBack(BaseOperate r) {
		if (r != null && r.isSuccess()) {
			// The cast expects every successful result here to be a CommentListRequest.
			CommentListRequest task = (CommentListRequest) r;
			if (task.getComments() != null
					&& task.getComments().size() > 0) {
				activity.comments.addAll(task.getComments());
				activity.pendingComments.addAll(task.getComments());
			}
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							10007, item));
		} else {
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							10008, r));
		}
		activity.getHandler().sendMessage(
				activity.getHandler().obtainMessage(
						10107, item));

	}

}
