/*
 * Sends the Bundle to ApiUrls.lotteryUrl() and keeps the response's integer "add_lottery" for
 * getAddLottery.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import org.json.JSONObject;

public class LotteryRequest extends BaseOperate {

	private int addLottery;

	public int getAddLottery() {
		return addLottery;
	}

	@Override
	public void parseJson(JSONObject json) {
		// optInt gives 0 for a missing or non-numeric key, so a malformed reply also reads as 0.
		this.addLottery = json.optInt("add_lottery");
	}

	public void send(Context context, Bundle bundle,
			OperateCallback callback) {
		super.execute(context, ApiUrls.lotteryUrl(),
				bundle, callback);
	}
}
