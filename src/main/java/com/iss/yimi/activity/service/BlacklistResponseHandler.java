/*
 * Receives the JSON reply to the block request sent by BlacklistClickListener and shows a success
 * toast, reaching the activity's context through the two owner links.
 */
package com.iss.yimi.activity.service;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

/**
 * 加入黑名单回复事件
 */
class BlacklistResponseHandler extends AbstractJsonResponseListener {
    final BlacklistClickListener owner;

    BlacklistResponseHandler(BlacklistClickListener owner) {
        this.owner = owner;
    }

    @Override
    public Context getContext() {
        return owner.owner.activity.mContext;
    }

    @Override
    public void onResponse(JSONObject response, String status, int type) {
        // Any other status is ignored, so a failed block shows no message.
        if ("200".equals(status)) {
            ToastUtil.show(owner.owner.activity.mContext, "拉黑成功");
        }
    }
}
