/*
 * Submits an exchange with the caller's params to ApiConfig.memberExchangeSubmit(). handleMessage
 * reads nothing, so no result is stored on this object.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class MemberExchangeSubmitOperate extends BaseOperate {

	public MemberExchangeSubmitOperate() {
	}

	public void request(Context context, Bundle params,
			IRequestCallBack callback) {
		super.request(context, ApiConfig.memberExchangeSubmit(), params,
				callback);
	}

	@Override
	public void handleMessage(JSONObject object) {
	}

}
