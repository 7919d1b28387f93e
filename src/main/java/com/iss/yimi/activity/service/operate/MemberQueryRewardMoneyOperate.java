/*
 * Requests the member's reward money and stores the money value from the response for getMoney.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

/**
 * 获取会员的兑奖金目前数额的操作
 * 
 */
public class MemberQueryRewardMoneyOperate extends BaseOperate {

	/** 会员目前的奖金数额 */
	private Integer money = 0;

	public Integer getMoney() {
		return money;
	}

	public void request(Context mContext, Bundle data,
			IRequestCallBack callBack) {
		super.request(mContext, ApiConfig.memberQueryRewardMoney(), data,
				callBack);
	}

	@Override
	public void handleMessage(JSONObject jobject) {
		// A missing key yields 0, and since the field starts at 0, getMoney never returns null.
		money = jobject.optInt("money", 0);
	}

}
