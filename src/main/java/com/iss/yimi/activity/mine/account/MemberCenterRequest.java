/*
 * Loads the member-center endpoint and keeps its summary: score, money, member level, member name,
 * the level definitions and the missions. parseJson overwrites the four scalar values on each call
 * but appends to both lists, so a reused instance keeps older levels and missions.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.iss.yimi.activity.mine.model.Mission;
import com.iss.yimi.activity.mine.model.MemberLevel;
import com.iss.yimi.activity.mine.parser.MineJsonParser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.LogUtil;

/**
 * 会员中心
 *
 */
public class MemberCenterRequest extends BaseOperate {

	private String memberName;

	private Integer score = 0;

	private Integer money = 0;

	private Integer memberLevel = 0;

	private List<MemberLevel> levelList = new ArrayList<MemberLevel>();

	private List<Mission> missionList = new ArrayList<Mission>();

	public void loadMemberCenter(Context mContext, Bundle params, OperateCallback resultCallback) {
		super.execute(mContext, ApiUrls.memberCenterUrl(), params, resultCallback);
	}

	public List<MemberLevel> getLevelList() {
		return levelList;
	}

	public Integer getMemberLevel() {
		return memberLevel;
	}

	public String getMemberName() {
		return memberName;
	}

	public List<Mission> getMissionList() {
		return missionList;
	}

	public Integer getMoney() {
		return money;
	}

	public Integer getScore() {
		return score;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		// The full response is logged at warn level under the tag test before any field is read.
		LogUtil.warn("test", "member_center json:" + jsonObject.toString());
		// optInt falls back to 0 for a missing or non-numeric key, so the three numeric fields
		// never become null after a parse.
		score = jsonObject.optInt("score");
		money = jsonObject.optInt("money");
		memberLevel = jsonObject.optInt("member_level");
		// A missing member_name yields an empty string. Before the first parse the field is still
		// null.
		memberName = jsonObject.optString("member_name", "");

		if (jsonObject.has("member_list")) {
			JSONArray levelArray = jsonObject.optJSONArray("member_list");
			// The null check covers a member_list that is present but not an array; in that case
			// the loop runs zero times.
			for (int i = 0; levelArray != null && i < levelArray.length(); i++) {
				try {
					MemberLevel level = MineJsonParser.parseLevel(levelArray.getJSONObject(i));
					levelList.add(level);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// {"type": 1, "action": 0, "total_number": 1, "completed_number": 1, "time": "s3600", "name": "阅读一篇文章", "reward": 80},
		if (jsonObject.has("mission_list")) {
			JSONArray missionArray = jsonObject.optJSONArray("mission_list");
			// Each entry has the shape of the sample above and becomes a Mission through
			// parseTask. Entries that fail are logged and skipped.
			for (int i = 0; missionArray != null && i < missionArray.length(); i++) {
				try {
					Mission mission = MineJsonParser.parseTask(missionArray.getJSONObject(i));
					missionList.add(mission);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
