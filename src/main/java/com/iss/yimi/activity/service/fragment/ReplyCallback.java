/*
 * When a reply operation reports completion, posts message 10200 to the fragment's handler,
 * carrying the DataListRequest this callback was created with.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.activity.service.request.DataListRequest;
import com.iss.yimi.response.BaseOperate;

// reply operation call back
class ReplyCallback implements BaseOperate.OperateCallback {
	final HotTalkFragment fragment;

	final DataListRequest reply;

	ReplyCallback(HotTalkFragment fragment,DataListRequest reply) {
		this.fragment = fragment;
		this.reply = reply;
	}

	@Override
	public void doingCallBack() {
		this.fragment.getHandler().sendMessage(this.fragment.getHandler().obtainMessage(10200, reply));
	}
}
