/*
 * Posts to ApiUrls.findInfoByKeywordsUrl() and, instead of taking a callback, wraps the Handler
 * and message code in a HandlerCallback that delivers this request to that Handler.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import org.json.JSONObject;

public class HandlerRequest extends BaseOperate {
    public void send(Context context, Bundle data, Handler handler, int what) {
        super.execute(context, ApiUrls.findInfoByKeywordsUrl(), data,
                new HandlerCallback(this, handler, what));
    }


    @Override
    public void parseJson(JSONObject jsonObject) {

    }
}
