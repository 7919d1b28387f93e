/*
 * Response listener bound to the login activity. It gives the request layer the activity's
 * context, and its handler checks for the "200" tag and takes no further action.
 */
package com.pelvano.common.account;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class RegisterCallback extends AbstractJsonResponseListener {
	final LoginByRegisteredActivity activity;

	RegisterCallback(LoginByRegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public Context getContext() {
		return activity.context;
	}


	@Override
	public void onResponse(JSONObject dataJson, String tag, int requestID) {
		if ("200".equals(tag)) {

		}
	}

}
