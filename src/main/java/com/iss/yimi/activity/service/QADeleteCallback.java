/*
 * Finishes a delete-answer request. On success the answer leaves the talk's list and both of the
 * activity's comment lists, the comment count drops by one and MSG_REFRESH_COMMENTS carries the
 * talk to the handler. Otherwise MSG_REFRESH_TALK carries the request so the handler can show the
 * error.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.EventAckRequest;
import com.iss.yimi.response.BaseOperate;

class QADeleteCallback implements BaseOperate.OperateCallback {
	final QADetailActivity activity;
	final EventAckRequest task;
	final TalkItem model;
	final TalkComment answer;
	QADeleteCallback(QADetailActivity activity,EventAckRequest task,TalkItem model,TalkComment answer){
		this.activity  = activity;
		this.task = task;
		this.model = model;
		this.answer = answer;
	}
	
	//删除结束后更新列表并通知UI
	@Override
	public void doingCallBack() {
		// A null request is treated like a failure and goes to the else branch.
		if (task != null && task.isSuccess()) {
			model.getComment_list().remove(answer);
			activity.comments.remove(answer);
			activity.allComments.remove(answer);
			// Count text "3" becomes 2; text that does not parse leaves 0, which becomes -1 and is
			// clamped back to 0.
			int count = 0;
			try {
				 count = Integer.parseInt(model.getComment_count());
			      
				}catch (Exception e) {
				e.printStackTrace();
				}
			count --;
			count = count<0?0:count;
			model.setComment_count(""+count);
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							QADetailActivity.MSG_REFRESH_COMMENTS, model));
		}else{
			 // 通知错误
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							QADetailActivity.MSG_REFRESH_TALK, task));
		}

	}

}
