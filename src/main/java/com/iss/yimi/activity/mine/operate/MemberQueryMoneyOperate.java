/*
 * Fetches the current money balance from ApiConfig.memberQueryMoney() and stores it in money. The
 * value is 0 before parsing and stays 0 when the key is missing.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class MemberQueryMoneyOperate extends BaseOperate {
	private Integer money = 0;

	public Integer getMoney() {
		return money;
	}

	public void request(Context context, Bundle params, IRequestCallBack callback) {
		super.request(context, ApiConfig.memberQueryMoney(), params, callback);
	}

	@Override
	public void handleMessage(JSONObject object) {
		// money 现有金钱
		money = object.optInt("money", 0);
	}

}
