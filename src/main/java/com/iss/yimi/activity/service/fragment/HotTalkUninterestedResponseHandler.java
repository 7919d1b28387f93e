/*
 * Receives the server's reply to the "not interested" request. It supplies the fragment's context
 * through the click listener it was built with, and onResponse changes nothing for any reply.
 */
package com.iss.yimi.activity.service.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

// listener for uninterested response
class HotTalkUninterestedResponseHandler extends AbstractJsonResponseListener {
	final HotTalkUninterestedClickListener outer;

	HotTalkUninterestedResponseHandler(HotTalkUninterestedClickListener clickListener) {
		this.outer=clickListener;
	}

	@Override
	public Context getContext() {
		return this.outer.fragment.getContext();
	}

	@Override
	public void onResponse(JSONObject response, String message, int type) {
		if ("200".equals(message)) {

		}
	}
}
