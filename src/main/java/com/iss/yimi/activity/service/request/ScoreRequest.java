/*
 * Calls ApiUrls.exchangeLotteryUrl() and exposes three integers from the reply: current score,
 * lottery times and exchange base. All three read 0 until parseJson runs.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

import org.json.JSONObject;

public class ScoreRequest extends BaseOperate {
    private int currentScore = 0;
    private int lotteryTimes = 0;
    private int exchangeBase = 0;

    public ScoreRequest() {
        super();
    }

    public void send(Context context, Bundle data, OperateCallback callback) {
        super.execute(context, ApiUrls.exchangeLotteryUrl(), data, callback);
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

    @Override
    public void parseJson(JSONObject jsonObject) {
        currentScore = jsonObject.optInt("current_score", 0);
        lotteryTimes = jsonObject.optInt("lottery_times", 0);
        // Unlike the other two, a missing exchange_base becomes 100 rather than 0, so this field
        // changes from 0 to 100 even when the reply omits it.
        exchangeBase = jsonObject.optInt("exchange_base", 100);
    }
}
