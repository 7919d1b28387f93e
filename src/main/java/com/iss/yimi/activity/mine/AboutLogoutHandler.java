package com.iss.yimi.activity.mine;

import android.content.Context;

import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

/**
 * Handles the JSON response of a logout request. Only when the error code string is "200" does it
 * log the user out locally and open LoginActivity through openActivityAndFinish; any other code is
 * ignored.
 */
class AboutLogoutHandler extends AbstractJsonResponseListener {
    final AboutActivity activity;

    AboutLogoutHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public void onResponse(JSONObject json, String errorCode, int statusCode) {
        if ("200".equals(errorCode)) {
            UserManager.getInstance().logout(activity);
            activity.openActivityAndFinish(LoginActivity.class, null, true);
        }
    }
}
