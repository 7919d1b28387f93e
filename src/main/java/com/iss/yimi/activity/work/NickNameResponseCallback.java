package com.iss.yimi.activity.work;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class NickNameResponseCallback extends AbstractJsonResponseListener {
	final WorkDetailActivityV6 activity;

	NickNameResponseCallback(WorkDetailActivityV6 paramWorkDetailActivityV6) {
		this.activity = paramWorkDetailActivityV6;
	}

	@Override
	public Context getContext() {
		return this.activity.context;
	}

	@Override
	public void onResponse(JSONObject paramJSONObject, String paramString, int paramInt) {
		try {
			// getJSONObject throws when "data" is missing; that case is only logged and jobTitle
			// keeps its old value.
			JSONObject localJSONObject2 = paramJSONObject.getJSONObject("data");
			// Joined with ",,,"; a missing qiye_nick_name leaves a trailing separator, e.g.
			// "a,,,".
			this.activity.jobTitle = localJSONObject2.optString("nick_name") + ",,," + localJSONObject2.optString(
					"qiye_nick_name", "");
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
