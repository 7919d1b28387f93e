/*
 * Requests the lottery's initial state and keeps the current score, lottery times and exchange
 * base from the reply for the getters.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class InitLotteryOperate extends BaseOperate {
	private int mCurrentScore = 0;
	private int mLotteryTimes = 0;
	private int mExchangeBase = 0;

	public int getCurrentScore() {
		return mCurrentScore;
	}

	public int getLotteryTimes() {
		return mLotteryTimes;
	}

	public int getExchangeBase() {
		return mExchangeBase;
	}

	public void request(Context mContext, Bundle data,
			IRequestCallBack callBack) {
		super.request(mContext, ApiConfig.prizeInitLottery(), data, callBack);
	}

	@Override
	public void handleMessage(JSONObject jobject) {
		// Missing keys give 0, the same value the fields hold before any response.
		mCurrentScore = jobject.optInt("current_score", 0);
		mLotteryTimes = jobject.optInt("lottery_times", 0);
		mExchangeBase = jobject.optInt("exchange_base", 0);
	}

}
