/*
 * Runnable that logs the payload's "explain" field, then passes the stored context and JSON to the
 * receiver's showWagesDelayed. Any exception from either step is printed and swallowed, so the
 * thread running it keeps going.
 */
package com.iss.yimi.service;

import android.content.Context;

import com.iss.yimi.util.LogUtil;

import org.json.JSONObject;

class EarnWagesTask implements Runnable {
    final MyReceiver receiver;
    final JSONObject json;
    final Context context;

    EarnWagesTask(MyReceiver receiver, JSONObject json, Context ctx) {
        this.receiver = receiver;
        this.json = json;
        this.context = ctx;
    }

    @Override
    public void run() {
        try {
            LogUtil.log("MyReceiver", "showEarnWages 3000 explain:" + json.optString("explain", ""));
            receiver.showWagesDelayed(context, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
