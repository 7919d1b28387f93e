/*
 * Posts the points list operation to the activity's handler as message 10000, with the operation
 * in obj, so the result is handled in the handler's message loop. A null operation sends nothing.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.ScoreListOperate;
import com.iss.yimi.response.BaseOperate;

class MyWordPointsCallback implements BaseOperate.OperateCallback {
	final MyWordPointsOrMoneyActivity activity;
	final ScoreListOperate pointsItem;

	MyWordPointsCallback(MyWordPointsOrMoneyActivity activity,
			ScoreListOperate pointsItem) {
		this.activity = activity;
		this.pointsItem = pointsItem;
	}

	@Override
	public void doingCallBack() {
		if (pointsItem != null) {
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							10000,
							pointsItem));
		}
	}

}
