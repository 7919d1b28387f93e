/*
 * Copies fields from server JSON objects into Coupon, Mission and MemberLevel models, one static
 * method per model. Each method reads fields with org.json opt getters, so a missing key gives 0
 * for numbers and an empty string for text instead of throwing.
 */
package com.iss.yimi.activity.mine.parser;

import com.iss.yimi.activity.mine.model.Coupon;
import com.iss.yimi.activity.mine.model.MemberLevel;
import com.iss.yimi.activity.mine.model.Mission;

import org.json.JSONObject;

/**
 * 解析数据
 */
public class MineJsonParser {

	public static Coupon parseCoupon(JSONObject obj) {
		Coupon coupon = new Coupon();
		coupon.setPid(obj.optLong("pid"));
		coupon.setName(obj.optString("name"));
		coupon.setMoney(obj.optInt("money"));
		coupon.setUsed_count(obj.optInt("used_count"));
		coupon.setStatus(obj.optInt("status"));
		return coupon;
	}
	
	public static Mission parseTask(JSONObject obj) {
		Mission model = new Mission();
		model.setName(obj.optString("name"));
		model.setReward(obj.optString("reward"));
		model.setCompleted(obj.optInt("completed"));
		// The -1 default tells a missing total apart from a real value, so setTotal is only called
		// when the key holds a number of 0 or more. Otherwise the Mission keeps its own default.
		int total = obj.optInt("total", -1);
		if (total >= 0) {
			model.setTotal(obj.optInt("total"));
		}
		model.setAction(obj.optInt("action"));
		model.setTime(obj.optString("time"));
    
		return model;
	}
	
	public static MemberLevel parseLevel(JSONObject obj) {
		MemberLevel level = new MemberLevel();
		level.setLevel(obj.optInt("level"));
		level.setName(obj.optString("name"));
		level.setMin_score(obj.optInt("min_score"));
		level.setCheck_award(obj.optString("check_award"));
		level.setUp_award(obj.optString("up_award"));
		level.setLottery_money(obj.optString("lottery_money"));
		level.setLottery_award(obj.optString("lottery_award"));
		return level;
	}
}
