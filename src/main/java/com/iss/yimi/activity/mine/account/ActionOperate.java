/*
 * Sends the bind-Wechat request through BaseOperate.execute and keeps nothing from the reply.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import org.json.JSONObject;

/**
 *@ClassName: ActionOperate
 *@Description:绑定微信请求
 */
public class ActionOperate extends BaseOperate {

	public void requestAction(Context ctx, Bundle bundle, OperateCallback uiCallBack) {
	  super.execute(ctx, ApiUrls.bindWechatUrl(), bundle, uiCallBack);
	}

	/**
	 * Left empty, so this operation exposes no parsed fields and the reply body is discarded.
	 */
	@Override
	public void parseJson(JSONObject json) {
	}
}
