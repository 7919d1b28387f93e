/*
 * Posts the supplied Bundle to ApiUrls.appShareUrl() and notifies the OperateCallback when done.
 * The reply body is not parsed, so the class keeps no state of its own.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

import org.json.JSONObject;

public class GenericRequest extends BaseOperate {

    public GenericRequest() {
        super();
    }

    public void send(final Context context, final Bundle data, OperateCallback callback) {
        super.execute(context, ApiUrls.appShareUrl(), data, callback);
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
    }
}
