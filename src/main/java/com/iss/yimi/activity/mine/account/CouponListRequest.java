/*
 * Requests the exchange-list endpoint and turns each data_list entry into a Coupon with
 * MineJsonParser.parseCoupon. The coupon list is never cleared, so results accumulate across
 * parses.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.iss.yimi.activity.mine.model.Coupon;
import com.iss.yimi.activity.mine.parser.MineJsonParser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

/**
 * 红包兑换列表
 *
 */
public class CouponListRequest extends BaseOperate {

	private List<Coupon> coupons = new ArrayList<Coupon>();

	public void loadCoupons(Context mContext, Bundle params, OperateCallback resultCallback) {
		super.execute(mContext, ApiUrls.exchangeListUrl(), params, resultCallback);
	}

	public List<Coupon> getCoupons() {
		return coupons;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject.has("data_list")) {
			JSONArray dataArray = jsonObject.optJSONArray("data_list");

			// Entries that are not JSON objects, or that parseCoupon rejects with a JSONException,
			// are logged and skipped. The rest keep their response order.
			for (int i = 0; i < dataArray.length(); i++) {
				try {
					Coupon coupon = MineJsonParser.parseCoupon(dataArray.getJSONObject(i));
					coupons.add(coupon);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
