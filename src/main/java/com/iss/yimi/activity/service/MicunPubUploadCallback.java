/*
 * Handles the upload-token reply: it stores data.token on the publish activity, then starts
 * uploading the image of the first photoList entry.
 */
package com.iss.yimi.activity.service;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class MicunPubUploadCallback extends AbstractJsonResponseListener {

    final MicunPubActivity activity;

    MicunPubUploadCallback(MicunPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public void onResponse(JSONObject response, String result, int type) {
        // The super call runs first, keeping the base listener's handling.
        super.onResponse(response, result, type);
        try {
            JSONObject data = response.optJSONObject("data");
            this.activity.videoToken = data
                    .optString("token");
            // A missing data object or an empty photoList throws inside the try, which only prints
            // the trace, so no upload starts.
            this.activity.startUpload(this.activity, this.activity.photoList.get(0).getImg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
