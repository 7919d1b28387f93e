/*
 * Operation callback for the lottery submit request: a non-null result is posted to the lottery
 * activity's handler as message 10002, and a null result posts nothing.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.SubmitRequest;
import com.iss.yimi.response.BaseOperate;

class LotteryCallback implements BaseOperate.OperateCallback {
	final LotteryGetActivity activity;
	final SubmitRequest response;

	LotteryCallback(LotteryGetActivity activity, SubmitRequest response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void doingCallBack() {
		if (response != null) {
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							10002, response));
		}
	}
}
