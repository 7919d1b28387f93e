/*
 * Once the save operation is done, stores value as the user's job status. value must be decimal
 * integer text, or Integer.valueOf throws NumberFormatException.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class MineInfoJobStatusSaveCallback implements BaseOperate.OperateCallback {
	final MineInfoActivityV4 activity;
	final String value;

	MineInfoJobStatusSaveCallback(MineInfoActivityV4 activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void doingCallBack() {
		activity.user.setJobStatus(Integer.valueOf(value));
	}

}
