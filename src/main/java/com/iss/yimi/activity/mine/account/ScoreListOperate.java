/*
 * Loads a page of score history, keeping the current score, the plus_list entries as raw JSON
 * objects and the data_list rows as PointsRecord objects. As rows are parsed, a header record of
 * type 0 is inserted wherever the group name changes. The group name last seen is carried in from
 * the caller, so a page that continues the previous page's group adds no second header.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.iss.yimi.activity.mine.model.PointsRecord;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@ClassName: ScoreListOperate
 *@Description:我的积分列表
 */
public class ScoreListOperate extends BaseOperate {
	// 积分
	private Integer score;
	// 加分列表
	private List<JSONObject> plusList;
	// 是否存在下一页
	private Integer existNextPage;
	// 数据列表
	private List<PointsRecord> dataList;
	// 上一个分组名
	private String lastGroupName;

	/**
	 * Starts the counters at 0 and the lists empty, so getters never return null before a reply
	 * arrives; each parse appends to the lists and does not clear them.
	 */
	public ScoreListOperate() {
		score = 0;
		plusList = new ArrayList<JSONObject>();
		existNextPage = 0;
		dataList = new ArrayList<PointsRecord>();
	}

	public void requestScoreList(Context ctx, Bundle bundle, String lastGroupName, OperateCallback uiCallBack) {
		this.lastGroupName = lastGroupName;
		super.execute(ctx, ApiUrls.scoreDetailUrl(), bundle, uiCallBack);
	}

	public Integer getExistNextPage() {
		return existNextPage;
	}

	public List<JSONObject> getPlusList() {
		return plusList;
	}

	public List<PointsRecord> getDataList() {
		return dataList;
	}

	public Integer getScore() {
		return score;
	}

	@Override
	public void parseJson(JSONObject json) {
		score = json.optInt("score");
		existNextPage = json.optInt("exist_next_page");
		if (json.has("plus_list")) {
			JSONArray plusArray = json.optJSONArray("plus_list");
			for (int i = 0; i < plusArray.length(); ++i) {
				try {
					plusList.add(plusArray.getJSONObject(i));
				} catch (JSONException e) {
				}
			}
		}
		if (json.has("data_list")) {
			JSONArray pointsRecordArray = json.optJSONArray("data_list");
			for (int i = 0; i < pointsRecordArray.length(); ++i) {
				PointsRecord record = new PointsRecord(pointsRecordArray.optJSONObject(i));
				// 分组名变化时先插入一条分组标题记录
				if (lastGroupName == null || !lastGroupName.equals(record.getGroup_name())) {
					lastGroupName = record.getGroup_name();
					PointsRecord groupRecord = new PointsRecord();
					groupRecord.setType(0);
					groupRecord.setGroup_name(lastGroupName);
					dataList.add(groupRecord);
				}
				dataList.add(record);
			}
		}
	}
}
