package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.mine.model.PointsRecord;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads further pages of score history through ApiConfig.memberMoreScoreDetail(). The request
 * method first saves the caller's last_month. handleMessage stores the next-page flag and flattens
 * data_list into pointRecordList, inserting a type 0 header record whenever group_name changes.
 */
public class MemberMoreScoreDetailOperate extends BaseOperate {
	private Integer exist_next_page = 0;
	private List<PointsRecord> pointRecordList = new ArrayList<PointsRecord>();
	private String last_month;

	public Integer getExist_next_page() {
		return exist_next_page;
	}

	public List<PointsRecord> getPointRecordList() {
		return pointRecordList;
	}

	public void request(Context context, Bundle params, String last_month,
			IRequestCallBack callback) {
		// Seeds the group comparison with the previous page's last group, so a group that spans
		// two pages gets only one header.
		this.last_month = last_month;
		super.request(context, ApiConfig.memberMoreScoreDetail(), params,
				callback);
	}

	@Override
	public void handleMessage(JSONObject object) {
		// exist_next_page 是否有下一页
		exist_next_page = object.optInt("exist_next_page");

		// data_list 积分列表
		if (object.has("data_list")) {
			JSONArray dataArray = object.optJSONArray("data_list");
			for (int i = 0; i < dataArray.length(); i++) {
				PointsRecord item = new PointsRecord(dataArray
						.optJSONObject(i));
				// Example: with last_month A and group names A, B, B, the list becomes A, header
				// B, B, B. With last_month null, a header A would come first.
				if (last_month == null
						|| !last_month.equals(item.getGroup_name())) {
					last_month = item.getGroup_name();
					// group_name 分组名称 如 2月
					PointsRecord groupItem = new PointsRecord();
					groupItem.setType(0);
					groupItem.setGroup_name(last_month);
					pointRecordList.add(groupItem);
				}
				pointRecordList.add(item);
			}
		}
	}

}
