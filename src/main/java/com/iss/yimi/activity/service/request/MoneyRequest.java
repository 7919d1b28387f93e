/*
 * Sends the Bundle to ApiUrls.moneyUrl() and keeps the response's "money" value, defaulting to 0,
 * for getMoney.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import org.json.JSONObject;

public class MoneyRequest extends BaseOperate {

	/**
	 * Boxed, but it starts at 0 and parseJson stores an autoboxed int, so getMoney does not return
	 * null.
	 */
	private Integer money = 0;

	public void send(Context context, Bundle bundle,
			OperateCallback callback) {
		super.execute(context,  ApiUrls.moneyUrl(),
				bundle, callback);
	}

	public Integer getMoney() {
		return money;
	}

	@Override
	public void parseJson(JSONObject json) {
		money = json.optInt("money", 0);
	}

}
