/*
 * Handles the work status reply. On code "200" it stores the reply's "data" object on the activity
 * and starts a new thread running WorkEndCheckRunnable, which reads that stored object.
 */
package com.iss.yimi;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class WorkStatusCallback extends AbstractJsonResponseListener {
    final MainActivity activity;

    WorkStatusCallback(MainActivity owner) {
        activity = owner;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject jsonResponse, String retCode, int seed) {
        if ("200".equals(retCode)) {
            // optJSONObject returns null when "data" is missing or not an object. The runnable
            // then does nothing.
            activity.jsonData = jsonResponse.optJSONObject("data");

            new Thread(new WorkEndCheckRunnable(this)).start();
        }
    }
}
