package com.iss.yimi.activity.service;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

/**
 * Receives the server reply to a not-interested request, using the click listener's activity as
 * its context. The "200" branch is empty, so the reply changes nothing; the list was filtered
 * before the request.
 */
class UninterestedResponseHandler extends AbstractJsonResponseListener {

	private final TalkUninterestedClickListener owner;

	UninterestedResponseHandler(TalkUninterestedClickListener owner) {
		this.owner = owner;
	}

	@Override
	public Context getContext() {
		// The context comes from the owning listener, so it is the same activity that made the
		// request.
		return owner.activity;
	}

	@Override
	public void onResponse(JSONObject response, String code, int type) {
		if ("200".equals(code)) {
		}
	}
}
