/*
 * Hands a job-detail reply to the work detail screen. On code 200 the data object, or null if it
 * is missing, goes first to dispatchBindJob and then to dispatchLoadPublisher; other codes are
 * ignored.
 */
package com.iss.yimi.activity.work;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class WorkDetailResponseCallback extends AbstractJsonResponseListener {
	final WorkDetailActivityV6 activity;

	WorkDetailResponseCallback(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public Context getContext() {
		return activity.context;
	}

	@Override
	public void onResponse(JSONObject response, String s, int i) {
		if ("200".equals(s)) {
			WorkDetailActivityV6.dispatchBindJob(activity, response.optJSONObject("data"));
			WorkDetailActivityV6.dispatchLoadPublisher(activity, response.optJSONObject("data"));
		}
	}
}
