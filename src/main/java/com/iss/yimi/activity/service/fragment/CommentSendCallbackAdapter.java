/*
 * Forwards a finished comment send to the fragment's handler as message 10000, carrying the
 * BaseOperate, so the fragment handles it on its handler's thread.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.view.CommentSend;

// adapter for comment send callback
class CommentSendCallbackAdapter implements CommentSend.ICommentSendCallBack {

	final HotTalkFragment fragment;

	CommentSendCallbackAdapter(HotTalkFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void doBack(BaseOperate operate) {
		this.fragment.getHandler().sendMessage(this.fragment.getHandler().obtainMessage(10000, operate));
	}
}
