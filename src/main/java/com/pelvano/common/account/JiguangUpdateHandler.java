/*
 * Response listener that supplies the login activity's context and, when apiCode is "200", logs
 * the whole JSON body under the "test" tag; any other code is ignored without feedback.
 */
package com.pelvano.common.account;

import android.content.Context;

import com.iss.yimi.util.LogUtil;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class JiguangUpdateHandler extends AbstractJsonResponseListener {

	final LoginActivity activity;

	JiguangUpdateHandler(LoginActivity target) {
		activity = target;
	}

	public Context getContext() {
		return activity.context;
	}

	public void onResponse(JSONObject json, String apiCode, int statusCode) {

		if ("200".equals(apiCode)) {
			LogUtil.warn("test", "JIGUANG updateDeviceSn:" + json.toString());
		}
	}
}
