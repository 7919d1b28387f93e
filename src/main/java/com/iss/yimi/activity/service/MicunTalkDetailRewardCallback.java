/*
 * Forwards completion of a reward request to MicunTalkDetailActivity by posting message 20006 with
 * the request, so the work runs through the activity's handler.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.RewardRequest;
import com.iss.yimi.response.BaseOperate;

class MicunTalkDetailRewardCallback implements BaseOperate.OperateCallback {
	final MicunTalkDetailActivity activity;
	final RewardRequest data;
	MicunTalkDetailRewardCallback(MicunTalkDetailActivity activity, RewardRequest data){
		this.activity=activity;
		this.data=data;
	}

	@Override
	public void doingCallBack() {
		activity.getHandler().sendMessage(
				activity.getHandler().obtainMessage(20006, data));
	}

}
