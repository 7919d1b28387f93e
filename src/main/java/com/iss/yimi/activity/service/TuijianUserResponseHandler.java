/*
 * Callback for TuijianUserActivity's request. onSuccess splits replies by the activity's error
 * check: one path shows a dialog built from the reply, the other calls showResult(1). Transport
 * failure and no network both call showResult(0).
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.iss.yimi.util.LogUtil;
import app.common.net.ApiCallback;

class TuijianUserResponseHandler extends ApiCallback {

    final TuijianUserActivity activity;

    TuijianUserResponseHandler(TuijianUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessData(Object data) {
        try {
            // The reply is parsed as a JSON string, and its "error" field becomes the dialog text,
            // with TuijianUserKeyboardClickListener as the button action. A JSON parse failure
            // only prints the trace.
            JSONObject jsonObject = new JSONObject((String) data);
            DialogUtils.showGoodDialog(this.activity, jsonObject.optString("error"),
                    new TuijianUserKeyboardClickListener(this),
                    null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureData(Object data) {
        // handleResponseError rejected the response, so the reply is treated as a server-side failure.
        this.activity.showResult(1);
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
        super.onFailure(throwable, errorNo, strMsg);
        LogUtil.warn("test", "onFailure:" + strMsg);
        // Network failure and no network both use 0, unlike the 1 used for a rejected reply.
        this.activity.showResult(0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(Object object) {
        // This branch only logs and does not affect the outcome.
        if (object instanceof String) {
            LogUtil.error("test", "result==" + object.toString());
        } else {
            LogUtil.error("test", "获取数据成功");
        }
        // Success or failure is decided by the activity's handleResponseError, not by the transport.
        if (TuijianUserActivity.checkResponseError(this.activity, object)) {
            this.onSuccessData(object);
        } else {
            this.onFailureData(object);
        }
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        LogUtil.warn("test", "onNoNetError");
        this.activity.showResult(0);
    }
}
