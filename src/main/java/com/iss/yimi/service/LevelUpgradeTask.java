/*
 * Runnable that logs a fixed message and then calls the receiver's showLevelUpgradeIfIdle with the
 * context and JSON captured at construction. Exceptions are printed and swallowed, not passed to
 * the running thread.
 */
package com.iss.yimi.service;

import android.content.Context;

import com.iss.yimi.util.LogUtil;

import org.json.JSONObject;

class LevelUpgradeTask implements Runnable {
    final MyReceiver receiver;
    final Context context;
    final JSONObject json;

    LevelUpgradeTask(MyReceiver receiver, Context ctx, JSONObject json) {
        this.receiver = receiver;
        this.context = ctx;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            LogUtil.log("MyReceiver", "showLevelUpgrade 3000");
            receiver.showLevelUpgradeIfIdle(context, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
