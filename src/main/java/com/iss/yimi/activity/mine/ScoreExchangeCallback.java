package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.service.request.ScoreExchangeRequest;
import com.iss.yimi.response.BaseOperate.OperateCallback;

	class ScoreExchangeCallback implements OperateCallback {

		final ScoreExchangeActivity activity;
		final ScoreExchangeRequest result;
		
		ScoreExchangeCallback(ScoreExchangeActivity activity, ScoreExchangeRequest result){
			this.activity = activity;
			this.result = result;
		}
		
		@Override
		public void doingCallBack() {
			// Posts the exchange result as message 10000 to the activity handler. A null result
			// posts nothing.
			if (result != null)
				activity.getHandler().sendMessage(
						activity.getHandler().obtainMessage(
								10000, result));
		}

	}
