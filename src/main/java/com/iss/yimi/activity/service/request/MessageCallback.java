/*
 * Bridges BaseOperate's completion callback to an Android Handler. On completion it posts a
 * Message whose what is the given code and whose obj is the owning TalkListRequest3, so the
 * receiving side can read the parsed talks from that object.
 */
package com.iss.yimi.activity.service.request;

import android.os.Handler;

import com.iss.yimi.response.BaseOperate;

class MessageCallback implements BaseOperate.OperateCallback {

	final TalkListRequest3 owner;
	final Handler handler;
	final int what;

	MessageCallback(TalkListRequest3 owner,
			Handler handler, int what) {
		this.owner = owner;
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void doingCallBack() {
		Handler handler = this.handler;
		// sendMessage queues the message to the handler's thread instead of handling it on the
		// calling thread.
		handler.sendMessage(handler.obtainMessage(this.what, this.owner));
	}
}
