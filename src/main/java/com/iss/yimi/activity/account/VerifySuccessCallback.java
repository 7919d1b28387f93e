/*
 * Response listener for mobile verification: on success it stores the typed number in the user
 * data, saves the user, returns RESULT_OK and closes the screen.
 */
package com.iss.yimi.activity.account;

import android.content.Context;

import com.iss.yimi.util.UserManager;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;

import org.json.JSONObject;

class VerifySuccessCallback extends AbstractJsonResponseListener {
    final FirstVerifyMobileActivity activity;

    VerifySuccessCallback(FirstVerifyMobileActivity firstVerifyMobileActivity) {
        this.activity = firstVerifyMobileActivity;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject json, String code, int responseId) {
        // handleSessionCode runs only for code "200"; when it returns true the screen stays open
        // and nothing is saved.
        if ("200".equals(code) && !ApiHelper.handleSessionCode(activity.context, json)) {
            // The number is set before saveUser so the saved user includes it.
            activity.dataHelper.setMobile(activity.mobileEdit.getText().toString());
            UserManager.getInstance().saveUser(activity.context, activity.dataHelper);
            activity.setResult(BasicActivity.RESULT_OK);
            activity.finish();
        }
    }
}
