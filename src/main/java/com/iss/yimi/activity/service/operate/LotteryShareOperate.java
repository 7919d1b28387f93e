/*
 * Sends the lottery share request with the caller's Bundle and callback and keeps add_lottery from
 * the response.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

/**
 * 抽奖引导分享
 * 
 */
public class LotteryShareOperate extends BaseOperate {

	/** 获取分享加到的抽奖机会 */
	private int add_lottery;

	public int getAdd_lottery() {
		return add_lottery;
	}

	public void request(Context mContext, Bundle data,
			IRequestCallBack callBack) {
		super.request(mContext, ApiConfig.prizeLotteryShare(), data, callBack);
	}

	@Override
	public void handleMessage(JSONObject jobject) {
		// Falls back to 0 when the key is absent.
		add_lottery = jobject.optInt("add_lottery");
	}

}
