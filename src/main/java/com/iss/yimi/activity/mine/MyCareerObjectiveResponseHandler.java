/*
 * Handles the reply to saving a job intention. After the base handling, a "200" code copies the
 * sent value into the activity's job intention and saves it through UserManager; other codes leave
 * local data unchanged.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.iss.yimi.util.UserManager;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class MyCareerObjectiveResponseHandler extends AbstractJsonResponseListener {
    final MyCareerObjectiveActivity activity;
    final String value;

    MyCareerObjectiveResponseHandler(MyCareerObjectiveActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject json, String errorNo, int flag) {
        // The base listener runs first for every reply, whatever its code.
        super.onResponse(json, errorNo, flag);
        // Only error number 200 stores the new job type locally and saves the user.
        if (errorNo.equals("200")) {
            activity.jobIntention.setIntentionJob(value);
            UserManager.getInstance().saveUser(activity.context, activity.jobIntention);
        }
    }
}
