/*
 * Posts the caller's Bundle to ApiUrls.delMicunUrl() through BaseOperate.execute, with the
 * supplied OperateCallback handling completion. The response body is not read, so there are no
 * getters beyond BaseOperate's own.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

import org.json.JSONObject;

public class CheckRequest extends BaseOperate {

    public CheckRequest() {
        super();
    }

    public void send(final Context context, final Bundle data,
                     OperateCallback callback) {
        super.execute(context, ApiUrls.delMicunUrl(), data, callback);
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // do nothing
    }
}
