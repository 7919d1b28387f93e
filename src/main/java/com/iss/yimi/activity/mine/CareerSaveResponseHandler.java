/*
 * Applies a confirmed salary choice to the activity's jobIntention once the server answers "200",
 * then saves that profile through UserManager. The type and both bounds are captured when the
 * request is built, so the stored values match what was sent, not later wheel state.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.iss.yimi.util.UserManager;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class CareerSaveResponseHandler extends AbstractJsonResponseListener {

    final MyCareerObjectiveActivity activity;
    final String type;
    final String firstValue;
    final String secondValue;

    CareerSaveResponseHandler(MyCareerObjectiveActivity activity, String type, String firstValue, String secondValue) {
        this.activity = activity;
        this.type = type;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject response, String errorCode, int requestCode) {
        super.onResponse(response, errorCode, requestCode);
        if (errorCode.equals("200")) {
            activity.jobIntention.setSalaryFace(type);
            // Type "1" stores empty min and max whatever bounds were passed, for example the "0"
            // bounds sent with "面议". Any other type stores firstValue and secondValue as given.
            if (type.equals("1")) {
                activity.jobIntention.setSalaryMin("");
                activity.jobIntention.setSalaryMax("");
            } else {
                activity.jobIntention.setSalaryMin(firstValue);
                activity.jobIntention.setSalaryMax(secondValue);
            }
            UserManager.getInstance().saveUser(activity.context, activity.jobIntention);
        }
    }
}
