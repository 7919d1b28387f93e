/*
 * Submits a withdrawal request and keeps the reply's status code and message for the caller.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import org.json.JSONObject;

/**
 *@ClassName: ResultStatusOperate
 *@Description:提现结果解析
 */
public class ResultStatusOperate extends BaseOperate {
	// 提现结果
	private Integer status;
	/**
	 * Holds ret_msg, or an empty string when the reply has none; it stays null until a reply is
	 * parsed.
	 */
	private String retMsg;
	public void requestResultStatus(Context ctx, Bundle bundle, OperateCallback uiCallBack) {
		super.execute(ctx, ApiUrls.withdrawSubmitUrl(), bundle, uiCallBack);
	}

	public String getRetMsg() {
		return retMsg;
	}

	public Integer getStatus() {
		return status;
	}

	@Override
	public void parseJson(JSONObject json) {
		// status becomes 0 when the key is missing.
		status = json.optInt("status");
		retMsg = json.optString("ret_msg","");
	}

}
