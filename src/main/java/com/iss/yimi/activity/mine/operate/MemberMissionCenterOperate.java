/*
 * Loads the mission centre through ApiConfig.memberMissionCenter(). handleMessage fills ads with
 * the raw advertise_list objects and builds one MissionGroup per group_list entry. Each group
 * takes its name from the entry's name field and its Missions from the entry's own data_list,
 * parsed through MemberUtils. Both lists only grow.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.mine.model.MissionGroup;
import com.iss.yimi.activity.mine.model.Mission;
import com.iss.yimi.activity.mine.utils.MemberUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberMissionCenterOperate extends BaseOperate {
	private List<JSONObject> ads = new ArrayList<JSONObject>();
	private List<MissionGroup> missionGroupList = new ArrayList<MissionGroup>();

	public List<JSONObject> getAds() {
		return ads;
	}

	public List<MissionGroup> getMissionGroupList() {
		return missionGroupList;
	}

	public void request(Context context, Bundle params,
			IRequestCallBack callback) {
		super.request(context, ApiConfig.memberMissionCenter(), params,
				callback);
	}

	@Override
	public void handleMessage(JSONObject object) {
		// advertise_list 广告图片列表（json数组）

		if (object.has("advertise_list")) {
			JSONArray advertiseArray = object.optJSONArray("advertise_list");
			// There is no null check here, so an advertise_list key must hold an array.
			for (int i = 0; i < advertiseArray.length(); i++) {
				try {
					// An advertise element that is not an object throws and is dropped without any
					// log, because the catch block is empty.
					JSONObject obj = advertiseArray.getJSONObject(i);
					ads.add(obj);
				} catch (JSONException e) {
				}
			}
		}

		// group_list 任务列表
		if (object.has("group_list")) {
			JSONArray groupArray = object.optJSONArray("group_list");
			for (int i = 0; i < groupArray.length(); i++) {
				try {
					// The group is created before its element is read. If the element is not an
					// object, the exception skips the whole group and it is never added.
					MissionGroup group = new MissionGroup();
					JSONObject obj = groupArray.getJSONObject(i);
					// name 组名称
					group.setName(obj.optString("name"));
					// data_list 任务列表
					if (obj.has("data_list")) {
						// setMissionList is called only inside this branch, so a group without
						// data_list never has it set.
						JSONArray dataArray = obj.optJSONArray("data_list");
						List<Mission> missionList = new ArrayList<Mission>();
						for (int j = 0; j < dataArray.length(); j++) {
							try {
								Mission mission = MemberUtils
										.JsonToMission(dataArray
												.getJSONObject(j));
								missionList.add(mission);
							} catch (JSONException e) {
								// A bad mission element is skipped alone; the group and its other
								// missions are still added.
								e.printStackTrace();
							}
						}
						group.setMissionList(missionList);
					}
					// The group is added even when data_list is absent.
					missionGroupList.add(group);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
