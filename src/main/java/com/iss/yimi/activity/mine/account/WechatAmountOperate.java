/*
 * Loads the data needed to withdraw to Wechat: the withdrawable amount, the Wechat open id and the
 * nickname.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import java.net.URLDecoder;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import org.json.JSONObject;

/**
 *@ClassName: WechatAmountOperate
 *@Description:微信提现，获取微信信息
 */
public class WechatAmountOperate extends BaseOperate {

	// 可提现余额
	private Double amount = 0.00;
	private String openId;
	private String wechatNick;

	public void requestWechatInfo(Context ctx, Bundle bundle, OperateCallback uiCallBack) {
		super.execute(ctx, ApiUrls.withdrawInitUrl(), bundle, uiCallBack);
	}

	public Double getAmount() {
		return amount;
	}


	public String getOpenId() {
		return openId;
	}

	public String getWechatNick() {
		return wechatNick;
	}

	@Override
	public void parseJson(JSONObject json) {
		// optDouble falls back to the 0.00 default when amount is missing.
		amount = json.optDouble("amount", 0.00);
		// open_id falls back to an empty string when absent.
		openId = json.optString("open_id", "");
		// The nickname arrives URL-encoded; the one-argument URLDecoder.decode uses the platform
		// default charset and turns '+' into a space.
		wechatNick = URLDecoder.decode(json.optString("wechat_nick", ""));
	}

	

}
