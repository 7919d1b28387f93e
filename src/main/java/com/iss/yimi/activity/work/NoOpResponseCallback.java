/*
 * Response listener for the search screen that supplies the activity's context for the request and
 * otherwise ignores every reply. Even a 200 code leads to no action.
 */
package com.iss.yimi.activity.work;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

final class NoOpResponseCallback extends AbstractJsonResponseListener {
    final HomeSearchActivity activity;

    NoOpResponseCallback(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject response, String s, int i) {
        if ("200".equals(s)) {
        }
    }
}
