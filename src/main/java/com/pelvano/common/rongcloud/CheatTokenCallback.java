/*
 * Handles the server reply that carries a RongCloud connect token. On status "200" it reads
 * data.token and calls RongIM.connect, passing a RongConnectCallback that points back here so the
 * connect result can reach the owning RongCloudManager. Any parsing failure is caught and printed,
 * and no connection is made.
 */
package com.pelvano.common.rongcloud;

import android.content.Context;

import com.iss.yimi.util.LogUtil;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.utils.CommonUtils;

import io.rong.imkit.RongIM;

import org.json.JSONObject;

class CheatTokenCallback extends AbstractJsonResponseListener {

	final RongCloudManager host;

	CheatTokenCallback(RongCloudManager rongCloudManager) {
		host = rongCloudManager;
	}

	@Override
	public Context getContext() {
		return host.context;
	}

	@Override
	public void onResponse(JSONObject content, String status, int errCode) {
		// the response carries the connect token, so only the status is logged
		LogUtil.warn("test", "getCheatToken onResponse status:" + status);
		if ("200".equals(status)) {
			try {
				JSONObject data = content.getJSONObject("data");
				if (data != null) {
					String token = data.optString("token");
					// Connects only in the process named after the package, which is the app's
					// main process.
					if (host.context.getApplicationInfo().packageName
							.equals(CommonUtils.getProcessName(host.context))) {
						RongIM.connect(token, new RongConnectCallback(
								CheatTokenCallback.this));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
