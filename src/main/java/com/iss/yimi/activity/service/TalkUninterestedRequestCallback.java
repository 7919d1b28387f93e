/*
 * Response listener for the not-interested request. It supplies the activity's context to the
 * request handling, and its status check takes no action for status 200 or for any other status.
 */
package com.iss.yimi.activity.service;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class TalkUninterestedRequestCallback extends AbstractJsonResponseListener {
	final MicunTalkUninterestedClickListener owner;

	TalkUninterestedRequestCallback(MicunTalkUninterestedClickListener owner){
		this.owner=owner;
	}

	@Override
	public Context getContext() {
		return owner.activity.mContext;
	}

	@Override
	public void onResponse(JSONObject response, String status,
			int type) {
		if ("200".equals(status)) {

		} else {

		}
	}

}
