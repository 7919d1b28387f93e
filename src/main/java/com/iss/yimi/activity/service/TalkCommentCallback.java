/*
 * Forwards every comment-send outcome, unfiltered, to the talk activity's handler as message
 * 10001, so the handler also receives null and failed results.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.view.CommentSend;

class TalkCommentCallback implements CommentSend.ICommentSendCallBack {

	private final MicunTalkActivity activity;

	TalkCommentCallback(MicunTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doBack(BaseOperate result) {
		activity.getHandler().sendMessage(
				activity.getHandler().obtainMessage(
						10001,
						result));
	}
}
