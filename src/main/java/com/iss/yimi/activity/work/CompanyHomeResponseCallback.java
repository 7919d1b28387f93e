package com.iss.yimi.activity.work;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class CompanyHomeResponseCallback extends AbstractJsonResponseListener {
	final CompanyHomePageActivity activity;

	CompanyHomeResponseCallback(CompanyHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public Context getContext() {
		return this.activity.context;
	}

	@Override
	public void onResponse(JSONObject response, String code, int type) {
		// Other statuses are ignored; on success bindCompanyInfo gets the "data" object, or null when
		// the response has none.
		if ("200".equals(code))
			this.activity.bindCompanyInfo(response.optJSONObject("data"));
	}
}
