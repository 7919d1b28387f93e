/*
 * Sends a request to ApiConfig.plazaCommentDelPraise() to withdraw a comment praise. handleMessage
 * keeps the response's "result" string, empty when absent, for comparison with RESULT_OK.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class CommentDelLikeOperate extends BaseOperate {
	public static String RESULT_OK = "OK";
	String result="";
	public String getResult() {
		return result;
	}

	public void request(Context context, Bundle params,
			IRequestCallBack callBack) {
		super.request(context, ApiConfig.plazaCommentDelPraise(), params, callBack);
	}

	@Override
	public void handleMessage(JSONObject json) {
		result = json.optString("result");
	}

}
