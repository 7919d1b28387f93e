/*
 * Sends a comment-praise request to ApiConfig.plazaCommentPraise(). handleMessage stores the
 * response's "result" string, which is empty when the key is absent, so callers can compare it
 * with RESULT_OK.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class CommentAddLikeOperate extends BaseOperate {
	public static String RESULT_OK = "OK";
	String result="";
	public String getResult() {
		return result;
	}

	public void request(Context context, Bundle params,
			IRequestCallBack callBack) {
		super.request(context, ApiConfig.plazaCommentPraise(), params, callBack);
	}

	@Override
	public void handleMessage(JSONObject json) {
		result = json.optString("result");
	}

}
