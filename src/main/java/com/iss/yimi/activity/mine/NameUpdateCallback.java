/*
 * When invoked, posts the UpdateOperate result to the NameEditActivity handler as message 10000,
 * so the handler receives it as a message; a null result posts nothing.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

	class NameUpdateCallback implements OperateCallback {

		final NameEditActivity activity;
		final UpdateOperate result;
		
		NameUpdateCallback(NameEditActivity activity, UpdateOperate result){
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
