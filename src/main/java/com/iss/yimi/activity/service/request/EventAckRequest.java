/*
 * Sends the caller's Bundle to ApiUrls.delCommentsUrl() via BaseOperate.execute and hands
 * completion to the given callback. parseJson is empty, so nothing from the reply is kept.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

import org.json.JSONObject;

public class EventAckRequest extends BaseOperate {

	public EventAckRequest() {
		super();
	}

	public void send(final Context context, final Bundle data,
			OperateCallback callback) {
		super.execute(context, ApiUrls.delCommentsUrl(), data, callback);
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		// do nothing
	}

}
