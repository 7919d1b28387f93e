/*
 * Sends the caller's Bundle to ApiUrls.shareUrl() through BaseOperate.execute, reporting back via
 * the OperateCallback. parseJson does nothing, so no reply data is kept here.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

import org.json.JSONObject;

public class ReportRequest extends BaseOperate {

    public ReportRequest() {
        super();
    }

    public void send(final Context context, final Bundle data,
                     OperateCallback callback) {
        super.execute(context, ApiUrls.shareUrl(), data, callback);
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // do nothing
    }
}
