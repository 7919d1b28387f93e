package com.iss.yimi.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

/**
 * Listener for the advert click report sent by WorkBannerItemClickListener; its context comes from that
 * listener's work fragment.
 */
class WorkItemCallback extends AbstractJsonResponseListener {
    final WorkBannerItemClickListener itemClickListener;
    WorkItemCallback(WorkBannerItemClickListener vc) {
        this.itemClickListener = vc;
    }

    @Override
    public Context getContext() {
        return itemClickListener.workFragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String state, int flag) {
        "200".equals(state);
    }
}
