/*
 * Response listener for the not-interested request. Its Context comes from the owning click
 * listener's activity, and the talk was already hidden locally before the request went out.
 */
package com.iss.yimi.activity.service;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class QABlueBlockCallback extends AbstractJsonResponseListener {

    final QABlueUninterestedClickListener owner;

    QABlueBlockCallback(QABlueUninterestedClickListener owner) {
        this.owner = owner;
    }

    @Override
    public Context getContext() {
        return this.owner.activity.context;
    }

    @Override
    public void onResponse(JSONObject response, String result, int type) {
        // 结果未被使用
        "200".equals(result);
    }
}
