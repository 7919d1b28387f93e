/*
 * Fills MicunJubaoActivity's reason list from a JSON response and then shows its submit button.
 * Nothing changes when the code is not "200", when ApiHelper.handleSessionCode reports that it
 * handled the response, or when there is no data array.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;

class MicunJubaoCallback extends AbstractJsonResponseListener {
	final MicunJubaoActivity activity;

	MicunJubaoCallback(MicunJubaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public Context getContext() {
		return activity.context;
	}

	@Override
	public void onResponse(JSONObject response, String code, int type) {
		if (!"200".equals(code)) {

			return;
		}

		if (ApiHelper.handleSessionCode(activity.context, response)) {
			return;
		}
		JSONArray array = response.optJSONArray("data");
		if (array == null) {
			return;
		}
		// Old reasons are cleared only once a data array exists, so an unusable response keeps the
		// previous list.
		activity.reasons.clear();
		activity.reasonAdapter.notifyDataSetChanged();

		// Each array element becomes one map of strings, added in array order.
		int len = array.length();
		for (int i = 0; i < len; ++i) {
			HashMap<String, String> map = new HashMap<String, String>();
			JSONObject object = array.optJSONObject(i);
			// 内容
			map.put("description", object.optString("description"));
			// 值
			map.put("value", object.optString("value"));
			// 是否被选中
			map.put("selected", "0");
			activity.reasons.add(map);
		}

		activity.reasonAdapter.notifyDataSetChanged();
		// 显示提交按钮
		activity.submitButton.setVisibility(View.VISIBLE);

	}


}
