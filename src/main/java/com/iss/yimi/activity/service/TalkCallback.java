/*
 * Posts a loaded talk list to the talk activity's handler as message 10000. A null payload posts
 * nothing, so this class never sends that message with null.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.TalkListRequest2;
import com.iss.yimi.response.BaseOperate;

class TalkCallback implements BaseOperate.OperateCallback {

	private final MicunTalkActivity activity;
	private final TalkListRequest2 payload;

	TalkCallback(MicunTalkActivity activity,TalkListRequest2 payload) {
		this.activity = activity;
		this.payload = payload;
	}

	@Override
	public void doingCallBack() {
		if (payload != null) {
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							10000, payload));
		}
	}
}
