/*
 * Response listener for the home advertisement request. It caches the reply's data object as a
 * JSON string in preferences under ad_data, or stores an empty string when the object is absent.
 * It then asks the index activity to download the video for that ad. Any exception here is printed
 * and swallowed, so a malformed reply does not stop the splash flow.
 */
package com.iss.yimi;

import android.content.Context;

import com.iss.yimi.util.LogUtil;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.PrefsHelper;

import org.json.JSONObject;

class AdDataCallback extends AbstractJsonResponseListener {
    final IndexActivity activity;

    AdDataCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onResponse(JSONObject json, String tag, int code) {
        super.onResponse(json, tag, code);
        LogUtil.warn("test", "getAPPHome response:" + json.toString());
        try {
            JSONObject ad = json.optJSONObject("data");
            PrefsHelper prefsHelper = PrefsHelper.getInstance(activity.context);
            if (ad != null) {
                prefsHelper.putString("ad_data", ad.toString());
                LogUtil.warn("test", "IndexActivity ad:" + ad.toString());
            } else {
                prefsHelper.putString("ad_data", "");
            }

            // This call also runs when ad is null, so downloadVideoIfMissing must accept null.
            activity.downloadVideoIfMissing(ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
