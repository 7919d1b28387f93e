/*
 * Requests one lottery draw through ApiConfig.prizeGetLottery(). handleMessage keeps nothing from
 * the response, so this class returns no draw result of its own.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

/** 
 * @ClassName: GetLotteryOperate 
 * @Description: 抽一次奖
 *
 */
public class GetLotteryOperate extends BaseOperate{

	public void request(Context context, Bundle params,
			IRequestCallBack callBack) {
		super.request(context, ApiConfig.prizeGetLottery(), params, callBack);
	}

	@Override
	public void handleMessage(JSONObject json) {}

}
