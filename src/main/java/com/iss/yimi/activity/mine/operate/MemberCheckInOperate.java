/*
 * Sends a check-in request with the caller's params to ApiConfig.memberCheckIn(). handleMessage is
 * empty, so this class keeps no data from the reply.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class MemberCheckInOperate extends BaseOperate {

	public MemberCheckInOperate() {
	}

	public void request(Context context, Bundle params,
			IRequestCallBack callback) {
		super.request(context, ApiConfig.memberCheckIn(), params,
				callback);
	}

	@Override
	public void handleMessage(JSONObject object) {
	}

}
