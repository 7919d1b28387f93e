/*
 * Receives the reply to a resume open or hidden status change for OnlineResumeActivity. It passes
 * the reply to the base listener and does nothing else with the command, so the checkbox keeps the
 * state the user set.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class ResumeOpenStatusResponseHandler extends AbstractJsonResponseListener{
	
	final OnlineResumeActivity activity;
	
	ResumeOpenStatusResponseHandler(final OnlineResumeActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public Context getContext() {
		return activity.context;
	}



	@Override
	public void onResponse(JSONObject json, String command, int flags) {
		super.onResponse(json, command, flags);
		command.equals("200");
	}
}
