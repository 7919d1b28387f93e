/*
 * Sends a request to the simple-action URL and ignores whatever the response contains.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import org.json.JSONObject;

/**
 * 简单的返回为空
 * 
 */
public class SimpleActionRequest extends BaseOperate {
	public SimpleActionRequest() {

	}

	public void load(Context context, Bundle param, OperateCallback callback) {
		super.execute(context, ApiUrls.simpleActionUrl(), param, callback);
	}

	/**
	 * Intentionally parses nothing, because this request is used only for whether it succeeds.
	 */
	@Override
	public void parseJson(JSONObject json) {

	}

}
