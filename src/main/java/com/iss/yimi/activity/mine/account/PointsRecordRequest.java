/*
 * Loads further pages of wallet transactions from the more-money-detail endpoint and flattens them
 * into PointsRecord rows. A TYPE_GROUP header row is inserted whenever a row's group_name differs
 * from the last group seen. Passing the last shown group in as group avoids repeating its header
 * on the next page.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.iss.yimi.activity.mine.model.PointsRecord;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

/**
 * 流水详情－更多。
 *
 */
public class PointsRecordRequest extends BaseOperate {

	private Integer existNextPage = 0;

	private String groupName;

	private List<PointsRecord> records = new ArrayList<PointsRecord>();

	public void loadPointsRecords(Context mContext, Bundle params, String group, OperateCallback resultCallback) {
		groupName = group;
		super.execute(mContext, ApiUrls.moreMoneyDetailUrl(), params, resultCallback);
	}

	public Integer getExistNextPage() {
		return existNextPage;
	}

	public List<PointsRecord> getRecords() {
		return records;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		// Each parse overwrites this value, while records and groupName carry over across parses.
		existNextPage = jsonObject.optInt("exist_next_page");

		if (jsonObject.has("data_list")) {
			JSONArray dataArray = jsonObject.optJSONArray("data_list");

			for (int i = 0; i < dataArray.length(); i++) {
				PointsRecord item = new PointsRecord(dataArray.optJSONObject(i));
				// A null groupName forces a header before the first row. From then on, groupName
				// tracks the header most recently added.
				if (groupName == null || !groupName.equals(item.getGroup_name())) {
					groupName = item.getGroup_name();
					PointsRecord flagItem = new PointsRecord();
					flagItem.setType(PointsRecord.TYPE_GROUP);
					flagItem.setGroup_name(groupName);
					records.add(flagItem);
				}
				records.add(item);
			}
		}
	}
}
