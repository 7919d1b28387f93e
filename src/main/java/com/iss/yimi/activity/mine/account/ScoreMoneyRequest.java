/*
 * Queries the register-reward endpoint and stores the score and money integers from the response.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

public class ScoreMoneyRequest extends BaseOperate {

	public void loadScoreMoney(Context mContext, Bundle params, OperateCallback resultCallback) {
		super.execute(mContext, ApiUrls.queryRegisterRewardUrl(), params, resultCallback);
	}

	/**
	 * Both fields stay null until parseJson runs, unlike the other requests that start at 0. After
	 * a parse, a missing key reads as 0.
	 */
	private Integer money;

	private Integer score;

	public Integer getMoney() {
		return money;
	}

	public Integer getScore() {
		return score;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		score = jsonObject.optInt("score");
		money = jsonObject.optInt("money");
	}
}
