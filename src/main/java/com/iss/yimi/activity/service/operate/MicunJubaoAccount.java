/*
 * Sends the request to ApiConfig.micunJubaoAccount() with the caller's Bundle and callback, adding
 * no response handling of its own.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

/**
 * 举报用户
 * 
 * 
 */
public class MicunJubaoAccount extends BaseOperate {

	public void request(Context mContext, Bundle data,
			IRequestCallBack callBack) {
		super.request(mContext, ApiConfig.micunJubaoAccount(), data, callBack);
	}
}
