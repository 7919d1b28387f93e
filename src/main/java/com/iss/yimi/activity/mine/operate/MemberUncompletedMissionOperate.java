/*
 * Requests the member's uncompleted missions and converts each data_list entry into a Mission
 * through MemberUtils.JsonToMission, appending it to the list that getMissionList returns.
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

public class MemberUncompletedMissionOperate extends BaseOperate {
	
	/**
	 * Accumulates across responses on the same instance; nothing here clears it.
	 */
	private List<Mission> missionList=new ArrayList<Mission>();

	public List<Mission> getMissionList() {
		return missionList;
	}
	
	public void request(Context context, Bundle data, IRequestCallBack callback) {
		this.request(context, ApiConfig.memberUncompletedMission(), data, callback);
	}

	@Override
	public void handleMessage(JSONObject json) {
		// A reply without data_list leaves the list unchanged.
		if(json.has("data_list")){
			JSONArray array=json.optJSONArray("data_list");
			for (int i = 0; i < array.length(); i++) {
				// An entry that cannot be read as an object is logged and skipped, so the other
				// missions still load.
				try {
					Mission mission=MemberUtils.JsonToMission(array.getJSONObject(i));
					missionList.add(mission);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
