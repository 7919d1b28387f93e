/*
 * Sends the article request to ApiConfig.plazaGetArticle() with the caller's Bundle and callback;
 * the empty handleMessage keeps nothing from the response on this object.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

/**
 * 获取文章
 * 
 * 
 */
public class MicunPlazaGetArticleOperate extends BaseOperate {

	public void request(Context mContext, Bundle data,
			IRequestCallBack callBack) {
		super.request(mContext, ApiConfig.plazaGetArticle(), data, callBack);
	}

	@Override
	public void handleMessage(JSONObject jobject) {

	};

}
