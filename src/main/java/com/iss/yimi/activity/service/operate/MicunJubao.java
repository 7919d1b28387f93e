/*
 * Sends the request to ApiConfig.micunJubao() with the caller's Bundle and callback, adding no
 * response handling of its own.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

/**
 * 举报秘存
 * 
 * 
 */
public class MicunJubao extends BaseOperate {

	public void request(Context mContext, Bundle data,
			IRequestCallBack callBack) {
		super.request(mContext, ApiConfig.micunJubao(), data, callBack);
	}

}
