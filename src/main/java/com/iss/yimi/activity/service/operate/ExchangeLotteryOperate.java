/*
 * Sends an exchange request to ApiConfig.prizeExchangeLottery(). handleMessage reads the remaining
 * score, the number of lottery draws now available and the score-to-draw ratio into fields that
 * the getters expose. Those fields read 0 until a response has been handled.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

/** 
 * @ClassName: ExchangeLotteryOperate 
 * @Description: 兑换化妆品及抽奖(PRIZE) 
 *
 */
public class ExchangeLotteryOperate extends BaseOperate{
	private int mCurrentScore = 0;  //兑换后剩余分数
	private int mLotteryTimes = 0;  //可抽奖次数
	private int mExchangeBase = 0;  //分数折换抽奖机会比例
	
	public int getCurrentScore() {
		return mCurrentScore;
	}

	public int getLotteryTimes() {
		return mLotteryTimes;
	}

	public int getExchangeBase() {
		return mExchangeBase;
	}

	public void request(Context context, Bundle params,
			IRequestCallBack callBack) {
		super.request(context, ApiConfig.prizeExchangeLottery(), params, callBack);
	}

	@Override
	public void handleMessage(JSONObject json) {
		mCurrentScore = json.optInt("current_score", 0);
		mLotteryTimes = json.optInt("lottery_times", 0);
		// Unlike the other two fields, a missing key gives 100 rather than 0, so a caller dividing
		// by it does not get 0 from an absent value.
		mExchangeBase = json.optInt("exchange_base", 100);	
	}

}
