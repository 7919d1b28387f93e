/*
 * Once the save operation is done, stores value as the user's sex code. Non-numeric text makes
 * Integer.valueOf throw NumberFormatException.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class MineInfoSexSaveCallback implements BaseOperate.OperateCallback {
	final MineInfoActivityV4 activity;
	final String value;

	MineInfoSexSaveCallback(MineInfoActivityV4 activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void doingCallBack() {
		activity.user.setSex(Integer.valueOf(value));
	}
}
