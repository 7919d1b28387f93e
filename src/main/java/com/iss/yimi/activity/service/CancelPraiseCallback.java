/*
 * Rolls back one praise in the in-memory talk item after a cancel request returns, then hands the
 * request to the Q&A screen's handler.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.AckRequest;
import com.iss.yimi.response.BaseOperate;

/**
 * Applies a successful cancel to the cached item, then always posts the result to the handler as
 * MSG_PRAISE_DONE. A null result posts nothing.
 */
class CancelPraiseCallback implements BaseOperate.OperateCallback {

	private final QADetailActivity activity;
	private final TalkItem item;
	private final AckRequest result;
	private final PraiseUser praiser;

	CancelPraiseCallback(QADetailActivity activity, AckRequest result,
			TalkItem item, PraiseUser praiser) {
		this.activity = activity;
		this.result = result;
		this.item = item;
		this.praiser = praiser;
	}

	@Override
	public void doingCallBack() {
		if (null != result) {
			if (result.isSuccess()) {
				// Removes the praiser from the item's praise list and clears its praise field
				// before the count is adjusted.
				item.getPraise_list().remove(praiser);
				item.setPraise(null);
				int i = 0;
				try {
					// A null or non-numeric count leaves i at 0. The decrement and clamp then keep
					// the result non-negative: "3" becomes "2", while "0" or "abc" become "0".
					i = Integer.parseInt(item.getPraise_count());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				--i;
				if (i < 0) {
					i = 0;
				}
				item.setPraise_count(String.valueOf(i));
			}
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(QADetailActivity.MSG_PRAISE_DONE, result));
		}
	}
}
