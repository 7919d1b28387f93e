/*
 * Completion callback for the lottery history list request. It forwards the request object to the
 * activity's handler as message 10000, and sends nothing when no request was given.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.ItemListRequest;
import com.iss.yimi.response.BaseOperate;

class LotteryHistoryDoneCallback implements BaseOperate.OperateCallback {
	final LotteryHistoryActivity activity;
	final ItemListRequest model;

	LotteryHistoryDoneCallback(LotteryHistoryActivity activity, ItemListRequest model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void doingCallBack() {
		if (model != null) {
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(10000, model));

		}
	}

}
