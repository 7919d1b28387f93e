/*
 * Response listener for the not-interested request sent by NotInterestedClickListener, taking its
 * context from the fragment behind that listener.
 */
package com.iss.yimi.activity.service.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class TopicsRequestCallback extends AbstractJsonResponseListener {

    final NotInterestedClickListener owner;

    TopicsRequestCallback(NotInterestedClickListener owner) {
        this.owner = owner;
    }

    @Override
    public Context getContext() {
        // The context comes through the owning listener's fragment, the same one that sent the
        // request.
        return owner.fragment.getContext();
    }

    @Override
    public void onResponse(JSONObject json, String msg, int type) {
        if ("200".equals(msg)) {
        }
    }

}
