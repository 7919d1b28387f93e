/*
 * Turns a praise result into a bundle for the talk detail handler and sends it as message 10000.
 * The talk and the returned praise are always included, and a failed result also carries an error
 * text, with a fixed fallback when the result has none. A null result sends nothing.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.PraiseRequest;
import com.iss.yimi.response.BaseOperate;

class PraiseCallback implements BaseOperate.OperateCallback {
	final MicunTalkDetailActivity activity;
	final PraiseRequest praiseResult;
	final TalkItem talkItem;

	PraiseCallback(MicunTalkDetailActivity activity, PraiseRequest praiseResult, TalkItem talkItem) {
		this.activity = activity;
		this.praiseResult = praiseResult;
		this.talkItem = talkItem;
	}

	@Override
	public void doingCallBack() {
		if (praiseResult != null) {
			Bundle bundle = new Bundle();
			if (!praiseResult.isSuccess()) {
				String error = praiseResult.getError() != null ? praiseResult.getError() : "赞失败";
				bundle.putString("error", error);
			}
			bundle.putSerializable("MiCunItemModel", talkItem);
			bundle.putSerializable("Praise", praiseResult.getPraise());
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(10000, bundle));
		}
	}
}
