/*
 * Handles the server reply to a block request sent from the talk list. It reaches the activity
 * through two owner links for its context and shows a confirmation toast only when the code is
 * "200"; other codes show nothing.
 */
package com.iss.yimi.activity.service;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

class TalkBlacklistCallback extends AbstractJsonResponseListener {
    final TalkListBlacklistClickListener owner;

    TalkBlacklistCallback(TalkListBlacklistClickListener owner) {
        this.owner = owner;
    }

    @Override
    public Context getContext() {
        return this.owner.owner.activity;
    }

    @Override
    public void onResponse(JSONObject response, String code, int type) {
        if ("200".equals(code)) {
            ToastUtil.show(this.owner.owner.activity, "拉黑成功");
        }
    }
}
