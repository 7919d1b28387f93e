/*
 * Loads one page of exchange records through ApiConfig.memberExchangeDetail(). handleMessage
 * stores the next-page flag and appends each data_list object unchanged to detailList. Because
 * detailList is never cleared, parsing successive pages on one instance collects them in order.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberExchangeDetailOperate extends BaseOperate {
	/**
	 * Starts at 0, meaning no next page. The explicit default of optInt keeps it at 0 when the
	 * reply omits the key.
	 */
	private Integer exist_next_page = 0;
	private List<JSONObject> detailList = new ArrayList<JSONObject>();

	public Integer getExist_next_page() {
		return exist_next_page;
	}

	public List<JSONObject> getDetailList() {
		return detailList;
	}

	public void request(Context context, Bundle params, IRequestCallBack callback) {
		super.request(context, ApiConfig.memberExchangeDetail(), params, callback);
	}

	@Override
	public void handleMessage(JSONObject object) {
		// 是否存在下一页。0（false）不存在下一页。1（true）存在下一页
		exist_next_page = object.optInt("exist_next_page", 0);
		// 数据列表 json array
		if (object.has("data_list")) {
			JSONArray dataArray = object.optJSONArray("data_list");

			// There is no null check here, so a data_list key must hold an array.
			for (int i = 0; i < dataArray.length(); i++) {
				try {
					JSONObject detail = dataArray.getJSONObject(i);
					detailList.add(detail);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
