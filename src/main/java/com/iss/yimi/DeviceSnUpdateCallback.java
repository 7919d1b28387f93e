/*
 * Handles the server reply to a device serial upload. When the reply code is "200" it logs the
 * response and sets the shared PrefKeys.deviceSnUploaded flag, which MainTimerTask checks so that
 * it does not upload again.
 */
package com.iss.yimi;

import android.content.Context;

import com.iss.yimi.config.PrefKeys;
import com.pelvano.common.response.AbstractJsonResponseListener;

import com.iss.yimi.util.LogUtil;

import org.json.JSONObject;

class DeviceSnUpdateCallback extends AbstractJsonResponseListener {
    final MainActivity activity;

    DeviceSnUpdateCallback(MainActivity owenr) {
        activity = owenr;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject jsonResponse, String retCode, int seed) {
        if ("200".equals(retCode)) {
            LogUtil.warn("test",
                    "updateDeviceSn response:" + jsonResponse.toString());
            PrefKeys.deviceSnUploaded = true;
        }
    }
}
