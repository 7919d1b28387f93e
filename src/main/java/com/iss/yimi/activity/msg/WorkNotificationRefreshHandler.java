/*
 * Handles the reply to an invitation update. On code "200" it resets pageNum to 1 and calls
 * loadPage, so the work notification list is fetched again and replaced; other codes change
 * nothing.
 */
package com.iss.yimi.activity.msg;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class WorkNotificationRefreshHandler extends AbstractJsonResponseListener {
	final WorkNotificationNewActivity activity;

	WorkNotificationRefreshHandler(WorkNotificationNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public Context getContext() {
		return activity.context;
	}

	@Override
	public void onResponse(JSONObject data, String code, int flag) {
		if ("200".equals(code)) {
			activity.pageNum = 1;
			activity.loadPage();
		}
	}
}
