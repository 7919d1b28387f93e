/*
 * Handles the feedback submission reply for FeedbackActivity. On command "200" it shows the
 * server's data text in a prompt dialog whose button closes the activity through
 * FinishOnClickListener. If that text is empty, it closes the activity at once. Other commands are
 * ignored.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class FeedbackResponseHandler extends AbstractJsonResponseListener {
	
	final FeedbackActivity activity;
	
	FeedbackResponseHandler(final FeedbackActivity fa){
		activity = fa;
	}
	
	@Override
	public Context getContext() {
		return activity;
	}

	@Override
	public void onResponse(JSONObject json, String command, int flags) {		
		if(command.equals("200")){
			String info = json.optString("data");
			if(!StringUtils.isEmpty(info)){
				DialogUtils.showPromptGoodDialog(activity, info, new FinishOnClickListener(this), null);
			}
			else{
				activity.finish();
			}
		}
	}	
}
