/*
 * Sends the base profile update to the updBase endpoint and only logs the reply under the test
 * tag; no fields are kept.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.LogUtil;

import org.json.JSONObject;

public class UpdateBaseOperate extends BaseOperate {

	public void request(Context context, Bundle data, IRequestCallBack callback) {
		this.request(context, ApiConfig.updBase(), data, callback);
	}

	@Override
	public void handleMessage(JSONObject json) {
		LogUtil.log("test", "UpdateBaseOperate json:"+json.toString());
	}

}
