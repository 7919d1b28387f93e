/*
 * Handles the reply to an education save. After base handling it re-enables the rightText1 view
 * and, on "200", sets RESULT_OK and finishes ResumeEduExperienceActivity.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.iss.yimi.R;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class ResumeEduSaveCallback extends AbstractJsonResponseListener {

    final ResumeEduExperienceActivity activity;

    ResumeEduSaveCallback(ResumeEduExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity.mContext;
    }

    @Override
    public void onResponse(JSONObject response, String errorCode, int requestCode) {
        super.onResponse(response, errorCode, requestCode);
        // The view is enabled before the code check, so after a failed save the user can tap it
        // again.
        activity.findViewById(R.id.rightText1).setEnabled(true);
        if (errorCode.equals("200")) {
            activity.setResult(BasicActivity.RESULT_OK);
            activity.finish();
        }
    }
}
