/*
 * Passes the response of a message-related request to ApiHelper.handleSessionCode on a 200 state;
 * the fragment's views stay as they are.
 */
package com.iss.yimi.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;

import org.json.JSONObject;

class MessageResponseCallback extends AbstractJsonResponseListener {
    final MessageFragment messageFragment;
    MessageResponseCallback(MessageFragment mf) {
        this.messageFragment=mf;
    }

    @Override
    public Context getContext() {
        // The context comes from the message fragment's own context field.
        return messageFragment.context;
    }

    @Override
    public void onResponse(JSONObject response, String state, int flag) {
        boolean flag1= "200".equals(state);
        if (flag1) {
            ApiHelper.handleSessionCode(messageFragment.context, response);
        }
    }
}
