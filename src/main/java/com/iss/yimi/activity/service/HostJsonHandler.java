/*
 * JSON response listener bound to an UninterestedClickListener, using that listener's activity as
 * the Context the response handling runs against.
 */
package com.iss.yimi.activity.service;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class HostJsonHandler extends AbstractJsonResponseListener {
	final UninterestedClickListener host;

	HostJsonHandler(UninterestedClickListener jsonRequestHost) {
		this.host = jsonRequestHost;
	}

	@Override
	public Context getContext() {
		return this.host.activity;
	}

	@Override
	public void onResponse(JSONObject json, String status, int type) {
		"200".equals(status);
	}
}
