package com.pelvano.common.util;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Hands the raw JSON reply to a callback, without the message-code handling of createJsonListener.
 */
public class RequestCallbacks {

    public interface JsonCallback {
        void callback(JSONObject jsonObject);
    }

    public static Response.Listener<JSONObject> wrap(final JsonCallback callback) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.callback(response);
            }
        };
    }
}
