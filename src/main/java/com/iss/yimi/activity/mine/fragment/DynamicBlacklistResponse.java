/*
 * Receives the server reply to the blacklist request sent by DynamicBlacklistClickListener and
 * shows a success toast when the code is "200".
 */
package com.iss.yimi.activity.mine.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

class DynamicBlacklistResponse extends AbstractJsonResponseListener {
    final DynamicBlacklistClickListener listener;

    DynamicBlacklistResponse(DynamicBlacklistClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Context getContext() {
        // The context is reached through the click and confirm listeners that created this object.
        return listener.confirmListener.fragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String code, int method) {
        // Any other code, including null, returns with no feedback to the user.
        if (!"200".equals(code)) {
            return;
        }
        ToastUtil.show(listener.confirmListener.fragment.getContext(), "拉黑成功");
    }
}
