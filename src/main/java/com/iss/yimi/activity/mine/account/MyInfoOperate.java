/*
 * Fetches the user's membership and earnings summary and copies five top-level fields of the reply
 * into boxed fields that are read through getters.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import org.json.JSONObject;

/**
 *@ClassName: MyInfoOperate
 *@Description:我的收益数据
 */
public class MyInfoOperate extends BaseOperate {
	// 会员等级
	private Integer memberLevel;
	// 会员名称
	private String memberName;
	// 积分
	private Integer score;
	// 金额
	private Integer money;
	// 签到状态
	private Integer checkInStatus;

	public void requestMyInfo(Context ctx, Bundle bundle, OperateCallback uiCallBack) {
		super.execute(ctx, ApiUrls.myInfoUrl(), bundle, uiCallBack);
	}

	/**
	 * Returns null until a reply has been parsed, since the boxed fields start unset.
	 */
	public Integer getCheckInStatus() {
		return checkInStatus;
	}

	public Integer getMemberLevel() {
		return memberLevel;
	}

	public String getMemberName() {
		return memberName;
	}

	public Integer getMoney() {
		return money;
	}

	public Integer getScore() {
		return score;
	}

	@Override
	public void parseJson(JSONObject json) {
		LogUtil.warn("test", "my_info json:" + json.toString());
		// Each number defaults to 0 when its key is missing, so a getter returning 0 cannot tell a
		// missing value from a real zero; memberName becomes an empty string instead.
		memberLevel = json.optInt("member_level", 0);
		memberName = json.optString("member_name");
		score = json.optInt("score", 0);
		money = json.optInt("money", 0);
		checkInStatus = json.optInt("check_in_status", 0);
	}
}
