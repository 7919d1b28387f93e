/*
 * Listener for the reply to the not-interested request sent by DynamicUninterestedClickListener;
 * it supplies the fragment's context, and its onResponse takes no action for any code.
 */
package com.iss.yimi.activity.mine.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class DynamicUninterestedResponse extends AbstractJsonResponseListener {
    final DynamicUninterestedClickListener listener;

    DynamicUninterestedResponse(DynamicUninterestedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Context getContext() {
        // The context is reached through the click listener that created this object.
        return listener.fragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String code, int method) {
        if (!"200".equals(code)) {
            return;
        }
    }
}
