/*
 * Posts a finished wallet request as message 10000 to WalletActivity's handler, with the
 * BaseOperate as the message object.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class WalletApiCallback implements BaseOperate.OperateCallback{
	
	final WalletActivity activity;
	final BaseOperate request;

	WalletApiCallback(final WalletActivity a, final BaseOperate r){
		activity = a;
		request = r;
	}
	
	@Override
	public void doingCallBack() {
		activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10000, request));	
	}

}
