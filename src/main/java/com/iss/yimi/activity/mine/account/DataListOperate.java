/*
 * Fetches the uncompleted-mission list and turns each element of its data_list array into a
 * Mission with MineJsonParser.parseTask. The results are collected in records, which the caller
 * reads through getRecords.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.iss.yimi.activity.mine.model.Mission;
import com.iss.yimi.activity.mine.parser.MineJsonParser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@ClassName: DataListOperate
 *@Description:数据列表解析
 */
public class DataListOperate extends BaseOperate {

	/**
	 * Created once in the constructor and appended to on every parse, so reusing one instance for
	 * several requests accumulates the missions from all of them.
	 */
	private List<Mission> records ;

	public void requestDataList(Context ctx, Bundle bundle, OperateCallback uiCallBack) {
		super.execute(ctx, ApiUrls.uncompletedMissionUrl(), bundle, uiCallBack);
	}

	public List<Mission> getRecords() {
		return records;
	}

	public DataListOperate() {
		records = new ArrayList<Mission>();
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json.has("data_list")) {
			JSONArray array = json.optJSONArray("data_list");

			// A JSONException for one element is logged and that element skipped, so the list
			// still keeps the other missions.
			for (int i = 0; i < array.length(); ++i) {
				try {
					Mission mission = MineJsonParser.parseTask(array.getJSONObject(i));
					records.add(mission);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
