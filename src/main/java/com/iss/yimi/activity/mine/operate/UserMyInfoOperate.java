/*
 * Fetches the current user's summary of level, level name, daily check-in status, points and
 * balance. It keeps these values in fields that the getters read once the callback has run.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.LogUtil;

import org.json.JSONObject;

public class UserMyInfoOperate extends BaseOperate {

	// 等级
	private Integer member_level;

	// 等级名称
	private String member_name;

	// 每日签到状态
	private Integer check_in_status;
	// 积分
	private Integer score;
	// 余额
	private Integer money;

	public Integer getMember_level() {
		return member_level;
	}

	public String getMember_name() {
		return member_name;
	}

	public Integer getScore() {
		return score;
	}

	public Integer getMoney() {
		return money;
	}

	public Integer getCheck_in_status() {
		return check_in_status;
	}

	public void request(Context context,Bundle data,IRequestCallBack callback) {
		this.request(context, ApiConfig.userMyInfo(), data, callback);
	}

	@Override
	public void handleMessage(JSONObject json) {
		LogUtil.log("test", "my_info json:"+json.toString());
		// Missing numeric fields become 0, and a missing member_name becomes the empty string from
		// optString.
		member_level = json.optInt("member_level", 0);
		member_name = json.optString("member_name");
		score = json.optInt("score", 0);
		money = json.optInt("money", 0);
		check_in_status = json.optInt("check_in_status", 0);
	}

}
