/*
 * Sends the Bundle to ApiUrls.commentPraiseUrl() and keeps the reply's result string, which
 * callers can compare with RESULT_OK once the callback fires.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

import org.json.JSONObject;

public class ResultRequest extends BaseOperate {
    public static String RESULT_OK = "OK";

    public ResultRequest() {
        super();
    }

    public void send(final Context context, final Bundle data, OperateCallback callback) {
        super.execute(context, ApiUrls.commentPraiseUrl(), data, callback);
    }

    /**
     * Starts empty and stays empty when the reply has no result key, because optString yields an
     * empty string for a missing key.
     */
    String result = "";

    public String getResult() {
        return result;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        result = jsonObject.optString("result");
    }
}
