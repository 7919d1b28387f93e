/*
 * Requests ApiConfig.infoFrompatch(). When the callback fires, it posts a Message to the given
 * Handler with the caller's what code and this operate as obj, so the result is handled on that
 * Handler's thread. The response body is not parsed.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class GetInfoFromPatchOperate extends BaseOperate{

	public void request(Context context, Bundle params, final Handler handler,
			final int what) {
		super.request(context, ApiConfig.infoFrompatch(), params, new IRequestCallBack() {
			
			@Override
			public void doingCallBack() {
				handler.sendMessage(handler.obtainMessage(what,GetInfoFromPatchOperate.this));
			}
		});
	}

	@Override
	public void handleMessage(JSONObject json) {}

}
