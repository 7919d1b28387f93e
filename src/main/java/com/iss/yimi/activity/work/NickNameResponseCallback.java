/*
 * Fills the work detail activity's jobTitle from a nick-name reply by joining nick_name and
 * qiye_nick_name with ",,,". For example, "A" and "B" give "A,,,B", and a missing second name
 * gives "A,,,".
 */
package com.iss.yimi.activity.work;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class NickNameResponseCallback extends AbstractJsonResponseListener {
	final WorkDetailActivityV6 activity;

	NickNameResponseCallback(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public Context getContext() {
		return this.activity.context;
	}

	@Override
	public void onResponse(JSONObject response, String code, int type) {
		try {
			// The reply code is not checked. A missing data object makes getJSONObject throw, and
			// then jobTitle keeps its old value and the exception is only printed.
			JSONObject data = response.getJSONObject("data");
			this.activity.jobTitle = data.optString("nick_name") + ",,," + data.optString(
					"qiye_nick_name", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
