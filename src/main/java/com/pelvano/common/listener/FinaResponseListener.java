package com.pelvano.common.listener;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A JSON listener tied to a screen: MultipartRequest shows that screen's progress
 * (postMessage(1)) when the request is taken and hides it (postMessage(2)) after the response.
 */
public interface FinaResponseListener extends Response.Listener<JSONObject> {
    <T> T getTarget();
}
