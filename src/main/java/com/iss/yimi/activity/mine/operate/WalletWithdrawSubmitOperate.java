/*
 * Submits a wallet withdrawal and keeps the returned status code and ret_msg text for the caller
 * to read after the callback.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class WalletWithdrawSubmitOperate extends BaseOperate {

	private Integer status;
	
	private String ret_msg;

	public Integer getStatus() {
		return status;
	}

	public String getRet_msg() {
		return ret_msg;
	}

	public void request(Context context, Bundle data, IRequestCallBack callback) {
		this.request(context, ApiConfig.walletWithdrawSubmit(), data, callback);
	}

	@Override
	public void handleMessage(JSONObject json) {
		// A missing status reads as 0 and a missing ret_msg as an empty string, so callers never
		// see null after a reply.
		status = json.optInt("status");
		ret_msg = json.optString("ret_msg","");
	}

}
