/*
 * On callback, sends message code 10200 carrying the CachedTalkListRequest to PlazaActivityV6's
 * handler, which moves handling onto that handler's thread.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.CachedTalkListRequest;
import com.iss.yimi.response.BaseOperate;

class PlazaSendCallback implements BaseOperate.OperateCallback {
	final PlazaActivityV6 activity;
	final CachedTalkListRequest item;

	PlazaSendCallback(PlazaActivityV6 activity, CachedTalkListRequest item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void doingCallBack() {
		activity.getHandler().sendMessage(
				activity.getHandler().obtainMessage(
						10200, item));
	}
}
