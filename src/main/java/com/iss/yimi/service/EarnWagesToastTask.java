package com.iss.yimi.service;

import android.content.Context;

import com.iss.yimi.util.LogUtil;

import org.json.JSONObject;

/**
 * Runnable that passes the JSON to MyReceiver.showEarnWagesToast with the given context.
 */
class EarnWagesToastTask implements Runnable {
    final MyReceiver receiver;
    final Context context;
    final JSONObject json;

    EarnWagesToastTask(MyReceiver receiver, Context context, JSONObject json) {
        this.receiver = receiver;
        this.context = context;
        this.json = json;
    }

    @Override
    public void run() {
        // Any exception is printed and swallowed, so run() never throws.
        try {
            LogUtil.log("MyReceiver", "showEarnWages 200");
            receiver.showEarnWagesToast(context, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
