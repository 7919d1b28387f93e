/*
 * Handles the blacklist request reply. It gets its Context through two owner levels down to the
 * activity, and it shows a toast only when the result code is the string "200".
 */
package com.iss.yimi.activity.service;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

class BlacklistResponseCallback extends AbstractJsonResponseListener {

    final BlacklistSaveClickListener owner;

    BlacklistResponseCallback(BlacklistSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public Context getContext() {
        return this.owner.owner.activity.context;
    }

    @Override
    public void onResponse(JSONObject response, String result, int type) {
        // Any other result, including null, shows nothing. The literal is on the left, so a null
        // result does not throw.
        if ("200".equals(result)) {
            ToastUtil.show(this.owner.owner.activity.context, "拉黑成功");
        }
    }
}
