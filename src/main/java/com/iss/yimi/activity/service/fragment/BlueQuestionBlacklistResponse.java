/*
 * Handles the server reply to a block sent from the question list. It reaches the fragment through
 * the confirm listener and its owner, both for the context and for the success toast.
 */
package com.iss.yimi.activity.service.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

class BlueQuestionBlacklistResponse extends AbstractJsonResponseListener {
    final BlueQuestionBlacklistConfirm owner;

    BlueQuestionBlacklistResponse(BlueQuestionBlacklistConfirm owner) {
        this.owner = owner;
    }

    @Override
    public Context getContext() {
        return owner.owner.fragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String status, int type) {
        // Status is compared as the string "200"; any other status shows nothing.
        if ("200".equals(status)) {
            ToastUtil.show(owner.owner.fragment.getContext(), "拉黑成功");
        }
    }
}
