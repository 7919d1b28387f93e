/*
 * Posts params to the check-in endpoint and keeps no data from the response, because parseJson is
 * empty.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

/**
 * 客户签到
 *
 */
public class SubmitRequest extends BaseOperate {

	public void submit(Context mContext, Bundle params, OperateCallback resultCallback) {
		super.execute(mContext, ApiUrls.checkInUrl(), params, resultCallback);
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
	}
}
