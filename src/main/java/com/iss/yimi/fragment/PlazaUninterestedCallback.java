/*
 * Listener for the not-interested request that PlazaUninterestedClickListener sends. It takes its
 * context from that listener's plaza fragment, and its response handling changes nothing on
 * screen.
 */
package com.iss.yimi.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class PlazaUninterestedCallback extends AbstractJsonResponseListener {
    final PlazaUninterestedClickListener uninterestedClickListener;

    PlazaUninterestedCallback(PlazaUninterestedClickListener clickListener) {
        this.uninterestedClickListener=clickListener;
    }

    @Override
    public Context getContext() {
        return this.uninterestedClickListener.plazaFragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String state, int flag) {
        "200".equals(state);
    }
}
