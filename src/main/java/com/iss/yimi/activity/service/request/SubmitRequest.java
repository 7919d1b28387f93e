/*
 * Sends the caller's Bundle to ApiUrls.getLotteryUrl() and signals the OperateCallback when done.
 * The reply is not parsed, so nothing is stored.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

import org.json.JSONObject;

public class SubmitRequest extends BaseOperate {

    public SubmitRequest() {
        super();
    }

    public void send(Context context, Bundle data, OperateCallback callback) {
        super.execute(context, ApiUrls.getLotteryUrl(), data, callback);
    }

    @Override
    public void parseJson(JSONObject jsonObject) {

    }

}
