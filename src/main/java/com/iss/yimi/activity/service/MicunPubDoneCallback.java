/*
 * Completion callback for the money request on the publish screen. It hands the request to the
 * activity's handler as message 20005, and does nothing when the request is null.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.MoneyRequest;
import com.iss.yimi.response.BaseOperate;

class MicunPubDoneCallback implements BaseOperate.OperateCallback {
	final MicunPubActivity activity;
	final MoneyRequest model;

	MicunPubDoneCallback(MicunPubActivity activity, MoneyRequest model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void doingCallBack() {
		if (model != null) {
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(20005, model));
		}
	}

}
