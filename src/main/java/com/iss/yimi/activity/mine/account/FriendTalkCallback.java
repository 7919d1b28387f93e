/*
 * Adapts BaseOperate's completion callback to an Android Handler by posting a message that carries
 * the finished FriendTalkListOperate.
 */
package com.iss.yimi.activity.mine.account;

import android.os.Handler;

import com.iss.yimi.response.BaseOperate;

/**
 *@ClassName: FriendTalkCallback
 *@Description:评论列表回调
 */
class FriendTalkCallback implements BaseOperate.OperateCallback {
	final FriendTalkListOperate op;
	final Handler handler;
	final int what;

	FriendTalkCallback(FriendTalkListOperate op, Handler handler, int what) {
		this.op = op;
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void doingCallBack() {
		// The message's what is the caller's code and its obj is the operation itself, so the
		// handler reads talkList and existNextPage from it.
		handler.sendMessage(handler.obtainMessage(what, this.op));
	}
}
