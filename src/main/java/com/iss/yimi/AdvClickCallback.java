/*
 * Response listener for recording an ad click. It logs the raw JSON reply and then hands it to the
 * base listener's default handling, using the index activity as its context.
 */
package com.iss.yimi;

import android.content.Context;

import com.iss.yimi.util.LogUtil;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class AdvClickCallback extends AbstractJsonResponseListener {
    final IndexActivity activity;

    AdvClickCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onResponse(JSONObject json, String tag, int code) {
        LogUtil.warn("test", "recordAdvClick response:" + json.toString());
        super.onResponse(json, tag, code);
    }
}
