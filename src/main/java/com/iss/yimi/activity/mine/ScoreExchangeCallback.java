/*
 * When invoked, posts the ScoreRequest2 result to the ScoreExchangeActivity handler as message
 * 10000 for processing; nothing is posted when the result is null.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.service.request.ScoreRequest2;
import com.iss.yimi.response.BaseOperate.OperateCallback;

	class ScoreExchangeCallback implements OperateCallback {

		final ScoreExchangeActivity activity;
		final ScoreRequest2 result;
		
		ScoreExchangeCallback(ScoreExchangeActivity activity, ScoreRequest2 result){
			this.activity = activity;
			this.result = result;
		}
		
		@Override
		public void doingCallBack() {
			if (result != null)
				activity.getHandler().sendMessage(
						activity.getHandler().obtainMessage(
								10000, result));
		}

	}
