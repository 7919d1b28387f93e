/*
 * When invoked, rebuilds the MineInfoActivityV4 views, then, if an UpdateOperate is present, runs
 * the chained callback only on success.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class MineInfoUpdateCallback implements OperateCallback {

	final MineInfoActivityV4 activity;
	final UpdateOperate result;
	final OperateCallback callback;
	
	MineInfoUpdateCallback(MineInfoActivityV4 activity, UpdateOperate result, OperateCallback callback){
		this.activity = activity;
		this.result = result;
		this.callback = callback;
	}
	
	@Override
	public void doingCallBack() {

		activity.setupViews();

		if (result != null) {
			// The chained callback runs before the result is queued as message 10001, and the
			// message goes out whether or not the update succeeded.
			if (result.isSuccess() && callback != null)
				callback.doingCallBack();

			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							10001, result));

		}
		
	}

}
