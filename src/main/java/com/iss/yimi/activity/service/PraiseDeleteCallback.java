/*
 * Applies the result of removing a praise. On success it removes the praise user from the talk,
 * clears the talk's own praise and lowers its praise count; then any non-null response, whether it
 * succeeded or not, is posted as message 10001.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.AckRequest;
import com.iss.yimi.response.BaseOperate;

class PraiseDeleteCallback implements BaseOperate.OperateCallback {
	final MicunTalkDetailActivity activity;
	final AckRequest response;
	final TalkItem talkItem;
	final PraiseUser praiseItem;

	PraiseDeleteCallback(MicunTalkDetailActivity activity, AckRequest response, TalkItem talkItem, PraiseUser praiseItem) {
		this.activity = activity;
		this.response = response;
		this.talkItem = talkItem;
		this.praiseItem = praiseItem;
	}

	@Override
	public void doingCallBack() {
		if (response != null) {
			if (response.isSuccess()) {
				talkItem.getPraise_list().remove(praiseItem);
				talkItem.setPraise(null);
				int count = 0;
				try {
					// The count uses the same string handling as for comments: "1" becomes "0",
					// and a zero or unparsable count is stored as "0".
					count = Integer.parseInt(talkItem
							.getPraise_count());
				} catch (Exception e) {
					e.printStackTrace();
				}
				count--;
				if (count < 0) {
					count = 0;
				}
				talkItem.setPraise_count(String.valueOf(count));
			}
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							10001, response));
		}
	}
}
