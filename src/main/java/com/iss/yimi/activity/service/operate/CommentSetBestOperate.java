/*
 * Sends the set-best-answer request to ApiConfig.plazaSetBestAnswer() and keeps the response's
 * comment_reward string. That field is null until handleMessage runs and empty when the key is
 * missing.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class CommentSetBestOperate  extends BaseOperate {
	public static String RESULT_OK = "OK";
	String comment_reward;
	public String getComment_reward() {
		return comment_reward;
	}

	public void request(Context context, Bundle params,
			IRequestCallBack callBack) {
		super.request(context, ApiConfig.plazaSetBestAnswer(), params,
				callBack);
	}

	@Override
	public void handleMessage(JSONObject json) {
		comment_reward = json.optString("comment_reward");
	}
}
