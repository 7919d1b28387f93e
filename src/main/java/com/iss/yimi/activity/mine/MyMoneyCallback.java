/*
 * Posts the money detail request to the activity's handler as message 10000, with the request in
 * obj, so the result is handled in the handler's message loop. A null request sends nothing.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.PointsDetailRequest;
import com.iss.yimi.response.BaseOperate;

class MyMoneyCallback implements BaseOperate.OperateCallback {
	final MyWordPointsOrMoneyActivity activity;
	final PointsDetailRequest moneyItem;

	MyMoneyCallback(MyWordPointsOrMoneyActivity activity,
			PointsDetailRequest moneyItem) {
		this.activity = activity;
		this.moneyItem = moneyItem;
	}

	@Override
	public void doingCallBack() {
		if (moneyItem != null) {
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							10000,
							moneyItem));
		}
	}

}
