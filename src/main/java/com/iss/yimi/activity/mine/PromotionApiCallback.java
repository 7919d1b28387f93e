/*
 * Posts a finished promotion request as message 10000 to PromotionActivity's handler, with the
 * BaseOperate as the message object.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class PromotionApiCallback implements BaseOperate.OperateCallback{
	
	final PromotionActivity activity;
	final BaseOperate request;

	PromotionApiCallback(final PromotionActivity a, final BaseOperate r){
		activity = a;
		request = r;
	}
	
	@Override
	public void doingCallBack() {
		activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10000, request));	
	}

}
