/*
 * Fetches one page from the exchange-detail endpoint and keeps the page items as raw JSONObjects
 * along with the exist_next_page flag. Items are appended across parses, so loading successive
 * pages into one instance builds up the full list.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

/**
 * 钱包明细。积分明细，使用明细
 *
 */
public class PagedJsonRequest extends BaseOperate {

	private Integer nextPageFlag = 0;

	private List<JSONObject> items = new ArrayList<JSONObject>();

	public void loadPage(Context mContext, Bundle params, OperateCallback resultCallback) {
		super.execute(mContext, ApiUrls.exchangeDetailUrl(), params, resultCallback);
	}

	public List<JSONObject> getItems() {
		return items;
	}

	public Integer getNextPageFlag() {
		return nextPageFlag;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		// Each parse overwrites the flag, so it reflects the latest page only. A missing key gives
		// 0.
		nextPageFlag = jsonObject.optInt("exist_next_page", 0);

		if (jsonObject.has("data_list")) {
			JSONArray dataArray = jsonObject.optJSONArray("data_list");
			for (int i = 0; i < dataArray.length(); i++) {
				try {
					JSONObject json = dataArray.getJSONObject(i);
					// Entries that are not objects are logged and skipped, and the others keep
					// response order.
					items.add(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
