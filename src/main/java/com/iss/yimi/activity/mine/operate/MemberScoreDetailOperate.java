/*
 * Requests the member's points detail and parses the reply into a total score, a next-page flag,
 * the raw plus_list objects and a flat list of PointsRecord rows with a header row before each new
 * group. request stores the caller's last group name before it delegates to BaseOperate.request.
 * handleMessage compares each record's group name with that value, so a page that continues the
 * previous page's group gets no duplicate header. Both lists grow across responses on the same
 * instance and are never cleared here.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.mine.model.PointsRecord;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberScoreDetailOperate extends BaseOperate {

	/**
	 * Holds the score from the latest reply; optInt gives 0 when the field is missing.
	 */
	private Integer score=0;

	private List<JSONObject> plusList=new ArrayList<JSONObject>();

	private Integer exist_next_page=0;

	/**
	 * Mixes header rows of type 0, which carry only a group name, with the parsed record rows, in
	 * reply order.
	 */
	private List<PointsRecord> pointRecordList=new ArrayList<PointsRecord>();

	/**
	 * Group name of the most recent header added; updated while parsing so later pages continue
	 * from it.
	 */
	private String last_month;

	public Integer getScore() {
		return score;
	}

	public List<JSONObject> getPlusList() {
		return plusList;
	}

	public Integer getExist_next_page() {
		return exist_next_page;
	}


	public List<PointsRecord> getPointRecordList() {
		return pointRecordList;
	}



	/**
	 * Pass null for the first page so the first record always gets a header, or pass the last
	 * group shown so a continued group gets none.
	 */
	public void request(Context context, Bundle bundle, String last_month, IRequestCallBack callback){
		this.last_month=last_month;
		this.request(context, ApiConfig.memberScoreDetail(), bundle, callback);
	}



	@Override
	public void handleMessage(JSONObject json) {
		score=json.optInt("score");
		exist_next_page=json.optInt("exist_next_page");
		// Only objects that read as JSON objects are added; any entry that fails is silently
		// skipped.
		if(json.has("plus_list")){
			JSONArray array=json.optJSONArray("plus_list");
			for (int i = 0; i < array.length(); i++) {
				try {
					plusList.add(array.getJSONObject(i));
				} catch (JSONException e) {
				}
			}
		}
		if(json.has("data_list")){
			JSONArray array=json.optJSONArray("data_list");
			for (int i = 0; i < array.length(); i++) {
				PointsRecord pointItem=new PointsRecord(array.optJSONObject(i));
				// Example: with last_month null and records in groups A, A, B, the list becomes
				// header A, record, record, header B, record; with last_month A the leading header
				// is left out.
				if(last_month==null||!last_month.equals(pointItem.getGroup_name())){
					last_month=pointItem.getGroup_name();
					PointsRecord groupItem=new PointsRecord();
					groupItem.setType(0);
					groupItem.setGroup_name(last_month);
					pointRecordList.add(groupItem);
				}
				pointRecordList.add(pointItem);
			}
		}
	}

}
