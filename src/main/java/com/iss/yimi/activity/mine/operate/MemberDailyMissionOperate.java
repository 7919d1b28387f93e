/*
 * Loads daily missions. The request method targets ApiConfig.memberDailyMission(), and
 * handleMessage turns each data_list element into a Mission through MemberUtils.JsonToMission. The
 * results are appended to missionList, which is never cleared between calls.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.mine.model.Mission;
import com.iss.yimi.activity.mine.utils.MemberUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses daily missions from data_list into Mission objects.
 */
public class MemberDailyMissionOperate extends BaseOperate {
	private List<Mission> missionList = new ArrayList<Mission>();

	public List<Mission> getMissionList() {
		return missionList;
	}

	public void request(Context context, Bundle params,
			IRequestCallBack callback) {
		super.request(context, ApiConfig.memberDailyMission(), params, callback);
	}

	@Override
	public void handleMessage(JSONObject object) {
		if (object.has("data_list")) {
			JSONArray dataArray = object.optJSONArray("data_list");
			// There is no null check here, so whenever the data_list key exists its value must be
			// an array.
			for (int i = 0; i < dataArray.length(); i++) {
				try {
					Mission mission = MemberUtils.JsonToMission(dataArray
							.getJSONObject(i));
					missionList.add(mission);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
