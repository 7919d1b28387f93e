/*
 * Queries the wallet-balance endpoint and stores the integer money field from the response.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

/**
 * 钱包余额查询
 *
 */
public class MoneyRequest extends BaseOperate {

	private Integer money = 0;

	public void loadMoney(Context mContext, Bundle params, OperateCallback resultCallback) {
		super.execute(mContext, ApiUrls.queryMoneyUrl(), params, resultCallback);
	}

	public Integer getMoney() {
		return money;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		// A missing or non-numeric money value sets the balance to 0 instead of raising an error.
		money = jsonObject.optInt("money", 0);
	}
}
