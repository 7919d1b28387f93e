/*
 * Handles the career-profile update reply. After the base handling, a "200" code copies the
 * activity's cityId into jobIntention as the intention city and saves that profile through
 * UserManager.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.iss.yimi.util.UserManager;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class CareerProfileResponseHandler extends AbstractJsonResponseListener {

    final MyCareerObjectiveActivity activity;

    CareerProfileResponseHandler(MyCareerObjectiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject response, String errorCode, int requestCode) {
        super.onResponse(response, errorCode, requestCode);
        // The local profile changes only after the server accepts, so other codes leave it as it
        // was.
        if (errorCode.equals("200")) {
            activity.jobIntention.setIntentionCity(activity.cityId);
            UserManager.getInstance().saveUser(activity.context, activity.jobIntention);
        }
    }
}
