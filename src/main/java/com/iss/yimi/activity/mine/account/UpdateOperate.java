/*
 * Posts the base update request and only logs the raw reply; no fields are parsed, so this object
 * offers no data to read afterwards.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import org.json.JSONObject;

/**
 *@ClassName: UpdateOperate
 */
public class UpdateOperate extends BaseOperate {
	
	public void requestUpdate(Context ctx,Bundle bundle,OperateCallback uiCallBack){
		super.execute(ctx,ApiUrls.updateBaseUrl(),bundle,uiCallBack);
	}

	@Override
	public void parseJson(JSONObject json) {
		LogUtil.warn("test","UpdateBaseOperate json:"+json.toString());
		
	}

}
