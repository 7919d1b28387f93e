package com.iss.yimi.http;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.response.BaseOperate;

import org.json.JSONObject;

/**
 * One POST of the old API (the BaseOperate transport), whose flat JSON reply is kept whole. When
 * it is done, the RequestCallback is told through each of its methods.
 */
public class HttpRequest extends BaseOperate {

    /** Each method runs once, on a pool thread, when the request is done; all do nothing here. */
    public static abstract class RequestCallback {
        public void onComplete() {
        }

        public void onFinish() {
        }

        public void onRequestDone() {
        }

        public void onSuccess() {
        }
    }

    public void send(Context context, String url, Bundle params, RequestCallback callback) {
        execute(context, url, params, callback);
    }

    public void request(Context context, String url, Bundle params, RequestCallback callback) {
        execute(context, url, params, callback);
    }

    public void execute(Context context, String url, Bundle params,
                        final RequestCallback callback) {
        execute(context, url, params, new OperateCallback() {
            @Override
            public void doingCallBack() {
                callback.onComplete();
                callback.onFinish();
                callback.onRequestDone();
                callback.onSuccess();
            }
        });
    }

    /** Shows the error, if any, and logs out on 2001; true when there is none. */
    public boolean checkResult(Activity activity) {
        return handleResult(activity);
    }

    public boolean isValid(Activity activity) {
        return handleResult(activity);
    }

    /** Logs out and opens login when the session is gone (2001). */
    public void onFailure() {
        handleLoginRedirect(getContext());
    }

    public int getCode() {
        return getErrorCode();
    }

    public String getMessage() {
        return getError();
    }

    public String getErrorMessage() {
        return getError();
    }

    /** The whole reply: the old API puts its data next to "error". */
    public JSONObject getResult() {
        return getJson();
    }

    public JSONObject getData() {
        return getJson();
    }
}
