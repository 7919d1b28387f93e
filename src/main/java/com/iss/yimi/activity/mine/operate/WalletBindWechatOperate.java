/*
 * Sends the wallet WeChat-binding request; handleMessage keeps nothing from the reply.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import org.json.JSONObject;

public class WalletBindWechatOperate extends BaseOperate {
	
	public void request(Context context, Bundle data, IRequestCallBack callback) {
		this.request(context, ApiConfig.walletBindWechat(), data, callback);
	}

	@Override
	public void handleMessage(JSONObject json) {
		
	}

}
