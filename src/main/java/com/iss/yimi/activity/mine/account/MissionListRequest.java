/*
 * Requests the completed-mission endpoint and parses each data_list entry into a Mission with
 * MineJsonParser.parseTask, appending to a list that is never cleared.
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
import com.iss.yimi.activity.mine.parser.MineJsonParser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

/**
 * 已完成任务
 *
 */
public class MissionListRequest extends BaseOperate {

	private List<Mission> missions = new ArrayList<Mission>();

	public void loadMissions(Context mContext, Bundle params, OperateCallback resultCallback) {
		super.execute(mContext, ApiUrls.completedMissionUrl(), params, resultCallback);
	}

	public List<Mission> getMissions() {
		return missions;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject.has("data_list")) {
			JSONArray missionArray = jsonObject.optJSONArray("data_list");
			// Missions keep response order. An entry that is not an object, or that parseTask
			// rejects, is logged and left out, so the list can be shorter than data_list.
			for (int i = 0; i < missionArray.length(); i++) {
				try {
					Mission mission = MineJsonParser.parseTask(missionArray.getJSONObject(i));
					missions.add(mission);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
