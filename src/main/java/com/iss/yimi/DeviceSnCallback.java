/*
 * Response listener for the device serial upload: on a "200" code it logs the response and sets
 * the static PrefKeys.deviceSnUploaded flag; any other code is ignored and the flag is left as it
 * was.
 */
package com.iss.yimi;

import android.content.Context;

import com.iss.yimi.util.LogUtil;
import com.iss.yimi.config.PrefKeys;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class DeviceSnCallback extends AbstractJsonResponseListener {
    final IndexActivity activity;

    DeviceSnCallback(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject json, String code, int responseId) {
        if ("200".equals(code)) {
            LogUtil.warn("test", "updateDeviceSn response:" + json.toString());
            PrefKeys.deviceSnUploaded = true;
        }
    }
}
