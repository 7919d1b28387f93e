/*
 * Handles the server reply to the block request sent by BlacklistClickListener, using the
 * fragment's context. A toast appears only when the reply code equals "200"; any other code shows
 * nothing.
 */
package com.iss.yimi.activity.service.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

class BlacklistResponseCallback extends AbstractJsonResponseListener {
    final BlacklistClickListener owner;
    BlacklistResponseCallback(BlacklistClickListener blacklistClick) {
        this.owner = blacklistClick;
    }

    @Override
    public Context getContext() {
        return owner.userBlock.fragment.getContext();
    }

    @Override
    public void onResponse(JSONObject jsonObject, String code, int type) {
        if("200".equals(code)) ToastUtil.showToast(owner.userBlock.fragment.getContext(), "拉黑成功");

    }
}
