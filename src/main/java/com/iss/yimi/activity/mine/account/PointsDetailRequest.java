/*
 * Loads wallet transaction detail: the balance, the expiring amount, a next-page flag, raw plus
 * and minus lists, and a flat list of PointsRecord rows with group header rows inserted. The group
 * passed to loadPointsDetail seeds the grouping. When it matches the first incoming row's
 * group_name, no duplicate header is added. All lists are appended to across parses.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.iss.yimi.activity.mine.model.PointsRecord;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

/**
 * 钱包流水明细
 *
 */
public class PointsDetailRequest extends BaseOperate {

	private Integer money = 0;

	private Integer expireMoney = 0;

	/**
	 * Holds the group name of the most recent row added. It carries over between parses and is
	 * compared with each new row.
	 */
	private String groupName;

	private List<JSONObject> plusList = new ArrayList<JSONObject>();

	private List<JSONObject> minusList = new ArrayList<JSONObject>();

	private Integer existNextPage = 0;

	private List<PointsRecord> records = new ArrayList<PointsRecord>();

	public void loadPointsDetail(Context mContext, Bundle params, String group, OperateCallback resultCallback) {
		groupName = group;
		super.execute(mContext, ApiUrls.moneyDetailUrl(), params, resultCallback);
	}

	public Integer getExistNextPage() {
		return existNextPage;
	}

	public Integer getExpireMoney() {
		return expireMoney;
	}

	public List<JSONObject> getMinusList() {
		return minusList;
	}

	public Integer getMoney() {
		return money;
	}

	public List<JSONObject> getPlusList() {
		return plusList;
	}

	public List<PointsRecord> getRecords() {
		return records;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		money = jsonObject.optInt("money");
		expireMoney = jsonObject.optInt("expire_money");
		existNextPage = jsonObject.optInt("exist_next_page");

		if (jsonObject.has("plus_list")) {
			JSONArray plusArray = jsonObject.optJSONArray("plus_list");
			// Non-object entries in the plus and minus arrays are skipped silently.
			for (int i = 0; i < plusArray.length(); i++) {
				try {
					plusList.add(plusArray.getJSONObject(i));
				} catch (JSONException e) {
				}
			}
		}

		if (jsonObject.has("minus_list")) {
			JSONArray minusArray = jsonObject.optJSONArray("minus_list");
			for (int i = 0; i < minusArray.length(); i++) {
				try {
					minusList.add(minusArray.getJSONObject(i));
				} catch (JSONException e) {
				}
			}
		}

		if (jsonObject.has("data_list")) {
			JSONArray dataArray = jsonObject.optJSONArray("data_list");

			for (int i = 0; i < dataArray.length(); i++) {
				PointsRecord item = new PointsRecord(dataArray.optJSONObject(i));
				// Example: with groupName null and rows from months A, A, B, the output is header
				// A, row, row, header B, row. If groupName was already A, the first header is left
				// out.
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
