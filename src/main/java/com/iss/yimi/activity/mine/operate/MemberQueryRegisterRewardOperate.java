/*
 * Queries the registration reward through ApiConfig.memberQueryRegisterReward() and stores its
 * score and money amounts.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class MemberQueryRegisterRewardOperate extends BaseOperate {
	/**
	 * Both fields start as null, so the getters return null until handleMessage runs. After it
	 * runs, optInt turns a missing key into 0.
	 */
	private Integer score;
	private Integer money;

	public Integer getScore() {
		return score;
	}

	public Integer getMoney() {
		return money;
	}

	public void request(Context context, Bundle params, IRequestCallBack callback) {
		super.request(context, ApiConfig.memberQueryRegisterReward(), params, callback);
	}

	@Override
	public void handleMessage(JSONObject object) {
		score = object.optInt("score");
		money = object.optInt("money");
	}

}
