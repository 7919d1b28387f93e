package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.CheckRequest;
import com.iss.yimi.response.BaseOperate;

class QaLoadCallback implements BaseOperate.OperateCallback {
	final QADetailActivity activity;
	final CheckRequest task;
	final TalkItem item;
	QaLoadCallback(QADetailActivity qaDetailActivity, CheckRequest task, TalkItem item){
		this.activity=qaDetailActivity;
		this.task=task;
		this.item=item;
	}

	@Override
	public void doingCallBack() {
		// Success posts MSG_DELETED with the item. A failed or null task posts MSG_RELOAD with the task,
		// which may be null.
		if (task != null && task.isSuccess()) {			
			
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(QADetailActivity.MSG_DELETED, item));
		} else {
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(QADetailActivity.MSG_RELOAD, this.task));
		}
	}

}
