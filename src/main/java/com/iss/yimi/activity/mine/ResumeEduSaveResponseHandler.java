/*
 * Handles an education save reply for ResumeEduExperienceActivity. After the base class processes
 * it, a "200" code sets RESULT_OK and finishes the activity; any other code leaves the screen
 * open.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.pelvano.common.BasicActivity;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class ResumeEduSaveResponseHandler extends AbstractJsonResponseListener {

    final ResumeEduExperienceActivity activity;

    ResumeEduSaveResponseHandler(ResumeEduExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity.mContext;
    }

    @Override
    public void onResponse(JSONObject response, String errorCode, int requestCode) {
        super.onResponse(response, errorCode, requestCode);
        if (errorCode.equals("200")) {
            activity.setResult(BasicActivity.RESULT_OK);
            activity.finish();
        }
    }
}
