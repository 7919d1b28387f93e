/*
 * Loads the data needed to start a wallet withdrawal, namely the available amount, the bound open
 * id and the WeChat nickname, and keeps them for the getters.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.net.URLDecoder;

import org.json.JSONObject;

public class WalletWithdrawInitOperate extends BaseOperate {
	
	/**
	 * Stays 0.0 until a reply arrives, and also when the reply lacks amount.
	 */
	private Double amount=0.0;
	
	private String open_id;
	
	private String wechat_nick;

	public Double getAmount() {
		return amount;
	}

	public String getOpen_id() {
		return open_id;
	}

	public String getWechat_nick() {
		return wechat_nick;
	}
	
	public void request(Context context, Bundle data, IRequestCallBack callback) {
		this.request(context, ApiConfig.walletWithdrawInit(), data, callback);
	}

	@Override
	public void handleMessage(JSONObject json) {
		amount=json.optDouble("amount", 0.0);
		open_id=json.optString("open_id", "");
		// The nickname comes URL-encoded, so %XX sequences and plus signs are decoded with the
		// platform default charset; a missing field decodes to an empty string.
		wechat_nick=URLDecoder.decode(json.optString("wechat_nick", ""));
	}

}
