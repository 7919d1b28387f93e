/*
 * Turns the hot-city response into CategorySelectBean entries in the owner's list, saves the list
 * to the file that getCities reads, and then runs the caller's callback.
 */
package com.iss.yimi.util;

import android.content.Context;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.view.CategorySelectView;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

class RecommendCityCallback extends AbstractJsonResponseListener {

	final Context context;

	final RecommendCityCache owner;

	final BaseOperate.OperateCallback callback;

	RecommendCityCallback(RecommendCityCache owner, Context context, BaseOperate.OperateCallback callback) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void onResponse(JSONObject result, String errorNo, int resultNo) {
		// Only errorNo "200" changes anything. Other codes leave both the list and the file as
		// they were. The callback runs after any code.
		if ("200".equals(errorNo)) {
			// Each "data" element gives one bean: "name" as value, "area_ids" as key, and its
			// index as id, so the first city gets id 0.
			JSONArray categoryList = result.optJSONArray("data");
			if (categoryList != null && categoryList.length() > 0) {
				owner.cities.clear();
				for (int i = 0; i < categoryList.length(); i++) {
					JSONObject cJson = categoryList.optJSONObject(i);
					CategorySelectView.CategorySelectBean cc = new CategorySelectView.CategorySelectBean();
					cc.setValue(cJson.optString("name"));
					cc.setKey(cJson.optString("area_ids"));
					cc.setId(i);
					
					owner.cities.add(cc);
					// Written after every add, so n cities mean n writes, and the file ends up
					// holding the full list.
					FileManager.getInstance().writeObject(context, "cache_recommant_city", owner.cities);
				}
			} else {
				// A missing or empty "data" empties both list and file, after which getCities
				// returns null.
				owner.cities.clear();

				FileManager.getInstance().writeObject(context, "cache_recommant_city", owner.cities);
			}
		}
		callback.doingCallBack();
	}

}
