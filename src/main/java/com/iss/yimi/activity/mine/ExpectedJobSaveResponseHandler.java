/*
 * Handles the reply to the expected-job save. On "200" it loads the stored user profile, sets its
 * intention job codes and names to the strings captured when the request was built, and saves the
 * profile back.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class ExpectedJobSaveResponseHandler extends AbstractJsonResponseListener {

    final ExpectedJobConfirmListener outer;
    final String jobType;
    final String jobTypeName;

    ExpectedJobSaveResponseHandler(ExpectedJobConfirmListener outer, String jobType, String jobTypeName) {
        this.outer = outer;
        this.jobType = jobType;
        this.jobTypeName = jobTypeName;
    }

    @Override
    public Context getContext() {
        return outer.activity.context;
    }

    @Override
    public void onResponse(JSONObject response, String errorCode, int requestCode) {
        super.onResponse(response, errorCode, requestCode);
        if (errorCode.equals("200")) {
            // The profile is loaded at reply time, not held from request time, so fields saved in
            // between are kept.
            UserProfile u = UserManager.getInstance().loadUser(outer.activity);
            u.setIntentionJob(jobType);
            u.setIntentionJobName(jobTypeName);
            UserManager.getInstance().saveUser(outer.activity, u);
        }
    }
}
