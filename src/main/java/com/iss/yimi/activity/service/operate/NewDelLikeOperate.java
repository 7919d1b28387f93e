/*
 * Removes a like by posting the caller's bundle to the delete-praise endpoint. handleMessage reads
 * nothing from the reply, so no data is kept.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

/**
 * 新版 删除点赞
 * 
 */
public class NewDelLikeOperate extends BaseOperate {

	public void request(Context context, Bundle param, IRequestCallBack callback) {
		super.request(context, ApiConfig.plazaDelPraise(), param, callback);
	}

	@Override
	public void handleMessage(JSONObject json) {
	}

}
