/*
 * Loads a page of money history. The request method saves the caller's last_month and then targets
 * ApiConfig.memberMoneyDetail(). handleMessage reads the balance and the expiring amount, appends
 * the raw plus_list and minus_list objects, and flattens data_list into pointRecordList with a
 * header record at each change of group_name. The saved last_month lets a page continue the group
 * that the previous page ended in.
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

public class MemberMoneyDetailOperate extends BaseOperate {
	private Integer money = 0;
	private Integer expire_money = 0;

	private List<JSONObject> plusList = new ArrayList<JSONObject>();
	private List<JSONObject> minusList = new ArrayList<JSONObject>();
	private Integer exist_next_page = 0;
	private List<PointsRecord> pointRecordList = new ArrayList<PointsRecord>();
	/**
	 * Holds the group name of the last record placed in pointRecordList. It is seeded by request
	 * and updated while parsing, which is how headers stay consistent across pages.
	 */
	private String last_month;

	public Integer getMoney() {
		return money;
	}

	public Integer getExpire_money() {
		return expire_money;
	}

	public List<JSONObject> getPlusList() {
		return plusList;
	}

	public List<JSONObject> getMinusList() {
		return minusList;
	}

	public Integer getExist_next_page() {
		return exist_next_page;
	}

	public List<PointsRecord> getPointRecordList() {
		return pointRecordList;
	}

	public void request(Context context, Bundle params, String last_month,
			IRequestCallBack callback) {
		// Stored here so that parsing compares the first record against the caller's group rather
		// than a value left over from an earlier page.
		this.last_month = last_month;
		super.request(context, ApiConfig.memberMoneyDetail(), params,
				callback);
	}

	@Override
	public void handleMessage(JSONObject object) {
		// money 现有金钱
		money = object.optInt("money");
		// expire_money 即将过期的金钱
		expire_money = object.optInt("expire_money");

		// plus_list 增加记录
		if (object.has("plus_list")) {
			JSONArray plusArray = object.optJSONArray("plus_list");
			// There is no null check here, so each list key that exists must hold an array.
			for (int i = 0; i < plusArray.length(); i++) {
				try {
					// Entries in plus_list that are not objects are dropped silently, because the
					// catch block is empty.
					JSONObject plus = plusArray.getJSONObject(i);
					plusList.add(plus);
				} catch (JSONException e) {
				}
			}
		}
		// minus_list 扣去记录
		if (object.has("minus_list")) {
			JSONArray minusArray = object.optJSONArray("minus_list");
			for (int i = 0; i < minusArray.length(); i++) {
				try {
					// Entries in minus_list that are not objects are dropped silently, because the
					// catch block is empty.
					JSONObject minus = minusArray.getJSONObject(i);
					minusList.add(minus);
				} catch (JSONException e) {
				}
			}
		}

		// exist_next_page 是否有下一页
		exist_next_page = object.optInt("exist_next_page");

		// data_list 积分列表
		if (object.has("data_list")) {
			JSONArray dataArray = object.optJSONArray("data_list");
			for (int i = 0; i < dataArray.length(); i++) {
				PointsRecord item = new PointsRecord(dataArray
						.optJSONObject(i));
				// Example: with last_month null and group names A, A, B, the list becomes header
				// A, A, A, header B, B. If the caller passed A instead, the first header is left
				// out and those records join the A group from the previous page.
				if (last_month == null
						|| !last_month.equals(item.getGroup_name())) {
					last_month = item.getGroup_name();
					// group_name 分组名称 如 2月
					PointsRecord groupItem = new PointsRecord();
					// The inserted header is built with type 0 and only its group name set.
					groupItem.setType(0);
					groupItem.setGroup_name(last_month);
					pointRecordList.add(groupItem);
				}
				pointRecordList.add(item);
			}
		}
	}

}
