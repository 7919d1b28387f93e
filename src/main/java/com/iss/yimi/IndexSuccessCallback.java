/*
 * Response listener that sets the index activity's deviceSnPending field to true when the request
 * returns code "200".
 */
package com.iss.yimi;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class IndexSuccessCallback extends AbstractJsonResponseListener {
    final IndexActivity activity;

    IndexSuccessCallback(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject json, String code, int responseId) {
        // Other codes leave deviceSnPending untouched, so a failed call never clears a flag set
        // earlier.
        if ("200".equals(code)) {
            activity.deviceSnPending = true;
        }
    }
}
