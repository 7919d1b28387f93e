/*
 * Handles the response to a request made from ResumeWorkExperienceActivity. After the base
 * listener's handling, an error code of "200" sets RESULT_OK and finishes the activity, and any
 * other code leaves it open. getContext supplies the activity's context to the base listener.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.pelvano.common.BasicActivity;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class WorkExperienceSaveCallback extends AbstractJsonResponseListener {
    final ResumeWorkExperienceActivity activity;

    WorkExperienceSaveCallback(ResumeWorkExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response, String errorCode, int status) {
        super.onResponse(response, errorCode, status);
        if (errorCode.equals("200")) {
            activity.setResult(BasicActivity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public Context getContext() {
        return activity.context;
    }
}
