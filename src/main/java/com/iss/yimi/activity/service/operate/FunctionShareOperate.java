/*
 * Sends the function-share request built from ApiConfig.functionShare(). handleMessage keeps
 * nothing from the response, so this class has no data to return.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class FunctionShareOperate extends BaseOperate{

	public void request(Context context, Bundle params,
			IRequestCallBack callBack) {
		super.request(context, ApiConfig.functionShare(), params, callBack);
	}

	@Override
	public void handleMessage(JSONObject json) {}
}
