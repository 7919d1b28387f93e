/*
 * Handler that passes every message it receives to its owning activity's handleMessage, on the
 * handler's looper.
 */
package com.iss.yimi;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {
    final BaseActivity activity;

    BaseActivityHandler(BaseActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
