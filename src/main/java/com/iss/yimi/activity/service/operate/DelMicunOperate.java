/*
 * Sends the delete request built from ApiConfig.delMicun(). handleMessage keeps nothing from the
 * response, so this class has no data to return.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class DelMicunOperate extends BaseOperate{

	public void request(Context context, Bundle params,
			IRequestCallBack callBack) {
		super.request(context, ApiConfig.delMicun(), params, callBack);
	}

	@Override
	public void handleMessage(JSONObject json) {}
}
