/*
 * Runs when an AdvertiseGroupRequest finishes. It posts the request as message 20001 to
 * MissionCenterActivity's handler, so the result is processed there and not inside this callback.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.AdvertiseGroupRequest;
import com.iss.yimi.response.BaseOperate;

class MissionCenterApiCallback implements BaseOperate.OperateCallback{
	
	final MissionCenterActivity activity;
	final AdvertiseGroupRequest item;

	MissionCenterApiCallback(final MissionCenterActivity a, final AdvertiseGroupRequest r){
		activity = a;
		item = r;
	}
	
	@Override
	public void doingCallBack() {
		activity.getHandler().sendMessage(activity.getHandler().obtainMessage(20001, item));
	}

}
