/*
 * Sends params to the exchange-submit endpoint and keeps nothing from the response, because
 * parseJson is empty.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

/**
 * 兑换光电
 *
 */
public class NoDataRequest extends BaseOperate {

	public void load(Context mContext, Bundle params, OperateCallback resultCallback) {
		super.execute(mContext, ApiUrls.exchangeSubmitUrl(), params, resultCallback);
	}

	@Override
	public void parseJson(JSONObject jsonObject) {

	}
}
