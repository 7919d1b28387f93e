/*
 * Sends the Bundle to ApiUrls.scoreUrl() and keeps three integers from the reply, "current_score",
 * "lottery_times" and "exchange_base", for the getters.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import org.json.JSONObject;

public class ScoreRequest2 extends BaseOperate {

	/**
	 * All three stay 0 until a reply is parsed, and optInt keeps any missing or non-numeric key at
	 * 0.
	 */
	private int currentScore = 0, lotteryTimes = 0, exchangeBase = 0;

	@Override
	public void parseJson(JSONObject json) {
		this.currentScore = json.optInt("current_score", 0);
		this.lotteryTimes = json.optInt("lottery_times", 0);
		this.exchangeBase = json.optInt("exchange_base", 0);
	}

	public void send(Context context, Bundle bundle,
			OperateCallback callback) {
		super.execute(context, ApiUrls.scoreUrl(),
				bundle, callback);
	}

	public int getCurrentScore() {
		return currentScore;
	}

	public int getExchangeBase() {
		return exchangeBase;
	}

	public int getLotteryTimes() {
		return lotteryTimes;
	}

}
