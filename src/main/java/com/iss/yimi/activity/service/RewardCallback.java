package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.MemberListRequest;
import com.iss.yimi.response.BaseOperate;

class RewardCallback implements BaseOperate.OperateCallback {

	private final MicunAllRewardListActivity activity;
	private final MemberListRequest payload;

	RewardCallback(MicunAllRewardListActivity activity, MemberListRequest payload) {
		this.activity = activity;
		this.payload = payload;
	}

	@Override
	public void doingCallBack() {
		// Unlike TalkCallback, this posts MSG_LOAD_REWARDS even when the payload is null, so the
		// handler must accept null.
		activity.getHandler().sendMessage(
				activity.getHandler()
						.obtainMessage(MicunAllRewardListActivity.MSG_LOAD_REWARDS, payload));
	}
}
