/*
 * Loads the member centre summary through ApiConfig.memberCenter(). handleMessage reads score,
 * money, level and level name from the JSON object, then turns member_list entries into
 * MemberModel and mission_list entries into Mission through MemberUtils. The getters return the
 * live fields and lists. The lists are only appended to, never cleared, so parsing twice on one
 * instance doubles their entries.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.mine.model.MemberModel;
import com.iss.yimi.activity.mine.model.Mission;
import com.iss.yimi.activity.mine.utils.MemberUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberCenterOperate extends BaseOperate{

	/**
	 * The numeric fields start at 0, and optInt also gives 0 for a missing or non-numeric key, so
	 * a reply without them reads the same as zero.
	 */
	private Integer score = 0;
	private Integer money = 0;
	private Integer member_level = 0;
	private String member_name;
	private List<MemberModel> memberList = new ArrayList<MemberModel>();
	private List<Mission> missionList = new ArrayList<Mission>();

	public Integer getScore() {
		return score;
	}

	public Integer getMoney() {
		return money;
	}

	public Integer getMember_level() {
		return member_level;
	}

	public String getMember_name() {
		return member_name;
	}

	public List<MemberModel> getMemberList() {
		return memberList;
	}

	public List<Mission> getMissionList() {
		return missionList;
	}
	
	
	
	public void request(Context context, Bundle params,
			IRequestCallBack callback) {
		super.request(context, ApiConfig.memberCenter(), params, callback);
	}

	@Override
	public void handleMessage(JSONObject object) {
		LogUtil.log("test", "member_center json:" + object.toString());

		// score 积分
		score = object.optInt("score");
		// money 金钱
		money = object.optInt("money");
		// member_level 用户级别
		member_level = object.optInt("member_level");
		// member_name 用户级别名称
		member_name = object.optString("member_name", "");
		// member_list 等级相关具体信息
		if (object.has("member_list")) {
			JSONArray memberListArray = object.optJSONArray("member_list");
			// The null check covers a member_list value that is not an array; in that case no
			// entries are read.
			for (int i = 0; memberListArray != null && i < memberListArray.length(); i++) {
				try {
					MemberModel member = MemberUtils.JsonToMember(memberListArray
							.getJSONObject(i));
					memberList.add(member);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// mission_list 任务列表
		if (object.has("mission_list")) {
			JSONArray missionListArray = object.optJSONArray("mission_list");
			// The mission loop follows the same rules: a non-array value reads nothing, and a bad
			// element is skipped alone.
			for (int i = 0; missionListArray != null && i < missionListArray.length(); i++) {
				try {
					Mission mission = MemberUtils.JsonToMission(missionListArray
							.getJSONObject(i));
					missionList.add(mission);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

}
