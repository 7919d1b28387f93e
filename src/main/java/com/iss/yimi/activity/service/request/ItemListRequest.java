/*
 * Requests the user's lottery records and copies each entry of the response's "list" array,
 * unchanged, into a list of JSON objects. The list accumulates across every response this instance
 * parses.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListRequest extends BaseOperate {
	private ArrayList<JSONObject> items = null;

	public ItemListRequest() {
		items = new ArrayList<JSONObject>();
	}

	public void load(Context context, Bundle param, OperateCallback callback) {

		super.execute(context, ApiUrls.myLotteryUrl(), param, callback);

	}

	public ArrayList<JSONObject> getItems() {
		return items;
	}

	/**
	 * 数据解析
	 * 
	 * @param json
	 */
	@Override
	public void parseJson(JSONObject json) {
		// A missing, non-array or empty "list" leaves the items unchanged.
		JSONArray array = json.optJSONArray("list");
		if ((array == null) || (array.length() == 0)) {
			return;
		}

		int length = array.length();

		for (int i = 0; i < length; i++) {

			// optJSONObject returns null for a non-object entry, and that null is added as it is.
			items.add(array.optJSONObject(i));

		}

	}
}
