/*
 * Converts JSON objects from the server into MemberModel, Mission and Coupon models, one static
 * method per type. Each method builds a fresh model and copies named keys through the org.json opt
 * getters, so a missing key gives 0, 0L or an empty string instead of throwing.
 */
package com.iss.yimi.activity.mine.utils;

import com.iss.yimi.activity.mine.model.Coupon;
import com.iss.yimi.activity.mine.model.MemberModel;
import com.iss.yimi.activity.mine.model.Mission;

import org.json.JSONObject;

public class MemberUtils {
	
	public static MemberModel JsonToMember(JSONObject object){
		MemberModel model = new MemberModel();
		model.setLevel(object.optInt("level"));
		model.setName(object.optString("name"));
		model.setMin_score(object.optInt("min_score"));
		model.setCheck_award(object.optString("check_award"));
		model.setUp_award(object.optString("up_award"));
		model.setLottery_money(object.optString("lottery_money"));
		model.setLottery_award(object.optString("lottery_award"));
		return model;
	}

	public static Mission JsonToMission(JSONObject object){
		Mission model = new Mission();
		model.setName(object.optString("name"));
		model.setReward(object.optString("reward"));
		model.setCompleted(object.optInt("completed"));
		// The -1 default detects a missing or negative total; in that case setTotal is skipped and
		// the model keeps whatever total it was constructed with, instead of being set to 0.
		if (object.optInt("total", -1) >= 0) {
			model.setTotal(object.optInt("total"));
		}
		
		model.setAction(object.optInt("action"));
		model.setTime(object.optString("time"));
		return model;
	}

	public static Coupon JsonToExchange(JSONObject object){
		Coupon model = new Coupon();
		model.setPid(object.optLong("pid"));
		model.setName(object.optString("name"));
		model.setMoney(object.optInt("money"));
		model.setUsed_count(object.optInt("used_count"));
		model.setStatus(object.optInt("status"));
		return model;
	}
}
