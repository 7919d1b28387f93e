/*
 * Receives the server reply to a not-interested report and supplies the fragment's context for it.
 * The reply triggers no visible action, because the list was already updated before the request
 * went out.
 */
package com.iss.yimi.activity.service.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class UninterestedResponseHandler extends AbstractJsonResponseListener {
    final UninterestedClickListener owner;

    UninterestedResponseHandler(UninterestedClickListener owner) {
        this.owner = owner;
    }

    @Override
    public Context getContext() {
        return owner.fragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String status, int type) {
        if ("200".equals(status)) {
        }
    }
}
