/*
 * Handles the server reply to a block sent through HotTalkBlacklistConfirm. It takes the context
 * from the fragment two owners up and shows a toast on success.
 */
package com.iss.yimi.activity.service.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

class HotTalkBlacklistResponse extends AbstractJsonResponseListener {
    final HotTalkBlacklistConfirm owner;

    HotTalkBlacklistResponse(HotTalkBlacklistConfirm owner) {
        this.owner = owner;
    }

    @Override
    public Context getContext() {
        return owner.owner.fragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String status, int type) {
        // Only the string status "200" counts as success; any other status is silent.
        if ("200".equals(status)) {
            ToastUtil.show(owner.owner.fragment.getContext(), "拉黑成功");
        }
    }
}
