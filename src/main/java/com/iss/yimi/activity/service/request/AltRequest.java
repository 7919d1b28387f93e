/*
 * Sends the caller's Bundle to the URL from ApiUrls.altRequestUrl() through BaseOperate.execute
 * and reports completion only through the given callback.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

public class AltRequest extends BaseOperate {

	public void send(Context context, Bundle bundle,
			OperateCallback callback) {
		super.execute(context, ApiUrls.altRequestUrl(),
				bundle, callback);
	}
}
