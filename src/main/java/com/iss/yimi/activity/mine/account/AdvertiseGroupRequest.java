/*
 * Fetches the mission-center endpoint and splits its response into two lists: raw advertisement
 * objects, and named mission groups that each hold Mission objects built by
 * MineJsonParser.parseTask. loadAdvertises only starts the request. parseJson fills the lists,
 * which callers then read through the getters. Both lists are appended to and never cleared, so
 * one instance collects the results of every response it parses.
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
import com.iss.yimi.activity.mine.model.MissionGroup;
import com.iss.yimi.activity.mine.parser.MineJsonParser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

/**
 * 广告列表。
 *
 */
public class AdvertiseGroupRequest extends BaseOperate {

	/**
	 * Advertisement entries are kept as raw JSONObjects in response order. An element of
	 * advertise_list that is not an object is skipped without logging.
	 */
	private List<JSONObject> advertises = new ArrayList<JSONObject>();

	private List<MissionGroup> groups = new ArrayList<MissionGroup>();

	public void loadAdvertises(Context mContext, Bundle params, OperateCallback resultCallback) {
		super.execute(mContext, ApiUrls.missionCenterUrl(), params, resultCallback);
	}

	public List<JSONObject> getAdvertises() {
		return advertises;
	}

	public List<MissionGroup> getGroups() {
		return groups;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {

		if (jsonObject.has("advertise_list")) {
			JSONArray advertiseArray = jsonObject.optJSONArray("advertise_list");

			for (int i = 0; i < advertiseArray.length(); i++) {
				try {
					JSONObject json = advertiseArray.getJSONObject(i);
					advertises.add(json);
				} catch (JSONException e) {
				}
			}
		}

		if (jsonObject.has("group_list")) {
			JSONArray groupArray = jsonObject.optJSONArray("group_list");

			for (int i = 0; i < groupArray.length(); i++) {
				try {
					MissionGroup group = new MissionGroup();

					JSONObject json = groupArray.getJSONObject(i);
					group.setName(json.optString("name"));

					// A group without data_list keeps the empty list that MissionGroup starts
					// with.
					if (json.has("data_list")) {
						JSONArray missionArray = json.optJSONArray("data_list");
						List<Mission> missions = new ArrayList<Mission>();

						for (int j = 0; j < missionArray.length(); j++) {
							try {
								// A mission that fails to parse is logged and dropped, and the
								// rest of its group is kept.
								Mission mission = MineJsonParser.parseTask(missionArray.getJSONObject(j));
								missions.add(mission);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						group.setMissionList(missions);
					}
					// If the group entry itself is not an object, the exception skips this line,
					// so the whole group is left out.
					groups.add(group);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
