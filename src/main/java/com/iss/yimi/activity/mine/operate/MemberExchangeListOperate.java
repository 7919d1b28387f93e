/*
 * Loads exchangeable items through ApiConfig.memberExchangeList(). handleMessage turns each
 * data_list element into a Coupon through MemberUtils.JsonToExchange and appends it to
 * exchangeList, which is never cleared.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.mine.model.Coupon;
import com.iss.yimi.activity.mine.utils.MemberUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the exchange list from data_list into Coupon objects.
 */
public class MemberExchangeListOperate extends BaseOperate {
	private List<Coupon> exchangeList = new ArrayList<Coupon>();

	public List<Coupon> getExchangeList() {
		return exchangeList;
	}

	public void request(Context context, Bundle params, IRequestCallBack callback) {
		super.request(context, ApiConfig.memberExchangeList(), params, callback);
	}

	@Override
	public void handleMessage(JSONObject object) {
		if (object.has("data_list")) {
			JSONArray dataArray = object.optJSONArray("data_list");
			// There is no null check here, so a data_list key must hold an array.
			for (int i = 0; i < dataArray.length(); i++) {
				try {
					Coupon exchange = MemberUtils.JsonToExchange(dataArray.getJSONObject(i));
					exchangeList.add(exchange);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
