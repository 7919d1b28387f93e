package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class MineInfoActionIntentionCityCallback implements BaseOperate.OperateCallback {
	final MineInfoActionActivityV7 activity;
	final String field;

	MineInfoActionIntentionCityCallback(MineInfoActionActivityV7 activity, String field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public void doingCallBack() {
		// Stores the hoped-for city on mineInfo when the operation calls back.
		activity.mineInfo.setIntentionCity(field);
	}
}
